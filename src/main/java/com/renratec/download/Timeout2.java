package com.renratec.download;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout2 {
    public static final Timeout2 NONE = new Timeout2() {
        @Override public final Timeout2 timeout(long timeout, TimeUnit unit) {
            return this;
        }
        @Override public final Timeout2 deadline(long deadlineNanoTime) {
            return this;
        }
        @Override public final void throwIfReached() {
        }
    };
    private boolean deadlineSet;
    private long deadlineNanoTime;

    private long timeoutNanos;
    public long timeoutNanos() {
        return timeoutNanos;
    }

    public boolean hasDeadline() {
        return deadlineSet;
    }

    public long deadlineNanoTime() {
        if (!deadlineSet) throw new IllegalStateException(StringDecoder.decode(""));
        return deadlineNanoTime;
    }

    public Timeout2 clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    public Timeout2 timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) throw new IllegalArgumentException(StringDecoder.decode("") + timeout);
        if (unit == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public Timeout2 deadline(long deadlineNanoTime) {
        this.deadlineSet = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public Timeout2 clearDeadline() {
        this.deadlineSet = false;
        return this;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(StringDecoder.decode(""));
        }

        if (deadlineSet && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException(StringDecoder.decode(""));
        }
    }
}
