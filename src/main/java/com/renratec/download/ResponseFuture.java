/*
 * Blocks a caller until a network response arrives. The network layer calls onSuccess or
 * onFailure, which store the response, mark the future done and wake waiters, while get and
 * getResult wait on this object's monitor. setRequest links the request that cancel and
 * isCancelled consult, and isDone also reports true when isCancelled does. Success and failure
 * responses are handed back the same way, so callers must inspect the NetResponse.
 */
package com.renratec.download;

import android.os.SystemClock;

import com.bytedance.sdk.adnet.core.Request;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResponseFuture<T> implements NetResponse.Listener<T>, Future {
    private boolean done = false;
    private NetResponse<T> response;
    private Request<?> request;

    private ResponseFuture() {
    }

    // A null timeout waits until a result arrives or the future is cancelled; a non-positive one does not wait at all.
    private NetResponse<T> awaitResult(Long defaultValue) throws InterruptedException, TimeoutException {
        // Checks and waits all hold this monitor, which onSuccess, onFailure and cancel also take
        // before notifyAll, so a wakeup cannot slip in between the isDone check and the wait.
        synchronized (this) {
            if (done) {
                return this.response;
            }
            if (defaultValue == null) {
                while (!isDone()) {
                    // wait(0) has no time limit; the loop re-checks isDone to absorb spurious
                    // wakeups.
                    wait(0);
                }
            } else if (defaultValue > 0) {
                // Uptime is re-read after each wake and the remaining time recomputed: a 500 ms
                // timeout started at 1000 waits until 1500, and a wake at 1200 waits the remaining
                // 300.
                long start = SystemClock.uptimeMillis();
                long end = defaultValue + start;
                while (!isDone() && start < end) {
                    wait(end - start);
                    start = SystemClock.uptimeMillis();
                }
            }
            if (this.done) {
                return this.response;
            }
            // Reached when the deadline passes with no response, or when the timeout was zero or
            // negative and nothing was stored yet.
            throw new TimeoutException();
        }
    }

    /**
     * The constructor is private, so create is the only way to make a future.
     */
    public static <E> ResponseFuture<E> create() {
        return new ResponseFuture<>();
    }

    // The request whose answer this future waits for; cancel cancels it.
    public final synchronized void setRequest(Request<?> request) {
        this.request = request;
    }

    @Override
    final public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Without a linked request, false is returned and waiters are not woken.
        if (request == null) {
            return false;
        }
        if (!isDone()) {
            request.֏();
            // Wakes blocked getters so they re-check isDone.
            notifyAll();
            return true;
        }
        return false;
    }

    @Override
    final public Object get() throws InterruptedException {
        return getResult();
    }

    @Override
    final public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // The timeout is converted to milliseconds, so 2 seconds becomes 2000; zero or a negative
        // value throws at once unless a response is already stored.
        return awaitResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    @Override
    final public boolean isCancelled() {
        if (request == null) {
            return false;
        }
        return this.request.ކ();
    }

    @Override
    final public boolean isDone() {
        boolean z;
        synchronized (this) {
            z = this.done || isCancelled();
        }
        return z;
    }

    @Override
    final synchronized public void onSuccess(NetResponse<T> response) {
        // Setting done and the response under the lock, then calling notifyAll, releases every
        // thread in awaitResult; a later onSuccess or onFailure replaces the stored response.
        done = true;
        this.response = response;
        notifyAll();
    }

    public final NetResponse<T> getResult() throws InterruptedException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            // The untimed wait has no deadline, so the code treats a TimeoutException as
            // unexpected and rethrows it as AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    final synchronized public void onFailure(NetResponse<T> response) {
        // Failure is stored exactly like success, so waiters receive the failure response rather
        // than an exception.
        done = true;
        this.response = response;
        notifyAll();
    }
}
