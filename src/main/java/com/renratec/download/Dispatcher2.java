package com.renratec.download;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps the calls of a client that are running, synchronous and asynchronous. */
public final class Dispatcher2 {
    private final Deque<RealCall2> runningSyncCalls = new ArrayDeque<RealCall2>();
    private final Deque<Runnable> runningAsyncCalls = new ArrayDeque<Runnable>();

    synchronized void executed(RealCall2 call) {
        runningSyncCalls.add(call);
    }

    synchronized void finished(RealCall2 call) {
        if (!runningSyncCalls.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }

    synchronized void asyncFinished(Runnable call) {
        runningAsyncCalls.remove(call);
    }
}
