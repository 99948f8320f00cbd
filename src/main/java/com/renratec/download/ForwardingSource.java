package com.renratec.download;

import okio.Buffer;
import java.io.IOException;

public abstract class ForwardingSource implements Source3 {
    protected final Source3 delegate;

    public ForwardingSource(Source3 delegate) {
        if (delegate == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        this.delegate = delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public final Timeout2 timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + StringDecoder.decode("") + delegate.toString() + StringDecoder.decode("");
    }
}
