package com.renratec.download;

import java.io.IOException;
import java.util.List;

/** The interceptors of one call, walked in order; each proceed hands the request to the next. */
public final class RealInterceptorChain2 implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    final StreamAllocation streamAllocation;
    final HttpCodec httpCodec;
    final RealConnection connection;
    private final int index;
    final HttpRequest request;
    final Call2 call;
    final Dispatcher eventListener;
    final int connectTimeout;
    final int readTimeout;
    final int writeTimeout;

    public RealInterceptorChain2(List<Interceptor> interceptors, StreamAllocation streamAllocation, HttpCodec httpCodec,
                                 RealConnection connection, int index, HttpRequest request, Call2 call,
                                 Dispatcher eventListener, int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.streamAllocation = streamAllocation;
        this.httpCodec = httpCodec;
        this.connection = connection;
        this.index = index;
        this.request = request;
        this.call = call;
        this.eventListener = eventListener;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    @Override
    public HttpRequest request() {
        return request;
    }

    @Override
    public int connectTimeout() {
        return connectTimeout;
    }

    @Override
    public int readTimeout() {
        return readTimeout;
    }

    @Override
    public int writeTimeout() {
        return writeTimeout;
    }

    @Override
    public HttpResponse4 proceed(HttpRequest request) throws IOException {
        return proceed(request, streamAllocation, httpCodec, connection);
    }

    public HttpResponse4 proceed(HttpRequest request, StreamAllocation streamAllocation, HttpCodec httpCodec) throws IOException {
        return proceed(request, streamAllocation, httpCodec, streamAllocation.connection());
    }

    public HttpResponse4 proceed(HttpRequest request, StreamAllocation streamAllocation, HttpCodec httpCodec,
                                 RealConnection connection) throws IOException {
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        RealInterceptorChain2 next = new RealInterceptorChain2(interceptors, streamAllocation, httpCodec, connection,
                index + 1, request, call, eventListener, connectTimeout, readTimeout, writeTimeout);
        HttpResponse4 response = interceptors.get(index).intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
        }
        return response;
    }
}
