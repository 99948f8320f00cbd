package com.renratec.download;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;

/** Receives bytes, the counterpart of Source3, under a Timeout2. */
public interface Sink2 extends Closeable, Flushable {
    void write(Buffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    Timeout2 timeout();

    @Override
    void close() throws IOException;
}
