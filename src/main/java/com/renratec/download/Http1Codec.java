package com.renratec.download;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/** HTTP/1.1 on a connection: the request line and headers out, the status line, headers and body in. */
final class Http1Codec implements HttpCodec {
    private final StreamAllocation streamAllocation;
    private final BufferedSource source;
    private final BufferedSink sink;

    Http1Codec(StreamAllocation streamAllocation, BufferedSource source, BufferedSink sink) {
        this.streamAllocation = streamAllocation;
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void writeRequestHeaders(HttpRequest request) throws IOException {
        String query = request.url.encodedQuery();
        sink.writeUtf8(request.method).writeUtf8(" ").writeUtf8(request.url.encodedPath())
                .writeUtf8(query != null ? "?" + query : "").writeUtf8(" HTTP/1.1\r\n");
        for (int i = 0; i < request.headers.namesAndValues.length / 2; i++) {
            sink.writeUtf8(request.headers.name(i)).writeUtf8(": ").writeUtf8(request.headers.value(i)).writeUtf8("\r\n");
        }
        sink.writeUtf8("\r\n");
    }

    @Override
    public Sink2 createRequestBody(HttpRequest request, long contentLength) {
        return new Sink2() {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                sink.write(source, byteCount);
            }

            @Override
            public void flush() throws IOException {
                sink.flush();
            }

            @Override
            public Timeout2 timeout() {
                return Timeout2.NONE;
            }

            @Override
            public void close() throws IOException {
                sink.flush();
            }
        };
    }

    @Override
    public void flushRequest() throws IOException {
        sink.flush();
    }

    @Override
    public void finishRequest() throws IOException {
        sink.flush();
    }

    @Override
    public HttpResponse4.ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
        StatusLine2 statusLine = StatusLine2.parse(source.readUtf8LineStrict());
        HttpResponse4.ResponseBuilder builder = new HttpResponse4.ResponseBuilder();
        builder.protocol = statusLine.protocol;
        builder.code = statusLine.code;
        builder.message = statusLine.message;
        for (String line = source.readUtf8LineStrict(); line.length() != 0; line = source.readUtf8LineStrict()) {
            Internal.instance.addLenient(builder.headers, line);
        }
        if (expectContinue && statusLine.code == 100) {
            return null;
        }
        return builder;
    }

    @Override
    public ResponseBody openResponseBody(HttpResponse4 response) throws IOException {
        String length = response.header("Content-Length");
        final long contentLength = length == null ? -1 : Long.parseLong(length);
        final Source body;
        if ("chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
            body = new ChunkedSource();
        } else if (contentLength != -1) {
            body = new FixedLengthSource(contentLength);
        } else {
            streamAllocation.noNewStreams();
            body = new FixedLengthSource(-1);
        }
        final BufferedSource bufferedBody = Okio.buffer(body);
        return new ResponseBody() {
            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public BufferedSource source() {
                return bufferedBody;
            }
        };
    }

    @Override
    public void cancel() {
        RealConnection connection = streamAllocation.connection();
        if (connection != null) {
            okhttp3.internal.Util.closeQuietly(connection.socket);
        }
    }

    /** The end of a body: the connection goes back to the pool once the body is read to its end. */
    private abstract class BodySource implements Source {
        boolean closed;

        final void endOfInput(boolean reuse) {
            if (!closed) {
                closed = true;
                streamAllocation.streamFinished(!reuse, Http1Codec.this);
            }
        }

        @Override
        public Timeout timeout() {
            return source.timeout();
        }

        @Override
        public void close() {
            endOfInput(false);
        }
    }

    private final class FixedLengthSource extends BodySource {
        private long bytesRemaining;
        private final boolean untilClose;

        /** A body of the given length, or, for -1, one that ends when the server closes the connection. */
        FixedLengthSource(long length) {
            untilClose = length == -1;
            bytesRemaining = untilClose ? Long.MAX_VALUE : length;
            if (length == 0) {
                endOfInput(true);
            }
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            if (bytesRemaining == 0) {
                return -1;
            }
            long read = source.read(sink, Math.min(bytesRemaining, byteCount));
            if (read == -1) {
                if (!untilClose) {
                    endOfInput(false);
                    throw new ProtocolException("unexpected end of stream");
                }
                bytesRemaining = 0;
                endOfInput(false);
                return -1;
            }
            bytesRemaining -= read;
            if (bytesRemaining == 0) {
                endOfInput(true);
            }
            return read;
        }
    }

    private final class ChunkedSource extends BodySource {
        private long bytesRemainingInChunk;
        private boolean hasMoreChunks = true;

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            if (!hasMoreChunks) {
                return -1;
            }
            if (bytesRemainingInChunk == 0) {
                if (closed) {
                    return -1;
                }
                String line = source.readUtf8LineStrict();
                if (line.isEmpty()) {
                    line = source.readUtf8LineStrict();
                }
                int end = line.indexOf(';');
                bytesRemainingInChunk = Long.parseLong((end == -1 ? line : line.substring(0, end)).trim(), 16);
                if (bytesRemainingInChunk == 0) {
                    hasMoreChunks = false;
                    while (source.readUtf8LineStrict().length() != 0) {
                        // trailers are dropped
                    }
                    endOfInput(true);
                    return -1;
                }
            }
            long read = source.read(sink, Math.min(byteCount, bytesRemainingInChunk));
            if (read == -1) {
                endOfInput(false);
                throw new ProtocolException("unexpected end of stream");
            }
            bytesRemainingInChunk -= read;
            return read;
        }
    }
}
