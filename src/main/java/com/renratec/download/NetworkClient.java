package com.renratec.download;

/** Carries the download side's own requests. */
public interface NetworkClient {
}
