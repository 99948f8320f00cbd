/*
 * Adapts an InputStream to Source2 by reading into one reusable ByteChunk of fixed size.
 */
package com.renratec.download;

import java.io.IOException;
import java.io.InputStream;

public final class StreamSource implements Source2 {
    private final InputStream stream;
    private final ByteChunk buffer;

    public StreamSource(InputStream stream, int bufSize) {
        this.stream = stream;
        this.buffer = new ByteChunk(bufSize);
    }

    @Override
    public final ByteChunk read() throws IOException {
        // Overwrites the same chunk on each call; size is the byte count from read, or -1 at end
        // of stream, so callers must use it before reading again.
        buffer.size = stream.read(buffer.data);
        return buffer;
    }

    @Override
    public final void release(ByteChunk chunk) {
    }

    @Override
    public final void close2() {
        try {
            stream.close();
        } catch (Throwable ignored) {
        }
    }
}
