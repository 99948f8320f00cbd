package com.renratec.download;

import java.io.InputStream;
import java.util.List;

/** What an HttpStack got back: status, headers and, if there is one, the body stream. */
public final class HttpResponse3 {
    public final int statusCode;
    public final List<KeyValue> headers;
    public final int contentLength;
    public final InputStream body;

    public HttpResponse3(int statusCode, List<KeyValue> headers) {
        this(statusCode, headers, -1, null);
    }

    public HttpResponse3(int statusCode, List<KeyValue> headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }
}
