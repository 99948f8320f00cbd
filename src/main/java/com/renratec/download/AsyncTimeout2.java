package com.renratec.download;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class AsyncTimeout2 extends Timeout2 {
    private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    private static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    static AsyncTimeout2 head;
    private boolean inQueue;
    private AsyncTimeout2 next;
    private long timeoutAt;

    private static void schedule(AsyncTimeout2 node, long timeoutNanos, boolean hasDeadline) {
        synchronized (AsyncTimeout2.class) {
            if (head == null) {
                head = new AsyncTimeout2();
                new Watchdog().start();
            }
            long nanoTime = System.nanoTime();
            if (timeoutNanos != 0 && hasDeadline) {
                node.timeoutAt = nanoTime + Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime);
            } else if (timeoutNanos != 0) {
                node.timeoutAt = nanoTime + timeoutNanos;
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime();
            } else {
                throw new AssertionError();
            }
            long remainingNanos = node.timeoutAt - nanoTime;
            // The queue is kept sorted by the time left until each timeout fires.
            AsyncTimeout2 prev = head;
            while (prev.next != null && remainingNanos >= prev.next.timeoutAt - nanoTime) {
                prev = prev.next;
            }
            node.next = prev.next;
            prev.next = node;
            if (prev == head) {
                // The new node is now the earliest timeout, so wake the watchdog.
                AsyncTimeout2.class.notify();
            }
        }
    }

    private static boolean removeFromQueue(AsyncTimeout2 node) {
        synchronized (AsyncTimeout2.class) {
            for (AsyncTimeout2 prev = head; prev != null; prev = prev.next) {
                if (prev.next == node) {
                    prev.next = node.next;
                    node.next = null;
                    return false;
                }
            }
            return true;
        }
    }

    static AsyncTimeout2 awaitTimeout() throws InterruptedException {
        AsyncTimeout2 node = head.next;
        if (node == null) {
            long nanoTime = System.nanoTime();
            AsyncTimeout2.class.wait(IDLE_TIMEOUT_MILLIS);
            if (head.next != null || System.nanoTime() - nanoTime < IDLE_TIMEOUT_NANOS) {
                return null;
            }
            return head;
        }
        long remainingNanos = node.timeoutAt - System.nanoTime();
        if (remainingNanos > 0) {
            long waitMillis = remainingNanos / 1000000;
            AsyncTimeout2.class.wait(waitMillis, (int) (remainingNanos - (waitMillis * 1000000)));
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        if (timeoutNanos != 0 || hasDeadline) {
            this.inQueue = true;
            schedule(this, timeoutNanos, hasDeadline);
        }
    }

    public final boolean exit() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        return removeFromQueue(this);
    }

    protected void timedOut() {
    }

    final IOException exitAndWrap(IOException iOException) {
        if (!exit()) {
            return iOException;
        }
        return newTimeoutException(iOException);
    }

    final void exitAndThrow(boolean z) throws IOException {
        if (exit() && z) {
            throw newTimeoutException(null);
        }
    }

    protected IOException newTimeoutException(IOException iOException) {
        InterruptedIOException interruptedIOException = new InterruptedIOException(StringDecoder.decode(""));
        if (iOException != null) {
            interruptedIOException.initCause(iOException);
        }
        return interruptedIOException;
    }

    static final class Watchdog extends Thread {
        Watchdog() {
            super(StringDecoder.decode(""));
            setDaemon(true);
        }

        @Override
        public final void run() {
            while (true) {
                try {
                    AsyncTimeout2 awaitTimeout;
                    synchronized (AsyncTimeout2.class) {
                        awaitTimeout = AsyncTimeout2.awaitTimeout();
                        if (awaitTimeout == null) {
                            continue;
                        } else if (awaitTimeout == AsyncTimeout2.head) {
                            // The queue stayed idle; let this thread end.
                            AsyncTimeout2.head = null;
                            return;
                        }
                    }
                    awaitTimeout.timedOut();
                } catch (InterruptedException unused) {
                }
            }
        }
    }
}
