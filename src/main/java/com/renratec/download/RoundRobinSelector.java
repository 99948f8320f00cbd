package com.renratec.download;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RoundRobinSelector {
    private int position = -1;
    private int round;
    private final ArrayList<Route> routes;
    private final int routeCount;
    private final int maxRounds;

    private final static Set<String> suspendedRoutes = new HashSet<>();
    private final static Set<String> failedRoutes = new HashSet<>();

    public RoundRobinSelector(List<String> homes) {
        if (homes.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        routeCount = homes.size();
        routes = new ArrayList<>(routeCount);
        ArrayList<Route> failed = null;
        ArrayList<Route> suspended = null;
        for (String home : homes) {
            Route route = new Route(home);
            if (failedRoutes.contains(home)) {
                if (failed == null) {
                    failed = new ArrayList<>();
                }
                failed.add(route);
            } else if (suspendedRoutes.contains(home)) {
                if (suspended == null) {
                    suspended = new ArrayList<>();
                }
                suspended.add(route);
            } else {
                routes.add(route);
            }
        }
        if (suspended != null) {
            routes.addAll(suspended);
        }
        if (failed != null) {
            routes.addAll(failed);
        }
        Integer logLevel = AdInitializer.logLevel;
        if (logLevel != null && logLevel > 0) {
            maxRounds = logLevel;
        } else if (routeCount >= 2) {
            maxRounds = 1;
        } else {
            maxRounds = 2;
        }
    }

    RoundRobinSelector(String home) {
        routes = new ArrayList<>(1);
        routes.add(new Route(home));
        routeCount = 1;
        maxRounds = 1;
    }

    final boolean hasNext() {
        return round < maxRounds;
    }

    final Route next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int nextPosition = position + 1;
        if (nextPosition >= (routeCount - 1)) {
            position = -1;
            round++;
        } else {
            position = nextPosition;
        }
        Route route = routes.get(nextPosition);
        route.index = round * routeCount + position;
        return route;
    }

    public final class Route {
        int index;

        final String route;
        Route(String route) {
            this.route = route;
        }
        @Override
        public final String toString() {
            return route;
        }
        final void markSucceeded() {
            suspendedRoutes.remove(route);
            failedRoutes.remove(route);
        }

        final void markFailed() {
            failedRoutes.add(route);
        }
    }
}
