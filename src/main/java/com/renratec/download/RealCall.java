/*
 * Represents one HTTP request that may run only once. execute() marks the call as used, starts its
 * timeout and registers it with the client's dispatcher. It then runs an ordered interceptor chain
 * and tells the dispatcher the call finished even if the chain throws. Cancellation state lives in
 * the ConnectionLease, which also receives the outcome through exit. AsyncCall runs the same chain
 * from a runnable and closes the response unread.
 */
package com.renratec.download;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one request through the interceptor chain.
 */
final class RealCall implements HttpCall {
    final HttpClient client;
    final HttpRequest originalRequest;
    final boolean forWebSocket;

    // Guarded by this.
    private boolean executed;

    /**
     * Null until newRealCall assigns it, so calls must be built through the factory.
     */
    ConnectionLease transmitter;

    private RealCall(HttpClient client, HttpRequest originalRequest, boolean forWebSocket) {
        this.client = client;
        this.originalRequest = originalRequest;
        this.forWebSocket = forWebSocket;
    }

    static RealCall newRealCall(HttpClient client, HttpRequest originalRequest,
                                boolean forWebSocket) {
        RealCall call = new RealCall(client, originalRequest, forWebSocket);
        // The lease takes a reference to the constructed call, so it is attached after
        // construction.
        call.transmitter = new ConnectionLease(client, call);
        return call;
    }

    @Override
    public final Object clone() {
        // The copy has its own lease and is not yet executed, so it can run even after this call
        // has.
        return RealCall.newRealCall(client, originalRequest, forWebSocket);
    }

    // 只允许 execute 一次
    @Override
    public final HttpResponse2 execute() throws IOException {
        // Check and set happen under one lock, so of two concurrent callers only one proceeds;
        // every later call throws IllegalStateException.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException(XorCipher.decode("", ""));
            }
            executed = true;
        }
        transmitter.timeout.enter();
        transmitter.callStackTrace = TlsPlatform.get().tag(XorCipher.decode("", ""));
        try {
            // 加入同步队列
            client.dispatcher.executed(this);
            return getResponseWithInterceptorChain();
        } finally {
            // 执行完毕，从队列移除
            client.dispatcher.finished(this);
        }
    }

    @Override
    public final void cancel() {
        transmitter.cancel();
    }

    @Override
    public final boolean isCanceled() {
        return transmitter.isCanceled();
    }


    // 执行网络请求
    final HttpResponse2 getResponseWithInterceptorChain() throws IOException {
        // Build a full stack of interceptors.
        List<Interceptor2> interceptors = new ArrayList<>();
        // Client interceptors are added first, then the built-in stages. Network interceptors are
        // left out for web sockets, and NetworkRequestInterceptor is added last.
        interceptors.addAll(client.interceptors);
        interceptors.add(new RetryInterceptor(client));
        interceptors.add(new BridgeInterceptor(client.cookieJar));
        // A client cache, when set, takes precedence over the client's internal cache.
        interceptors.add(new CacheInterceptor(client.cache != null ? client.cache.internalCache : client.internalCache));
        interceptors.add(new ProxyInterceptor(client));
        if (!forWebSocket) {
            interceptors.addAll(client.networkInterceptors);
        }
        interceptors.add(new NetworkRequestInterceptor(forWebSocket));
        // 1 首次 index 为 0
        Interceptor2.Chain chain = new RealInterceptorChain(interceptors, transmitter, null, 0,
                originalRequest, this, client.connectTimeout, client.readTimeout, client.writeTimeout);
        // set once exit(e) has already been called for a failure
        boolean calledNoMoreExchanges = false;
        try {
            // 2 执行拦截器
            HttpResponse2 response = chain.proceed(originalRequest);
            // A call cancelled while the chain ran discards its response: it is closed and an
            // IOException is thrown instead.
            if (transmitter.isCanceled()) {
                CollectionUtils.closeQuietly(response);
                throw new IOException(XorCipher.decode("", ""));
            }
            return response;
        } catch (IOException e) {
            // exit(e) is being called here, so the finally block must not call exit a second time.
            calledNoMoreExchanges = true;
            throw transmitter.exit(e);
        } finally {
            if (!calledNoMoreExchanges) {
                transmitter.exit(null);
            }
        }
    }

    final class AsyncCall extends NamedRunnable {
        volatile AtomicInteger callsPerHost;

        /**
         * Must be set before execute runs; the constructor leaves it null.
         */
        RealCall owner;

        @Override
        public final void execute() {
            owner.transmitter.timeout.enter();
            try {
                CollectionUtils.closeQuietly(owner.getResponseWithInterceptorChain());
            } catch (IOException e) {
                // failures are not reported
            } finally {
                // Reports completion to the dispatcher whether the chain succeeded or threw.
                owner.client.dispatcher.finishedAsync(this);
            }
        }

        protected AsyncCall() {
            super(null, null);
        }
    }
}
