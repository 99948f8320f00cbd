package com.renratec.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流引用类
 *
 */
public final class ContentLengthInputStream extends InputStream {
    private final InputStream inputStream;
    private final int length;

    public ContentLengthInputStream(InputStream inputStream, int length) {
        this.inputStream = inputStream;
        this.length = length;
    }

    @Override
    public final int available() {
        return length;
    }

    @Override
    public final void close() throws IOException {
        inputStream.close();
    }

    @Override
    public final void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public final int read() throws IOException {
        return inputStream.read();
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return inputStream.read(buffer);
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return inputStream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public final void reset() throws IOException {
        inputStream.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        return inputStream.skip(byteCount);
    }
}
