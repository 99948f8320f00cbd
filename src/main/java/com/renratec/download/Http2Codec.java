package com.renratec.download;

import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.ByteString;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Http2Codec implements HttpCodec {

    private final HttpClient2 client;
    private final Interceptor.Chain chain;
    final StreamAllocation streamAllocation;
    private final Http2Connection http2Connection;

    private Http2Stream stream;

    private static final ByteString CONNECTION = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString HOST = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString KEEP_ALIVE = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString PROXY_CONNECTION = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString TRANSFER_ENCODING = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString TE = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString ENCODING = ByteString.encodeUtf8(StringDecoder.decode(""));
    private static final ByteString UPGRADE = ByteString.encodeUtf8(StringDecoder.decode(""));

    private static final List<ByteString> HTTP2_SKIPPED_HEADERS = Util.immutableList(
            CONNECTION,
            HOST,
            KEEP_ALIVE,
            PROXY_CONNECTION,
            TE,
            TRANSFER_ENCODING,
            ENCODING,
            UPGRADE,
            Header2.TARGET_METHOD,
            Header2.TARGET_PATH,
            Header2.TARGET_SCHEME,
            Header2.TARGET_AUTHORITY);
    private static final List<ByteString> CONNECTION_HEADERS = Util.immutableList(
            CONNECTION,
            HOST,
            KEEP_ALIVE,
            PROXY_CONNECTION,
            TE,
            TRANSFER_ENCODING,
            ENCODING,
            UPGRADE);

    public Http2Codec(HttpClient2 client, Interceptor.Chain chain, StreamAllocation streamAllocation,
             Http2Connection connection) {
        this.client = client;
        this.chain = chain;
        this.streamAllocation = streamAllocation;
        this.http2Connection = connection;
    }

    @Override
    public final ResponseBody openResponseBody(HttpResponse4 response) {
        String mediaType = response.header(StringDecoder.decode(""));
        long contentLength = NetUtils.readHeaderAsLong(response);
        ResponseBodySource source = new ResponseBodySource(stream.source);
        return new SourceBody(mediaType, contentLength, Okio2.buffer(source));
    }

    @Override
    public final HttpResponse4.ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
        List<Header2> headerBlock = stream.takeHeaders();
        Headers.Builder headersBuilder = new Headers.Builder();
        StatusLine2 statusLine = null;
        for (int i = 0, size = headerBlock.size(); i < size; i++) {
            Header2 header = headerBlock.get(i);
            if (header == null) {
                if (statusLine != null && statusLine.code == 100) {
                    statusLine = null;
                    headersBuilder = new Headers.Builder();
                }
            } else {
                ByteString name = header.name;
                String value = header.value.utf8();
                if (name.equals(Header2.RESPONSE_STATUS)) {
                    statusLine = StatusLine2.parse(StringDecoder.decode("") + value);
                } else if (!CONNECTION_HEADERS.contains(name)) {
                    Internal.instance.addLenient(headersBuilder, name.utf8(), value);
                }
            }
        }
        if (statusLine == null) {
            throw new ProtocolException(StringDecoder.decode(""));
        }
        HttpResponse4.ResponseBuilder responseBuilder = new HttpResponse4.ResponseBuilder();
        responseBuilder.protocol = Protocol.HTTP_2;
        responseBuilder.code = statusLine.code;
        responseBuilder.message = statusLine.message;
        HttpResponse4.ResponseBuilder result = responseBuilder.headers(headersBuilder.build());
        if (expectContinue && Internal.instance.code(result) == 100) {
            return null;
        }
        return result;
    }

    @Override
    public final RequestBodySink createRequestBody(HttpRequest request, long contentLength) {
        return stream.getSink();
    }

    @Override
    public final void cancel() {
        if (stream != null) {
            stream.closeLater(ErrorCode.CANCEL);
        }
    }

    @Override
    public final void writeRequestHeaders(HttpRequest request) throws IOException {
        if (stream != null) {
            return;
        }
        boolean hasRequestBody = request.body != null;
        Headers headers = request.headers;

        List<Header2> http2Headers = new ArrayList<>(headers.namesAndValues.length / 2 + 4);
        http2Headers.add(new Header2(Header2.TARGET_METHOD, request.method));
        http2Headers.add(new Header2(Header2.TARGET_PATH, UrlUtils.toFullUrl(request.url)));

        String host = request.header(StringDecoder.decode(""));
        if (host != null) {
            http2Headers.add(new Header2(Header2.TARGET_AUTHORITY, host)); // Optional.
        }

        http2Headers.add(new Header2(Header2.TARGET_SCHEME, request.url.scheme()));

        for (int i = 0, size = headers.namesAndValues.length / 2; i < size; i++) {
            ByteString name = ByteString.encodeUtf8(headers.name(i).toLowerCase(Locale.US));
            if (!HTTP2_SKIPPED_HEADERS.contains(name)) {
                http2Headers.add(new Header2(name, headers.value(i)));
            }
        }

        stream = http2Connection.newStream(http2Headers, hasRequestBody);
        stream.readTimeout.timeout(chain.readTimeout(), TimeUnit.MILLISECONDS);
        stream.writeTimeout.timeout(chain.writeTimeout(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final void finishRequest() {
        stream.getSink().close();
    }

    final class ResponseBodySource extends ForwardingSource {
        boolean closed = false;
        long bytesRead = 0;

        ResponseBodySource(Source3 delegate) {
            super(delegate);
        }

        private void notifyClosed() {
            if (closed) return;
            closed = true;
            streamAllocation.streamFinished(false, Http2Codec.this);
        }

        @Override
        public final void close() throws IOException {
            super.close();
            notifyClosed();
        }

        @Override
        public final long read(Buffer sink, long byteCount) {
            try {
                long read = delegate.read(sink, byteCount);
                if (read > 0) {
                    bytesRead += read;
                }
                return read;
            } catch (Throwable e) {
                // the delegate may throw an IOException it does not declare
                if (e instanceof IOException) {
                    notifyClosed();
                }
                throw rethrow(e);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
