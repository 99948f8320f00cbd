package com.renratec.download;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 带优先级与类型的可取结果任务
 */
public final class PriorityTask<V> extends FutureTask<V> {
    public final int priority;
    public final int type;

    public PriorityTask(Callable<V> callable, int priority, int type) {
        super(callable);
        this.priority = priority;
        this.type = type;
    }
}
