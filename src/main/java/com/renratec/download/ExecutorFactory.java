package com.renratec.download;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片加载线程池与线程工厂
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
    }

    public static ThreadFactory createFactory(final int threadPriority, final String threadNamePrefix) {
        final AtomicInteger threadNumber = new AtomicInteger(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, threadNamePrefix + threadNumber.getAndIncrement());
                t.setDaemon(false);
                t.setPriority(threadPriority);
                return t;
            }
        };
    }
}
