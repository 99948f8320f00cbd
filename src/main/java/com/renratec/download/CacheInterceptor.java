package com.renratec.download;

import java.io.IOException;

/**
 * Serves from the client's response cache where it holds the answer, else asks the network. The client
 * is given no cache (HttpClientStack sets none), so the network is asked.
 */
public final class CacheInterceptor implements Interceptor {
    private final ReportProvider cache;

    public CacheInterceptor(ReportProvider cache) {
        this.cache = cache;
    }

    @Override
    public HttpResponse4 intercept(Chain chain) throws IOException {
        HttpResponse4 cached = cache != null ? cache.getResponse() : null;
        if (cached != null && cached.request.url.equals(chain.request().url) && !cached.cacheControl().noCache) {
            return cached;
        }
        return chain.proceed(chain.request());
    }
}
