/*
 * A base Sink2 that passes writes, flushes, closes and timeout lookups straight to one wrapped
 * sink. Subclasses may override write, flush, close or toString, but timeout is final and always
 * returns the delegate's.
 */
package com.renratec.download;

import okio.Buffer;
import java.io.IOException;

public abstract class ForwardingSink implements Sink2 {

    private final Sink2 delegate;

    public ForwardingSink(Sink2 delegate) {
        // Rejecting null here means no forwarding method needs its own check.
        if (delegate == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void flush() throws IOException {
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
