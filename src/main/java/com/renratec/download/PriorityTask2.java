package com.renratec.download;

import java.util.UUID;

public abstract class PriorityTask2 implements Comparable, Runnable {

    private int priority = -1;
    private String taskId;

    public PriorityTask2() {
        this.priority = 5;
        this.taskId = UUID.randomUUID().toString() + StringDecoder.decode("Sg==") + System.nanoTime();
    }

    /**
     * Instantiates a new Priority task.
     *
     * @param priority the priority
     */
    public PriorityTask2(final int priority) {
        this.priority = priority == -1 ? 5 : priority;
        this.taskId = UUID.randomUUID().toString() + StringDecoder.decode("Sg==") + System.nanoTime();
    }

    /** Higher priority sorts first. */
    @Override
    public int compareTo(final Object o) {
        final PriorityTask2 another = (PriorityTask2)o;
        int reuslt = 0;
        if (this.priority < another.priority) {
            reuslt = 1;
        } else if (this.priority > another.priority) {
            reuslt = -1;
        }
        return reuslt;
    }

}
