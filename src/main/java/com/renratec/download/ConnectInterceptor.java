package com.renratec.download;

import java.io.IOException;

/** Opens a connection for the request (or takes one from the pool) and hands the codec on. */
public final class ConnectInterceptor implements Interceptor {
    private final HttpClient2 client;

    public ConnectInterceptor(HttpClient2 client) {
        this.client = client;
    }

    @Override
    public HttpResponse4 intercept(Chain chain) throws IOException {
        RealInterceptorChain2 realChain = (RealInterceptorChain2) chain;
        StreamAllocation streamAllocation = realChain.streamAllocation;
        HttpCodec httpCodec = streamAllocation.newStream(client, realChain.connectTimeout, realChain.readTimeout, realChain.writeTimeout);
        return realChain.proceed(realChain.request, streamAllocation, httpCodec, streamAllocation.connection());
    }
}
