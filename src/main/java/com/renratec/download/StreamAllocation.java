package com.renratec.download;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.bytedance.sdk.net.util.WrappedIOException;

import okhttp3.internal.Util;

/** Finds a connection for a call's exchanges (pooled or new, over the address's routes) and gives it back. */
public final class StreamAllocation {
    final Address address;
    final ConnectionPool connectionPool;
    private final Call2 call;
    private final Dispatcher eventListener;
    private final Object callStackTrace;
    private final List<ProxyRoute> routes = new ArrayList<ProxyRoute>();
    private int nextRouteIndex;
    private ProxyRoute route;
    RealConnection connection;
    HttpCodec codec;
    private boolean released;

    public StreamAllocation(ConnectionPool connectionPool, Address address, Call2 call, Dispatcher eventListener, Object callStackTrace) {
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.callStackTrace = callStackTrace;
    }

    public HttpCodec newStream(Interceptor.Chain chain, boolean doExtensiveHealthChecks) throws IOException {
        RealConnection result;
        try {
            result = findConnection(chain.connectTimeout(), chain.readTimeout());
            if (doExtensiveHealthChecks && !result.isHealthy()) {
                noNewStreams();
                result = findConnection(chain.connectTimeout(), chain.readTimeout());
            }
        } catch (IOException e) {
            throw new WrappedIOException(e);
        }
        HttpCodec resultCodec = result.newCodec(this, chain);
        synchronized (connectionPool) {
            codec = resultCodec;
            return resultCodec;
        }
    }

    private RealConnection findConnection(int connectTimeout, int readTimeout) throws IOException {
        synchronized (connectionPool) {
            if (released) {
                throw new IllegalStateException("released");
            }
            if (connection != null && !connection.noNewStreams) {
                return connection;
            }
            RealConnection pooled = Internal.instance.get(connectionPool, address, this, null);
            if (pooled != null) {
                return pooled;
            }
        }
        while (true) {
            ProxyRoute selected = nextRoute();
            RealConnection result = new RealConnection(selected);
            try {
                result.connect(connectTimeout, readTimeout);
            } catch (IOException e) {
                Internal.instance.routeDatabase(connectionPool).add(selected);
                Util.closeQuietly(result.socket);
                if (!hasMoreRoutes()) {
                    throw e;
                }
                continue;
            }
            Internal.instance.routeDatabase(connectionPool).remove3(selected);
            synchronized (connectionPool) {
                route = selected;
                acquire(result, false);
                Internal.instance.put(connectionPool, result);
            }
            return result;
        }
    }

    private ProxyRoute nextRoute() throws IOException {
        if (routes.isEmpty()) {
            List<Proxy> proxies = new ArrayList<Proxy>();
            if (address.proxy != null) {
                proxies.add(address.proxy);
            } else {
                List<Proxy> selected = address.proxySelector == null ? null
                        : address.proxySelector.select(URI.create("http://" + address.host + ":" + address.port));
                proxies.addAll(selected == null || selected.isEmpty() ? Util.immutableList(Proxy.NO_PROXY) : selected);
            }
            for (Proxy proxy : proxies) {
                if (proxy.type() == Proxy.Type.DIRECT) {
                    for (InetAddress inetAddress : address.dns.lookup(address.host)) {
                        routes.add(new ProxyRoute(address, proxy, new InetSocketAddress(inetAddress, address.port)));
                    }
                } else {
                    routes.add(new ProxyRoute(address, proxy, (InetSocketAddress) proxy.address()));
                }
            }
        }
        if (!hasMoreRoutes()) {
            throw new IOException("no route to " + address.host);
        }
        ConnectionSet failed = Internal.instance.routeDatabase(connectionPool);
        ProxyRoute next = routes.get(nextRouteIndex++);
        while (failed.contains2(next) && hasMoreRoutes()) {
            next = routes.get(nextRouteIndex++);
        }
        return next;
    }

    public boolean hasMoreRoutes() {
        return route == null ? routes.isEmpty() || nextRouteIndex < routes.size() : nextRouteIndex < routes.size();
    }

    public HttpCodec codec() {
        synchronized (connectionPool) {
            return codec;
        }
    }

    public synchronized RealConnection connection() {
        return connection;
    }

    RealConnection currentConnection() {
        return connection;
    }

    /** Takes this allocation's place on a connection. */
    public void acquire(RealConnection connection, boolean reportedAcquired) {
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.allocations.add(new CallTrace(this, callStackTrace));
    }

    public void streamFinished(boolean noNewStreams, HttpCodec codec) {
        Socket socket;
        synchronized (connectionPool) {
            if (codec == null || codec != this.codec) {
                throw new IllegalStateException("expected " + this.codec + " but was " + codec);
            }
            socket = deallocate(noNewStreams, false, true);
        }
        Util.closeQuietly(socket);
    }

    public void noNewStreams() {
        Socket socket;
        synchronized (connectionPool) {
            socket = deallocate(true, false, false);
        }
        Util.closeQuietly(socket);
    }

    public void release() {
        Socket socket;
        synchronized (connectionPool) {
            socket = deallocate(false, true, false);
        }
        Util.closeQuietly(socket);
    }

    public void streamFailed(IOException e) {
        Socket socket;
        synchronized (connectionPool) {
            if (connection != null && !connection.isMultiplexed()) {
                if (connection.allocations.size() == 1 && route != null && e != null) {
                    Internal.instance.routeDatabase(connectionPool).add(route);
                }
                route = null;
            }
            socket = deallocate(true, false, false);
        }
        Util.closeQuietly(socket);
    }

    /** Lets go of what this allocation holds; returns the socket to close, if the connection is done. */
    Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            this.codec = null;
        }
        if (released) {
            this.released = true;
        }
        Socket socket = null;
        if (connection != null) {
            if (noNewStreams) {
                connection.noNewStreams = true;
            }
            if (this.codec == null && (this.released || connection.noNewStreams)) {
                for (int i = 0; i < connection.allocations.size(); i++) {
                    Reference<StreamAllocation> reference = connection.allocations.get(i);
                    if (reference.get() == this) {
                        connection.allocations.remove(i);
                        break;
                    }
                }
                if (connection.allocations.isEmpty()) {
                    connection.idleAtNanos = System.nanoTime();
                    if (Internal.instance.connectionBecameIdle(connectionPool, connection)) {
                        socket = connection.socket;
                    }
                }
                connection = null;
            }
        }
        return socket;
    }
}
