package com.renratec.download;

/** What a request's download task does once it completes; the task carries it. */
public interface CompleteHandler {
}
