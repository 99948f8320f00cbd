package com.renratec.download;

import java.io.IOException;

/** Adds the headers that the wire needs to the application's request: host, body length and type, keep-alive. */
public final class BridgeInterceptor implements Interceptor {
    private final TaskListProvider cookieJar;

    public BridgeInterceptor(TaskListProvider cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public HttpResponse4 intercept(Chain chain) throws IOException {
        HttpRequest userRequest = chain.request();
        HttpRequest.RequestBuilder builder = userRequest.newBuilder();
        RequestBody body = userRequest.body;
        if (body != null) {
            if (body.contentType() != null) {
                builder.header("Content-Type", body.contentType().toString());
            }
            builder.header("Content-Length", Long.toString(body.contentLength()));
        }
        if (userRequest.header("Host") == null) {
            int defaultPort = "https".equals(userRequest.url.scheme()) ? 443 : 80;
            builder.header("Host", userRequest.url.host()
                    + (userRequest.url.port() != defaultPort ? ":" + userRequest.url.port() : ""));
        }
        if (userRequest.header("Connection") == null) {
            builder.header("Connection", "Keep-Alive");
        }
        return chain.proceed(builder.build());
    }
}
