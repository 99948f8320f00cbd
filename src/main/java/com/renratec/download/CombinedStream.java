package com.renratec.download;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class CombinedStream implements Closeable, Flushable {
    DataBuffer buffer;
    DataSink stream;

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }
}
