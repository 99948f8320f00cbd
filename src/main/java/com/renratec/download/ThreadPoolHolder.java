package com.renratec.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The download side's background pool (AsyncTaskCompat, DownloadInitializer, DownloadMonitorListener). */
public final class ThreadPoolHolder {
    private static volatile ThreadPoolHolder instance;
    public final ExecutorService executor;

    private ThreadPoolHolder() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(ThreadPoolHolder.class.getSimpleName(), true));
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPoolHolder getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new ThreadPoolHolder();
                }
            }
        }
        return instance;
    }

    public final void execute(Runnable task) {
        executor.execute(task);
    }

    public final void submit(Runnable task) {
        executor.submit(task);
    }
}
