package com.renratec.download;

/**
 * The SDK's settings as the app's start hands them on ({@link ManifestChecker#init}): each setter
 * keeps its value and answers the builder, so that the calls chain.
 */
public interface SdkBuilder {
    SdkBuilder enableDebug();

    SdkBuilder setUrl(String url);

    SdkBuilder setBody(String body);

    SdkBuilder setDebug(boolean debug);

    SdkBuilder setContentType(String contentType);

    SdkBuilder setUserAgent(String userAgent);

    SdkBuilder setRetryCount(int retryCount);

    SdkBuilder setRetryOnFailure(boolean retryOnFailure);

    SdkBuilder setAsync(boolean async);

    SdkBuilder setStatusCodes(int[] statusCodes);

    SdkBuilder setCacheable(boolean cacheable);

    SdkBuilder setListener(AdSettings3 listener);

    SdkBuilder setCache(HttpCache cache);

    SdkBuilder setHeaders(String[] headers);

    SdkBuilder setParser(BaseConfig parser);
}
