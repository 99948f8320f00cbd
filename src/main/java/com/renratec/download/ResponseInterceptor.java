/*
 * Final step of an HTTP call: writes the request through the codec already held by a
 * RealInterceptorChain2 and builds the response from what comes back. The chain is cast directly,
 * so other chain types fail here. Headers go first. A body follows only for qualifying methods,
 * after an optional early read of the response headers. Then the headers are read and a body
 * source is attached. Last come the connection-reuse and empty-body status checks.
 */
package com.renratec.download;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.BufferedSink;

/**
 * 响应拦截器
 */
public final class ResponseInterceptor implements Interceptor {

    /**
     * When true, a 101 response gets an empty body instead of a stream opened on the codec.
     */
    private final boolean forWebSocket;

    public ResponseInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final HttpResponse4 intercept(Chain chain) {
        try {
            RealInterceptorChain2 realChain = (RealInterceptorChain2) chain;
            HttpCodec httpCodec = realChain.httpCodec;
            StreamAllocation streamAllocation = realChain.streamAllocation;
            RealConnection connection = (RealConnection) realChain.connection;
            HttpRequest request = realChain.request;
            long sentRequestMillis = System.currentTimeMillis();

            httpCodec.writeRequestHeaders(request);

            HttpResponse4.ResponseBuilder responseBuilder = null;
            if (AdTypeChecker2.isExtendedType(request.method) && request.body != null) {
                // When this request header matches the fixed value, headers are flushed and
                // response headers read early; a non-null builder means the server answered first,
                // and the body is then not sent.
                if (StringDecoder.decode("").equalsIgnoreCase(request.header(StringDecoder.decode("")))) {
                    httpCodec.flushRequest();
                    responseBuilder = httpCodec.readResponseHeaders(true);
                }

                if (responseBuilder == null) {
                    long contentLength = request.body.contentLength();
                    Sink2 requestBodyOut = httpCodec.createRequestBody(request, contentLength);
                    BufferedSink bufferedRequestBody = Okio2.buffer(new CountingSink(requestBodyOut));
                    request.body.writeTo(bufferedRequestBody);
                    bufferedRequestBody.close();

                } else if (!connection.isHealthy()) {
                    streamAllocation.noNewStreams();
                }
            }

            httpCodec.finishRequest();

            if (responseBuilder == null) {
                responseBuilder = httpCodec.readResponseHeaders(false);
            }
            responseBuilder.request = request;
            responseBuilder.handshake = streamAllocation.connection().handshake;
            responseBuilder.sentRequestAtMillis = sentRequestMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();

            HttpResponse4 response = responseBuilder.build();

            int code = response.code;
            if (forWebSocket && code == 101) {
                HttpResponse4.ResponseBuilder builder = response.newBuilder();
                builder.body = ResponseBody.create(new byte[0]);
                response = builder.build();
            } else {
                HttpResponse4.ResponseBuilder builder = response.newBuilder();
                builder.body = httpCodec.openResponseBody(response);
                response = builder.build();
            }

            // A matching header on either the request or the response stops this connection from
            // carrying further streams.
            if (StringDecoder.decode("").equalsIgnoreCase(response.request.header(StringDecoder.decode("")))
                    || StringDecoder.decode("").equalsIgnoreCase(response.header(StringDecoder.decode("")))) {
                streamAllocation.noNewStreams();
            }
            // Example: a 204 whose body reports length 12 throws ProtocolException; a length of 0
            // or -1 passes.
            if ((code == 204 || code == 205) && response.body.contentLength() > 0) {
                throw new ProtocolException(
                        StringDecoder.decode("") + code + StringDecoder.decode("") + response.body.contentLength());
            }

            return response;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave unwrapped, so callers see the same type
            // the codec threw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Counts bytes as the request body flows into the codec's sink; the count grows only after the
     * delegate write returns without throwing.
     */
    static final class CountingSink extends ForwardingSink {

        long bytesWritten;

        CountingSink(Sink2 delegate) {
            super(delegate);
        }

        @Override
        public final void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            this.bytesWritten += byteCount;
        }
    }
}
