/*
 * Runs one HTTP request through an ordered interceptor chain, synchronously via execute or as an
 * AsyncCall. Each run is bracketed by the client's dispatcher, each instance runs at most once,
 * and clone gives a fresh call for the same request.
 */
package com.renratec.download;

import okhttp3.HttpUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RealCall2 implements Call2 {
    final HttpClient2 client;
    private Dispatcher transmitter;
    /**
     * Built per call and placed in the chain; it also carries the cancel flag and stack tag used
     * in this class.
     */
    final RetryInterceptor retryInterceptor;
    final HttpRequest originalRequest;
    private boolean executed;
    final boolean forWebSocket;

    private RealCall2(HttpClient2 client, HttpRequest originalRequest, boolean forWebSocket) {
        this.client = client;
        this.originalRequest = originalRequest;
        this.forWebSocket = forWebSocket;
        retryInterceptor = new RetryInterceptor(client, forWebSocket);
    }

    public static RealCall2 newRealCall(HttpClient2 client, HttpRequest originalRequest, boolean forWebSocket) {
        RealCall2 realCall = new RealCall2(client, originalRequest, forWebSocket);
        realCall.transmitter = client.eventListenerFactory.create();
        return realCall;
    }

    @Override
    public final Object clone() {
        // Returns a new, unexecuted call sharing the client, request and WebSocket flag, since
        // this instance cannot run twice.
        return newRealCall(client, originalRequest, forWebSocket);
    }

    @Override
    public final HttpResponse4 execute() {
        try {
            // The flag is checked and set under the instance lock so two threads cannot both run
            // this call.
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException(StringDecoder.decode(
                            ""));
                }
                executed = true;
            }

            Object stackTrace = TlsPlatform.get().createCloseableStackTrace(StringDecoder.decode(
                    ""));
            retryInterceptor.callStackTag = stackTrace;
            try {
                // Paired with finished in the finally block, so the dispatcher's record of running
                // calls is updated even when the chain throws.
                client.dispatcher.executed(this);
                HttpResponse4 result = getResponseWithInterceptorChain();
                if (result == null) {
                    throw new IOException(StringDecoder.decode(
                            ""));
                }
                return result;
            } catch (IOException e) {
                throw e;
            } finally {
                client.dispatcher.finished(this);
            }
        } catch (Throwable t) {
            // Any Throwable, checked IOException included, leaves unwrapped although execute
            // declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * Application interceptors run first and see the request as given, followed by retry, bridge
     * with the cookie jar, cache, proxy, the network interceptors (left out for WebSocket calls)
     * and the response interceptor last; the chain starts at index 0 with the client's timeouts.
     */
    final HttpResponse4 getResponseWithInterceptorChain() throws IOException {
        List<Interceptor> interceptors = new ArrayList<>(client.interceptors);
        interceptors.add(retryInterceptor);
        interceptors.add(new BridgeInterceptor(client.cookieJar));
        interceptors.add(new CacheInterceptor(client.internalCache()));
        interceptors.add(new ProxyInterceptor(client));
        if (!forWebSocket) {
            interceptors.addAll(client.networkInterceptors);
        }
        interceptors.add(new ResponseInterceptor(forWebSocket));

        RealInterceptorChain2 chain = new RealInterceptorChain2(interceptors, null,
                null, null, 0, originalRequest, this, transmitter, client.connectTimeout, client.readTimeout, client.writeTimeout);

        return chain.proceed(originalRequest);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the Throwable as is; the return type only lets callers write
        // throw sneakyThrow(t).
        throw (T) thrown;
    }

    final class AsyncCall extends NamedRunnable2 {
        RealCall2 call;

        /**
         * Runs the chain, closes the response body, and reports to the dispatcher in finally
         * whatever happens.
         */
        @Override
        public final void execute() {
            boolean signalledCallback = false;
            try {
                HttpResponse4 response = call.getResponseWithInterceptorChain();
                if (call.retryInterceptor.canceled) {
                    signalledCallback = true;
                    new IOException(StringDecoder.decode(
                            ""));
                }
                StreamUtils.closeQuietly(response.body);
            } catch (IOException e) {
                if (signalledCallback) {
                    // Logs the URL with username and password blanked so credentials stay out of
                    // the log.
                    HttpUrl.Builder redactedUrl = call.originalRequest.url.newBuilder(StringDecoder.decode(
                            ""));
                    redactedUrl.username("");
                    redactedUrl.password("");
                    TlsPlatform.get().log(4, StringDecoder.decode(
                            "")
                                    + (call.retryInterceptor.canceled ? StringDecoder.decode(
                                    "") : "")
                                    + (call.forWebSocket ? StringDecoder.decode(
                                    "") : StringDecoder.decode(
                                    ""))
                                    + StringDecoder.decode(
                                    "")
                                    + redactedUrl.build().toString(), e);
                } else {
                    Dispatcher listener = call.transmitter;
                }
            } finally {
                call.client.dispatcher.asyncFinished(this);
            }
        }

        final String host() {
            return call.originalRequest.url.host();
        }

        protected AsyncCall() {
            super(null, null);
        }
    }
}
