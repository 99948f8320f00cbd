package com.renratec.download;

public abstract class ForwardingSource implements Source3 {
    protected final Source3 delegate;

    public ForwardingSource(Source3 delegate) {
        if (delegate == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        this.delegate = delegate;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        return delegate.read(sink, byteCount);
    }

    @Override
    public final Timeout2 timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + StringDecoder.decode("") + delegate.toString() + StringDecoder.decode("");
    }
}
