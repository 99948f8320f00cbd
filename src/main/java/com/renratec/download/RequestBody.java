package com.renratec.download;

import java.io.IOException;

import okio.BufferedSink;

/** Body of an HttpRequest: its media type, its length and the bytes it writes. */
public abstract class RequestBody {
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /** A body of the first byteCount bytes of content. */
    public static RequestBody create(final MediaType contentType, final byte[] content, final int byteCount) {
        if (content == null) {
            throw new NullPointerException();
        }
        if (byteCount < 0 || byteCount > content.length) {
            throw new ArrayIndexOutOfBoundsException(byteCount);
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, 0, byteCount);
            }
        };
    }
}
