package com.renratec.download;

public abstract class ForwardingSink implements Sink2 {

    private final Sink2 delegate;

    public ForwardingSink(Sink2 delegate) {
        if (delegate == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + StringDecoder.decode("") + delegate.toString() + StringDecoder.decode("");
    }

    @Override
    public final Timeout2 timeout() {
        return delegate.timeout();
    }
}
