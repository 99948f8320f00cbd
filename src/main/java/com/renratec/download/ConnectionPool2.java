package com.renratec.download;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public final class ConnectionPool2 {

  static final Executor  executor =  new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
      TimeUnit.SECONDS, new SynchronousQueue<>(),
      CollectionUtils.createThreadFactory(XorCipher.decrypt("KAN5EgYFUyhFVgkNUhIbGh07RVcL" , "gh1frusk*8"), true));

  final Runnable cleanupRunnable = this::runCleanup;

  boolean cleanupRunning;
  final Deque<RealConnection2>  connections = new ArrayDeque<>();
  final ListenerSet routeDatabase = new ListenerSet();
  final int maxIdleConnections = 5;
  private final long keepAliveNanos;

  public ConnectionPool2(TimeUnit timeUnit) {
    keepAliveNanos = timeUnit.toNanos(5);
  }

  static final boolean assertionsDisabled = !ConnectionPool2.class.desiredAssertionStatus();

  private void runCleanup() {
    while (true) {
      long nanosUntilNextEviction = this.pruneConnections(System.nanoTime());
      if (nanosUntilNextEviction == -1L) {
        return;
      }
      if (nanosUntilNextEviction > 0L) {
        long millis = nanosUntilNextEviction / 1000000L;
        nanosUntilNextEviction -= 1000000L * millis;
        synchronized (this) {
          try {
            this.wait(millis, (int) nanosUntilNextEviction);
          } catch (InterruptedException e) {
          }
        }
      }
    }
  }

  private long pruneConnections(long currentTime) {
    RealConnection2 connectionToPrune = null;
    synchronized (this) {
      int idleConnections = 0;
      long longestIdleDuration = Long.MIN_VALUE;
      int activeConnections = 0;
      for (RealConnection2 connection : connections) {
        // Drop leaked allocations and count the ones still in use
        List<Reference<ConnectionLease>> references = connection.allocations;
        int index = 0;
        int allocationCount;
        while (true) {
          if (index >= references.size()) {
            allocationCount = references.size();
            break;
          }
          Reference<ConnectionLease> reference = references.get(index);
          if (reference.get() != null) {
            index++;
            continue;
          }
          ConnectionLease.LeaseReference leaseReference = (ConnectionLease.LeaseReference) reference;
          String message = XorCipher.decrypt("JkhSCRwbFgheUQgGERIdVQ==", "gh1frusk*8") + connection.route.address.url
              + XorCipher.decrypt("Rx9QFVIZFgpBXQNGESIbEVMSRU1HDl4UFRAHS15XRwtdCQEQUwoKSgIbQQkcBhZLSFcDEQ4=",
              "gh1frusk*8");
          PlatformHelper.get().logLeak(message, leaseReference.callStackTrace);
          references.remove(index);
          connection.noNewStreams = true;
          if (references.isEmpty()) {
            connection.idleAtNanos = currentTime - keepAliveNanos;
            allocationCount = 0;
            break;
          }
        }
        if (allocationCount > 0) {
          activeConnections++;
        } else {
          idleConnections++;
          long idleDuration = currentTime - connection.idleAtNanos;
          if (idleDuration > longestIdleDuration) {
            longestIdleDuration = idleDuration;
            connectionToPrune = connection;
          }
        }
      }
      if (longestIdleDuration >= this.keepAliveNanos || idleConnections > this.maxIdleConnections) {
        connections.remove(connectionToPrune);
      } else if (idleConnections > 0) {
        return keepAliveNanos - longestIdleDuration;
      } else if (activeConnections > 0) {
        return keepAliveNanos;
      } else {
        cleanupRunning = false;
        return -1L;
      }
    }

    CollectionUtils.closeQuietly(connectionToPrune.socket);
    return 0L;
  }

  public final void connectFailed(Route failedRoute, IOException failure) {
    if (failedRoute.proxy.type() != Proxy.Type.DIRECT) {
      Address2 address = failedRoute.address;
      address.proxySelector.connectFailed(
          address.url.uri(), failedRoute.proxy.address(), failure);
    }
    routeDatabase.recordFailure(failedRoute);
  }

  final boolean tryAcquire(Address2 address, ConnectionLease owner,
      @Nullable List<Route> routes, boolean requireMultiplexed) {
    if (!assertionsDisabled && !Thread.holdsLock(this)) {
      throw new AssertionError();
    }

    for (RealConnection2 connection : connections) {
      if (requireMultiplexed && !connection.isMultiplexed()) continue;
      if (!connection.isEligible(address, routes)) continue;
      owner.acquire(connection);
      return true;
    }
    return false;
  }
}
