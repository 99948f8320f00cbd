package com.renratec.download;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池：任务按优先级排队，优先级高的先执行
 */
public final class ExecutorManager {
    private static volatile ExecutorManager instance;
    private final ThreadPoolExecutor background;
    private final ScheduledThreadPoolExecutor scheduler;

    private ExecutorManager() {
        int threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));
        background = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory(ExecutorManager.class.getSimpleName(), true));
        background.allowCoreThreadTimeOut(true);
        scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(ExecutorManager.class.getSimpleName(), true));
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

    public static void runBackground(PriorityTask2 task) {
        getInstance().background.execute(task);
    }

    public final void postBackground(final Runnable runnable, int priority) {
        background.execute(new PriorityTask2(priority) {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    public final void postTask(Runnable runnable, int priority) {
        postBackground(runnable, priority);
    }

    /** Runs the task once after the delay, on the scheduler thread. */
    public static ScheduledFuture<?> scheduleDelayed(Runnable task, long delayMillis) {
        return getInstance().scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** The event reports' form of postBackground. */
    public final void postIo(Runnable runnable, int priority) {
        postBackground(runnable, priority);
    }

    /** A task with no priority of its own runs at PriorityTask2's default. */
    public final void post(Runnable runnable) {
        postBackground(runnable, -1);
    }

    public final void execute(Runnable runnable) {
        postBackground(runnable, -1);
    }
}
