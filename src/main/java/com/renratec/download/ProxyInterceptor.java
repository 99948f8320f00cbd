package com.renratec.download;

import java.io.IOException;

public final class ProxyInterceptor implements Interceptor {
    public final HttpClient2 client;

    public ProxyInterceptor(HttpClient2 httpClient) {
        this.client = httpClient;
    }

    @Override
    public final HttpResponse4 intercept(Chain chain) throws IOException {
        RealInterceptorChain2 realInterceptorChain = (RealInterceptorChain2) chain;
        HttpRequest request = realInterceptorChain.request;
        StreamAllocation streamAllocation = realInterceptorChain.streamAllocation;
        return realInterceptorChain.proceed(request, streamAllocation, streamAllocation.newStream(chain,
                !request.method.equals(XorCipher.decode("IC1l", "gh1frusk*8"))));
    }
}
