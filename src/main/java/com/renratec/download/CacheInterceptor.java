package com.renratec.download;

import java.io.IOException;

/**
 * Serves the client's cached response, with its body, while CacheStrategy finds it fresh; else asks the
 * network. The cache holds one response: it answers only a request for that response's URL.
 */
public final class CacheInterceptor implements Interceptor {
    private final ReportProvider cache;

    public CacheInterceptor(ReportProvider cache) {
        this.cache = cache;
    }

    @Override
    public HttpResponse4 intercept(Chain chain) throws IOException {
        HttpResponse4 cached = cache != null ? cache.getResponse() : null;
        if (cached != null && !cached.request.url.equals(chain.request().url)) {
            cached = null;
        }
        CacheStrategy strategy = new CacheStrategy.CacheResponseInfo(System.currentTimeMillis(), chain.request(), cached).get();
        if (strategy.networkRequest == null) {
            return strategy.cacheResponse;
        }
        return chain.proceed(strategy.networkRequest);
    }
}
