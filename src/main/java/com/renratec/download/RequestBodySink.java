package com.renratec.download;

import java.io.IOException;

import okio.Buffer;

/** The request body of an HTTP/2 stream, sent in DATA frames as the peer's windows allow. */
public final class RequestBodySink implements Sink2 {
    private final Http2Stream stream;
    private final Buffer sendBuffer = new Buffer();
    boolean closed;
    boolean finished;

    RequestBodySink(Http2Stream stream) {
        this.stream = stream;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        sendBuffer.write(source, byteCount);
        while (sendBuffer.size() >= Http2Writer.MAX_FRAME_SIZE) {
            emitFrame(false);
        }
    }

    /** Sends one DATA frame of what the windows allow, the last one with END_STREAM when outFinished. */
    private void emitFrame(boolean outFinished) throws IOException {
        long toWrite;
        synchronized (stream) {
            stream.writeTimeout.enter();
            try {
                while (stream.bytesLeftInWriteWindow <= 0 && !finished && !closed && stream.errorCode == null) {
                    stream.waitForIo();
                }
            } finally {
                stream.writeTimeout.exitAndThrow(true);
            }
            if (stream.errorCode != null) throw new com.bytedance.sdk.net.error.ErrorCodeException(stream.errorCode);
            toWrite = Math.min(stream.bytesLeftInWriteWindow, sendBuffer.size());
            stream.bytesLeftInWriteWindow -= toWrite;
        }
        stream.connection.writeData(stream.id, outFinished && toWrite == sendBuffer.size(), sendBuffer, toWrite);
    }

    @Override
    public void flush() throws IOException {
        while (sendBuffer.size() > 0) {
            emitFrame(false);
        }
        stream.connection.flush();
    }

    @Override
    public Timeout2 timeout() {
        return stream.writeTimeout;
    }

    /** Sends what is left and ends the stream's request side. */
    @Override
    public void close() {
        try {
            synchronized (stream) {
                if (closed) return;
            }
            if (!finished) {
                if (sendBuffer.size() > 0) {
                    while (sendBuffer.size() > 0) {
                        emitFrame(true);
                    }
                } else {
                    stream.connection.writeData(stream.id, true, null, 0);
                }
            }
            synchronized (stream) {
                closed = true;
            }
            stream.connection.flush();
            stream.cancelStreamIfNecessary();
        } catch (IOException e) {
            throw Http2Connection.<RuntimeException>sneakyThrow(e);
        }
    }
}
