package com.renratec.download;

/** What a request's download task does when the disk runs short; the task carries it. */
public interface DiskSpaceHandler {
    /**
     * Frees space for a task that needs {@code requestedBytes}; answers whether at least {@code targetFreeSpace}
     * bytes are free afterwards, and then runs {@code action}.
     */
    boolean clean(long requestedBytes, long targetFreeSpace, Action action);
}
