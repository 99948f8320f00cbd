package com.renratec.download;

/**
 * The SDK's one builder ({@link SdkManager}): it keeps the settings of the app's start; the event
 * listener goes to {@link SdkConfig}, where the SDK's classes read it.
 */
final class SdkBuilderImpl implements SdkBuilder {
    volatile boolean debugEnabled;
    volatile String url;
    volatile String body;
    volatile boolean debug;
    volatile String contentType;
    volatile String userAgent;
    volatile int retryCount;
    volatile boolean retryOnFailure;
    volatile boolean async;
    volatile int[] statusCodes;
    volatile boolean cacheable;
    volatile HttpCache cache;
    volatile String[] headers;
    volatile BaseConfig parser;

    @Override
    public SdkBuilder enableDebug() {
        debugEnabled = true;
        return this;
    }

    @Override
    public SdkBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public SdkBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    @Override
    public SdkBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public SdkBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    @Override
    public SdkBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    public SdkBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    @Override
    public SdkBuilder setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    @Override
    public SdkBuilder setAsync(boolean async) {
        this.async = async;
        return this;
    }

    @Override
    public SdkBuilder setStatusCodes(int[] statusCodes) {
        this.statusCodes = statusCodes;
        return this;
    }

    @Override
    public SdkBuilder setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    @Override
    public SdkBuilder setListener(AdSettings3 listener) {
        SdkConfig.getInstance().eventSink = listener;
        return this;
    }

    @Override
    public SdkBuilder setCache(HttpCache cache) {
        this.cache = cache;
        return this;
    }

    @Override
    public SdkBuilder setHeaders(String[] headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public SdkBuilder setParser(BaseConfig parser) {
        this.parser = parser;
        return this;
    }
}
