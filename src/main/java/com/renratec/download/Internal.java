package com.renratec.download;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/** Reaches into the client's connection pool and headers; HttpClient2 sets the instance when it loads. */
public abstract class Internal {
    public static Internal instance;

    public abstract int code(HttpResponse4.ResponseBuilder responseBuilder);

    public abstract RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation, ProxyRoute route);

    public abstract ConnectionSet routeDatabase(ConnectionPool pool);

    public abstract Socket deduplicate(ConnectionPool pool, Address address, StreamAllocation streamAllocation);

    public abstract void put(ConnectionPool pool, RealConnection connection);

    public abstract void addLenient(Headers.Builder headersBuilder, String line);

    public abstract void addLenient(Headers.Builder headersBuilder, String name, String value);

    public abstract void apply(ConnectionSpec spec, SSLSocket socket, boolean addSupportedSuite);

    public abstract boolean equalsNonHost(Address first, Address second);

    public abstract boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection);
}
