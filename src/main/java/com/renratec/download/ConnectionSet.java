/*
 * Records proxy routes that have failed so callers can add, drop and test them; every method locks
 * the instance, so one set can be shared across threads.
 */
package com.renratec.download;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ConnectionSet {
    private final Set<ProxyRoute> failedRoutes = new LinkedHashSet<>();

    public final synchronized void add(ProxyRoute uri) {
        failedRoutes.add(uri);
    }

    public final synchronized void remove3(ProxyRoute route) {
        failedRoutes.remove(route);
    }

    public final synchronized boolean contains2(ProxyRoute route) {
        return failedRoutes.contains(route);
    }
}
