package com.renratec.download;

import java.io.IOException;

import okio.Buffer;

final class TimeoutSink implements Sink2 {
    final AsyncTimeout2 timeout;
    final Sink2 sink;

    TimeoutSink(AsyncTimeout2 asyncTimeout2, Sink2 sink2) {
        this.timeout = asyncTimeout2;
        this.sink = sink2;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        ByteUtils.checkOffsetAndCount(source.size(), 0, byteCount);
        while (byteCount > 0) {
            // At most 64 KiB under one timeout (okio's buffer keeps its segments to itself).
            long toWrite = Math.min(byteCount, 65536);
            this.timeout.enter();
            try {
                this.sink.write(source, toWrite);
                byteCount -= toWrite;
            } catch (IOException e) {
                throw this.timeout.exitAndWrap(e);
            } catch (Throwable th) {
                this.timeout.exitAndThrow(false);
                throw th;
            }
            this.timeout.exitAndThrow(true);
        }
    }

    @Override
    public final void flush() throws IOException {
        this.timeout.enter();
        try {
            this.sink.flush();
        } catch (IOException e) {
            throw this.timeout.exitAndWrap(e);
        } catch (Throwable th) {
            this.timeout.exitAndThrow(false);
            throw th;
        }
        this.timeout.exitAndThrow(true);
    }

    @Override
    public final void close() throws IOException {
        this.timeout.enter();
        try {
            this.sink.close();
        } catch (IOException e) {
            throw this.timeout.exitAndWrap(e);
        } catch (Throwable th) {
            this.timeout.exitAndThrow(false);
            throw th;
        }
        this.timeout.exitAndThrow(true);
    }

    @Override
    public final Timeout2 timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("") + this.sink + StringDecoder.decode("");
    }
}
