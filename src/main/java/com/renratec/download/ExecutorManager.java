package com.renratec.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared thread pools: background work, I/O work and delayed work. The number a task is
 * posted with is the thread priority it runs at (1 to 10).
 */
public final class ExecutorManager {
    private static volatile ExecutorManager instance;
    private final ExecutorService backgroundPool = Executors.newCachedThreadPool(new NamedThreadFactory2(5, StringDecoder.decode("")));
    private final ExecutorService ioPool = Executors.newCachedThreadPool(new NamedThreadFactory2(1, StringDecoder.decode("")));
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory2(5, StringDecoder.decode("")));

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            synchronized (ExecutorManager.class) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static void ensureInitialized() {
        getInstance();
    }

    public static ExecutorManager getIoPool() {
        return getInstance();
    }

    public static void runBackground(Runnable task) {
        getInstance().postBackground(task, Thread.NORM_PRIORITY);
    }

    public static ScheduledFuture<?> scheduleDelayed(Runnable task, long delayMillis) {
        return getInstance().scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public final void execute(Runnable task) {
        postBackground(task, Thread.NORM_PRIORITY);
    }

    public final void post(Runnable task) {
        postBackground(task, Thread.NORM_PRIORITY);
    }

    public final void postTask(Runnable task, int priority) {
        postBackground(task, priority);
    }

    public final void postBackground(Runnable task, int priority) {
        backgroundPool.execute(atPriority(task, priority));
    }

    public final void postIo(Runnable task, int priority) {
        ioPool.execute(atPriority(task, priority));
    }

    private static Runnable atPriority(final Runnable task, final int priority) {
        return new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                int previous = thread.getPriority();
                thread.setPriority(priority);
                try {
                    task.run();
                } finally {
                    thread.setPriority(previous);
                }
            }
        };
    }
}
