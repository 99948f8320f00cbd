/*
 * Holds pooled RealConnection objects in a deque and reclaims them. prune scans each connection,
 * drops allocation references whose StreamAllocation has been garbage collected, and sorts
 * connections into active and idle. It then either evicts the connection idle longest or reports
 * how long to wait before checking again. cleanupRunnable calls prune in a loop on a thread from
 * EXECUTOR, waits on the pool's monitor between passes, and exits when prune returns -1, which
 * also clears cleanupRunning. prune reads and changes connections and cleanupRunning only while it
 * holds the pool's lock. Defaults are at most five idle connections and a five-minute keep-alive.
 */
package com.renratec.download;

import okhttp3.internal.Util;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps idle connections for reuse and evicts stale ones.
 */
public final class ConnectionPool {
    /**
     * A core size of zero with a SynchronousQueue means each submitted task is handed to an idle
     * thread or to a new one, and unused threads end after 60 seconds.
     */
    static final Executor EXECUTOR = new ThreadPoolExecutor(0 /* corePoolSize */,
            Integer.MAX_VALUE /* maximumPoolSize */, 60L /* keepAliveTime */, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            Util.threadFactory(StringDecoder.decode(""), true));
    final int maxIdleConnections;
    private final long keepAliveNanos;
    boolean cleanupRunning;
    final Runnable cleanupRunnable = new Runnable() {
        @Override
        public final void run() {
            while (true) {
                // prune returns -1 to stop, 0 to scan again at once after an eviction, or a
                // positive delay in nanoseconds.
                long waitNanos = prune(System.nanoTime());
                if (waitNanos == -1) return;
                if (waitNanos > 0) {
                    // Splits the delay into the two arguments Object.wait takes: 1,500,000 ns
                    // becomes 1 ms plus a 500,000 ns remainder, which is always below 1,000,000.
                    long ms = waitNanos / 1000000;
                    waitNanos -= (ms * 1000000);
                    synchronized (ConnectionPool.this) {
                        try {
                            // Waiting on the pool monitor lets a notify on the pool wake the loop
                            // early; an interrupt is ignored and simply starts another pass.
                            ConnectionPool.this.wait(ms, (int) waitNanos);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        }
    };
    final Deque<RealConnection> connections = new ArrayDeque<RealConnection>();
    final ConnectionSet routeDatabase = new ConnectionSet();

    public ConnectionPool() {
        this(TimeUnit.MINUTES);
    }

    private ConnectionPool(TimeUnit unit) {
        this.maxIdleConnections = 5;
        this.keepAliveNanos = unit.toNanos(5);
    }

    final long prune(long nowNanos) {
        RealConnection longestIdleConnection = null;
        synchronized (this) {
            long longestIdleDurationNanos = Long.MIN_VALUE;

            int activeCount = 0;
            int idleCount = 0;

            for (RealConnection connection : this.connections) {

                List<Reference<StreamAllocation>> references = connection.allocations;
                int i = 0;
                while (true) {
                    if (i < references.size()) {
                        Reference<StreamAllocation> reference = references.get(i);

                        if (reference.get() != null) {
                            i++;
                            continue;
                        }

                        // A cleared reference means its StreamAllocation was collected without
                        // being released. It is logged as a leak with the stack captured in the
                        // CallTrace, removed, and the connection is barred from new streams.
                        CallTrace callTrace = (CallTrace) reference;
                        String message = StringDecoder.decode("") +
                                connection.route.address.host + StringDecoder.decode("");
                        TlsPlatform.get().logCloseableLeak(message, callTrace.callStackTrace);

                        references.remove(i);
                        connection.noNewStreams = true;

                        if (references.isEmpty()) {
                            // Backdating idleAtNanos by keepAliveNanos makes the connection count
                            // as past its keep-alive, so this same pass can evict it.
                            connection.idleAtNanos = nowNanos - keepAliveNanos;
                            i = 0;
                            break;
                        }
                    } else {
                        // Here i becomes the number of references still held, so a nonzero i below
                        // marks the connection as active.
                        i = references.size();
                        break;
                    }
                }

                if (i > 0) {
                    activeCount++;
                    continue;
                }

                idleCount++;

                long idleDurationNanos = nowNanos - connection.idleAtNanos;
                if (idleDurationNanos > longestIdleDurationNanos) {
                    longestIdleDurationNanos = idleDurationNanos;
                    longestIdleConnection = connection;
                }
            }

            // Example with the defaults: two idle connections, the longest idle for 3 minutes,
            // gives no eviction and returns 2 minutes in nanoseconds; a sixth idle connection
            // would force eviction at once.
            if (longestIdleDurationNanos >= this.keepAliveNanos
                    || idleCount > this.maxIdleConnections) {

                connections.remove(longestIdleConnection);
            } else if (idleCount > 0) {
                return keepAliveNanos - longestIdleDurationNanos;
            } else if (activeCount > 0) {
                return keepAliveNanos;
            } else {
                // Nothing is pooled, so the loop stops; the flag is cleared under the lock so the
                // next scheduler sees it reliably.
                cleanupRunning = false;
                return -1;
            }
        }

        // The socket is closed outside the lock so a slow close does not block other pool users;
        // returning 0 makes the loop rescan immediately.
        Util.closeQuietly(longestIdleConnection.socket);

        return 0;
    }
}
