package com.renratec.download;

import okhttp3.Handshake;
import okhttp3.Protocol;

/** The answer to an HttpRequest: status line, headers, body and the responses that led to it. */
public final class HttpResponse4 {
    public final HttpRequest request;
    public final Protocol protocol;
    public final int code;
    public final String message;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final HttpResponse4 priorResponse;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    private volatile CacheControl cacheControl;

    HttpResponse4(ResponseBuilder builder) {
        this.request = builder.request;
        this.protocol = builder.protocol;
        this.code = builder.code;
        this.message = builder.message;
        this.handshake = builder.handshake;
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.priorResponse = builder.priorResponse;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
    }

    public final String header(String name) {
        return headers.get(name);
    }

    public final CacheControl cacheControl() {
        CacheControl result = cacheControl;
        if (result == null) {
            result = CacheControl.parse(headers);
            cacheControl = result;
        }
        return result;
    }

    public final ResponseBuilder newBuilder() {
        return new ResponseBuilder(this);
    }

    @Override
    public final String toString() {
        return "Response{protocol=" + protocol + ", code=" + code + ", message=" + message
                + ", url=" + (request == null ? null : request.url) + '}';
    }

    public static final class ResponseBuilder {
        public HttpRequest request;
        public Protocol protocol;
        public int code = -1;
        public String message;
        public Handshake handshake;
        public Headers.Builder headers;
        public ResponseBody body;
        public HttpResponse4 priorResponse;
        public long sentRequestAtMillis;
        public long receivedResponseAtMillis;

        public ResponseBuilder() {
            this.headers = new Headers.Builder();
        }

        ResponseBuilder(HttpResponse4 response) {
            this.request = response.request;
            this.protocol = response.protocol;
            this.code = response.code;
            this.message = response.message;
            this.handshake = response.handshake;
            this.headers = response.headers.newBuilder();
            this.body = response.body;
            this.priorResponse = response.priorResponse;
            this.sentRequestAtMillis = response.sentRequestAtMillis;
            this.receivedResponseAtMillis = response.receivedResponseAtMillis;
        }

        public final ResponseBuilder headers(Headers headers) {
            this.headers = headers.newBuilder();
            return this;
        }

        public final HttpResponse4 build() {
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            return new HttpResponse4(this);
        }
    }
}
