package com.renratec.download;

/** The download service slot of DownloadInitializer; nothing sets or reads it. */
public interface UriHandler {
}
