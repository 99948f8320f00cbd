package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vivo SDK's background threads.
 */
public final class WorkerThread {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runOnWorkerThread(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void submitOnExecutor(Runnable task) {
        EXECUTOR.submit(task);
    }
}
