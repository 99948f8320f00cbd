package com.renratec.download;

/** The task that DownloadInitializer.registerCallbacks runs on the pool it is handed; its work is not set out and nothing calls registerCallbacks. */
public final class ThreadPoolHolderTask implements Runnable {
    private final ThreadPoolHolder pool;

    public ThreadPoolHolderTask(ThreadPoolHolder pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
    }
}
