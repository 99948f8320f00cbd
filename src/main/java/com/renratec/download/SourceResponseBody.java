/*
 * Presents an already-open okio BufferedSource as a ResponseBody. It reports a fixed content
 * length and holds an optional content type, both given at construction.
 */
package com.renratec.download;

import javax.annotation.Nullable;

import okio.BufferedSource;

public final class SourceResponseBody extends ResponseBody
{
    private final BufferedSource source;
    @Nullable private final String contentType;
    private final long contentLength;

    @Override
    public final long contentLength( )
    {
        return this.contentLength;
    }

    @Override
    public final BufferedSource source( )
    {
        // Returns the same source object on every call, so all readers consume one shared stream.
        return this.source;
    }

    /**
     * No argument is checked, and contentLength is reported exactly as passed.
     */
    public SourceResponseBody(@Nullable final String contentType, final long contentLength, final BufferedSource source)
    {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }
}
