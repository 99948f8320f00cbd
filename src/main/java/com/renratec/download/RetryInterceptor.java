package com.renratec.download;

import com.bytedance.sdk.net.util.WrappedIOException;
import com.bytedance.sdk.net.error.a;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Retries failed calls and follows redirects and other follow-up requests.
 */
public final class RetryInterceptor implements Interceptor {
    public Object callStackTag;
    public volatile boolean canceled;
    private StreamAllocation streamAllocation;
    private final HttpClient2 client;
    private final boolean forWebSocket;

    public RetryInterceptor(HttpClient2 client, boolean forWebSocket) {
        this.client = client;
        this.forWebSocket = forWebSocket;
    }

    private Address createAddress(HttpUrl url) {
        SSLSocketFactory sslSocketFactory;
        HostnameVerifier hostnameVerifier;
        CertificatePinner certificatePinner;
        if (url.isHttps()) {
            sslSocketFactory = this.client.sslSocketFactory;
            hostnameVerifier = this.client.hostnameVerifier;
            certificatePinner = this.client.certificatePinner;
        } else {
            sslSocketFactory = null;
            hostnameVerifier = null;
            certificatePinner = null;
        }
        return new Address(url.host(), url.port(), this.client.dns, this.client.socketFactory, sslSocketFactory, hostnameVerifier, certificatePinner, this.client.authenticator, this.client.proxy, this.client.protocols, this.client.connectionSpecs, this.client.proxySelector);
    }

    private static boolean isSameConnection(HttpResponse4 response, HttpUrl url) {
        HttpUrl responseUrl = response.request.url;
        return responseUrl.host().equals(url.host()) && responseUrl.port() == url.port() && responseUrl.scheme().equals(url.scheme());
    }

    private static boolean isRecoverable(IOException exception, boolean requestSendStarted) {
        if (exception instanceof ProtocolException) {
            return false;
        }
        if (exception instanceof InterruptedIOException) {
            return exception instanceof SocketTimeoutException && !requestSendStarted;
        }
        if (exception instanceof SSLHandshakeException && exception.getCause() instanceof CertificateException) {
            return false;
        }
        return !(exception instanceof SSLPeerUnverifiedException);
    }

    private boolean recover(IOException exception, boolean requestSendStarted, HttpRequest request) {
        this.streamAllocation.streamFailed(exception);
        boolean recoverable = false;
        if (this.client.retryOnConnectionFailure) {
            if ((!requestSendStarted || !(request.body instanceof RequestBody2)) && isRecoverable(exception, requestSendStarted)) {
                if (this.streamAllocation.hasMoreRoutes()) {
                    recoverable = true;
                }
            }
        }
        return recoverable;
    }

    @Override
    public final HttpResponse4 intercept(Interceptor.Chain chain) {
        try {
            HttpRequest request = chain.request();
            RealInterceptorChain2 realChain = (RealInterceptorChain2) chain;
            Call2 call = realChain.call;
            Dispatcher eventListener = realChain.eventListener;
            this.streamAllocation = new StreamAllocation(this.client.connectionPool, createAddress(request.url), call, eventListener, this.callStackTag);
            HttpResponse4 priorResponse = null;
            int followUpCount = 0;
            while (!this.canceled) {
                HttpResponse4 response;
                try {
                    boolean requestSendStarted = true;
                    try {
                        response = realChain.proceed(request, this.streamAllocation, null, null);
                    } catch (WrappedIOException routeException) {
                        if (!recover(routeException.ioCause, false, request)) {
                            throw routeException.ioCause;
                        }
                        continue;
                    } catch (IOException ioException) {
                        if (ioException instanceof a) {
                            requestSendStarted = false;
                        }
                        if (!recover(ioException, requestSendStarted, request)) {
                            throw ioException;
                        }
                        continue;
                    }
                } catch (Throwable failure) {
                    // Any failure leaving the loop releases the connection.
                    this.streamAllocation.streamFailed(null);
                    this.streamAllocation.release();
                    throw failure;
                }
                if (priorResponse != null) {
                    HttpResponse4.ResponseBuilder responseBuilder = response.newBuilder();
                    HttpResponse4.ResponseBuilder priorBuilder = priorResponse.newBuilder();
                    priorBuilder.body = null;
                    HttpResponse4 strippedPrior = priorBuilder.build();
                    if (strippedPrior.body != null) {
                        throw new IllegalArgumentException(StringDecoder.decode(""));
                    }
                    responseBuilder.priorResponse = strippedPrior;
                    response = responseBuilder.build();
                }
                if (response == null) {
                    throw new IllegalStateException();
                }
                TimeoutHolder timeoutHolder = this.streamAllocation.connection();
                ProxyRoute route;
                if (timeoutHolder != null) {
                    route = timeoutHolder.route();
                } else {
                    route = null;
                }
                int code = response.code;
                String method = response.request.method;
                switch (code) {
                    case 307:
                    case 308:
                        if (!method.equals(StringDecoder.decode("")) && !method.equals(StringDecoder.decode(""))) {
                            request = null;
                            break;
                        }
                        // The two methods checked above are redirected like the codes below.
                    case 300:
                    case 301:
                    case 302:
                    case 303:
                        if (this.client.followRedirects) {
                            String target = response.header(StringDecoder.decode(""));
                            if (target != null) {
                                HttpUrl.Builder urlBuilder = response.request.url.newBuilder(target);
                                HttpUrl redirectUrl;
                                if (urlBuilder != null) {
                                    redirectUrl = urlBuilder.build();
                                } else {
                                    redirectUrl = null;
                                }
                                if (redirectUrl != null && (redirectUrl.scheme().equals(response.request.url.scheme()) || this.client.followSslRedirects)) {
                                    HttpRequest.RequestBuilder requestBuilder = response.request.newBuilder();
                                    if (AdTypeChecker2.isExtendedType(method)) {
                                        boolean keepsBody = method.equals(StringDecoder.decode(""));
                                        if (!method.equals(StringDecoder.decode(""))) {
                                            requestBuilder.method(StringDecoder.decode(""), (RequestBody) null);
                                        } else {
                                            requestBuilder.method(method, keepsBody ? response.request.body : null);
                                        }
                                        if (!keepsBody) {
                                            requestBuilder.removeHeader(StringDecoder.decode(""));
                                            requestBuilder.removeHeader(StringDecoder.decode(""));
                                            requestBuilder.removeHeader(StringDecoder.decode(""));
                                        }
                                    }
                                    if (!isSameConnection(response, redirectUrl)) {
                                        requestBuilder.removeHeader(StringDecoder.decode(""));
                                    }
                                    request = requestBuilder.url(redirectUrl).build();
                                    break;
                                }
                            }
                        }
                        request = null;
                        break;
                    case 407:
                        if ((route != null ? route.proxy : this.client.proxy).type() != Proxy.Type.HTTP) {
                            throw new ProtocolException(StringDecoder.decode(""));
                        }
                        request = null;
                        break;
                    case 408:
                        if (this.client.retryOnConnectionFailure && !(response.request.body instanceof RequestBody2) && (response.priorResponse == null || response.priorResponse.code != 408)) {
                            request = response.request;
                            break;
                        }
                        request = null;
                        break;
                    default:
                        request = null;
                        break;
                }
                if (request == null) {
                    if (!this.forWebSocket) {
                        this.streamAllocation.release();
                    }
                    return response;
                }
                Util.closeQuietly(response.body);
                followUpCount++;
                if (followUpCount > 20) {
                    this.streamAllocation.release();
                    throw new ProtocolException(StringDecoder.decode("") + followUpCount);
                }
                if (request.body instanceof RequestBody2) {
                    this.streamAllocation.release();
                    throw new HttpRetryException(StringDecoder.decode(""), response.code);
                }
                if (!isSameConnection(response, request.url)) {
                    this.streamAllocation.release();
                    this.streamAllocation = new StreamAllocation(this.client.connectionPool, createAddress(request.url), call, eventListener, this.callStackTag);
                } else if (this.streamAllocation.codec() != null) {
                    throw new IllegalStateException(StringDecoder.decode("") + response
                            + StringDecoder.decode(""));
                }
                priorResponse = response;
            }
            this.streamAllocation.release();
            throw new IOException(StringDecoder.decode(""));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
