package com.renratec.download;

import java.io.IOException;
import okio.Buffer;

final class TimeoutSource implements Source3 {
    final AsyncTimeout2 timeout;
    final Source3 source;

    TimeoutSource(AsyncTimeout2 asyncTimeout2, Source3 source2) {
        this.timeout = asyncTimeout2;
        this.source = source2;
    }

    @Override
    public final long read(Buffer source, long byteCount) throws IOException {
        this.timeout.enter();
        long read;
        try {
            read = this.source.read(source, byteCount);
        } catch (IOException e) {
            throw this.timeout.exitAndWrap(e);
        } catch (Throwable th) {
            this.timeout.exitAndThrow(false);
            throw th;
        }
        this.timeout.exitAndThrow(true);
        return read;
    }

    @Override
    public final Timeout2 timeout() {
        return this.timeout;
    }

    @Override
    public final void close() throws IOException {
        this.timeout.enter();
        try {
            this.source.close();
        } catch (IOException e) {
            throw this.timeout.exitAndWrap(e);
        } catch (Throwable th) {
            this.timeout.exitAndThrow(false);
            throw th;
        }
        this.timeout.exitAndThrow(true);
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("") + this.source + StringDecoder.decode("");
    }
}
