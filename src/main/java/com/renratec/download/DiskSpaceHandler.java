package com.renratec.download;

/** What a request's download task does when the disk runs short; the task carries it. */
public interface DiskSpaceHandler {
}
