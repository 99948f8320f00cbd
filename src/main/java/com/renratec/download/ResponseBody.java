/*
 * Defines a response body as a length plus an okio BufferedSource. create wraps a byte array in an
 * in-memory Buffer, and close closes whatever source returns.
 */
package com.renratec.download;

import java.io.Closeable;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Represents response-body.
 */
public abstract class ResponseBody implements Closeable {
    /** Creates a response-body backed by the given bytes. */
    public static ResponseBody create(final byte bytes[]) {
        // The bytes are copied into an okio Buffer at once. The returned body reports the array's
        // length and hands out this same Buffer from every source() call, so bytes read by one
        // caller are gone for the next.
        final Buffer buffer = new Buffer().write(bytes);
        final long length = bytes.length;
        if (buffer == null) throw new NullPointerException(StringDecoder.decode(""));
        return new ResponseBody() {
            final MediaType mediaType = null;

            @Override
            public final long contentLength() {
                return length;
            }

            @Override
            public final BufferedSource source() {
                return buffer;
            }
        };
    }

    /**
     * Gets content-length.
     *
     * @return content-length.
     */
    public abstract long contentLength();

    /**
     * Gets source for reading.
     *
     * @return source.
     */
    public abstract BufferedSource source();

    @Override
    public void close() {
        // closeQuietly suppresses checked exceptions from closing the source.
        Util.closeQuietly(source());
    }
}
