package com.renratec.download;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A task whose result the caller waits for, posted to ExecutorManager with its priority.
 */
public class PriorityTask<V> extends FutureTask<V> {
    public final int priority;
    public final int kind;

    public PriorityTask(Callable<V> callable, int priority, int kind) {
        super(callable);
        this.priority = priority;
        this.kind = kind;
    }
}
