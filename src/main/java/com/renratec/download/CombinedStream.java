package com.renratec.download;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Sink;

public final class CombinedStream implements Closeable, Flushable {
    Buffer buffer;
    Sink stream;

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }
}
