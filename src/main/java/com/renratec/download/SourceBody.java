/*
 * Response body that returns the buffered source and length it was given, without reading or
 * copying anything itself.
 */
package com.renratec.download;

import okio.BufferedSource;

public final class SourceBody extends ResponseBody {

    private final String contentType;
    private final long length;
    private final BufferedSource source;

    public SourceBody(String contentType, long length, BufferedSource source) {
        this.contentType = contentType;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
