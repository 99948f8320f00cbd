package com.renratec.download;

import okhttp3.HttpUrl;

import java.net.URL;

public final class HttpRequest {

    private volatile CacheControl cacheControl;
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    final Object tag;

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(this.method);
        sb.append(StringDecoder.decode(""));
        sb.append(this.url);
        sb.append(StringDecoder.decode(""));
        Object obj = this.tag;
        if (obj == this) {
            obj = null;
        }
        sb.append(obj);
        sb.append('}');
        return sb.toString();
    }

    public final RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }

    public final String header(String name) {
        return this.headers.get(name);
    }

    public final CacheControl cacheControl() {
        CacheControl cacheControl = this.cacheControl;
        if (cacheControl != null) {
            return cacheControl;
        }
        CacheControl parse = CacheControl.parse(this.headers);
        this.cacheControl = parse;
        return parse;
    }

    HttpRequest(RequestBuilder requestBuilder) {
        this.url = requestBuilder.url;
        this.method = requestBuilder.method;
        this.headers = requestBuilder.headersBuilder.build();
        this.body = requestBuilder.body;
        this.tag = requestBuilder.tag != null ? requestBuilder.tag : this;
    }

    public static final class RequestBuilder {
        String method;
        public Headers.Builder headersBuilder;
        HttpUrl url;
        RequestBody body;
        Object tag;

        public final RequestBuilder url(URL url) {
            HttpUrl r = HttpUrl.get(url);
            if (r != null) {
                return url(r);
            }
            throw new IllegalArgumentException(StringDecoder.decode("") + url);
        }

        public RequestBuilder() {
            this.method = StringDecoder.decode("");
            this.headersBuilder = new Headers.Builder();
        }

        public final RequestBuilder url(HttpUrl url) {
            if (url != null) {
                this.url = url;
                return this;
            }
            throw new NullPointerException(StringDecoder.decode(""));
        }

        public final RequestBuilder post(RequestBody requestBody) {
            return method(StringDecoder.decode(""), requestBody);
        }

        public final RequestBuilder removeHeader(String name) {
            this.headersBuilder.removeAll(name);
            return this;
        }

        public final HttpRequest build() {
            if (this.url != null) {
                return new HttpRequest(this);
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        public final RequestBuilder addHeader(String name, String value) {
            this.headersBuilder.add(name, value);
            return this;
        }

        public final RequestBuilder method(String method, RequestBody body) {
            if (method == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            if (method.length() == 0) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            if (body != null && !AdTypeChecker2.isExtendedType(method)) {
                throw new IllegalArgumentException(StringDecoder.decode("") + method + StringDecoder.decode(""));
            }
            if (body == null && AdTypeChecker2.isBasicType(method)) {
                throw new IllegalArgumentException(StringDecoder.decode("") + method + StringDecoder.decode(""));
            }
            this.method = method;
            this.body = body;
            return this;
        }

        public final RequestBuilder header(String name, String value) {
            this.headersBuilder.set(name, value);
            return this;
        }

        RequestBuilder(HttpRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.body = request.body;
            this.tag = request.tag;
            this.headersBuilder = request.headers.newBuilder();
        }
    }
}
