package com.renratec.download;

import java.io.IOException;

/** Writes a request to a connection and reads its response. */
public interface HttpCodec {
    void writeRequestHeaders(HttpRequest request) throws IOException;

    Sink2 createRequestBody(HttpRequest request, long contentLength);

    /** Sends what is buffered; an HTTP/2 stream has sent its headers already. */
    default void flushRequest() throws IOException {
    }

    void finishRequest() throws IOException;

    HttpResponse4.ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    ResponseBody openResponseBody(HttpResponse4 response) throws IOException;

    void cancel();
}
