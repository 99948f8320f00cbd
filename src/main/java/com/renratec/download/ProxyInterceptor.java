package com.renratec.download;

import java.io.IOException;

public final class ProxyInterceptor implements Interceptor2 {
    public final HttpClient client;

    public ProxyInterceptor(HttpClient httpClient) {
        this.client = httpClient;
    }

    @Override
    public final HttpResponse2 intercept(Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        HttpRequest request = realInterceptorChain.request;
        ConnectionLease streamAllocation = realInterceptorChain.lease;
        return realInterceptorChain.proceed(request, streamAllocation, streamAllocation.newStream(chain,
                !request.method.equals(XorCipher.decode("IC1l", "gh1frusk*8"))));
    }
}
