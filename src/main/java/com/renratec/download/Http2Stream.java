package com.renratec.download;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

import com.bytedance.sdk.net.error.ErrorCodeException;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.BufferedSource;

/** One stream of an HTTP/2 connection: the request's headers and body out, the response's in. */
public final class Http2Stream {
    final int id;
    final Http2Connection connection;
    /** Bytes the peer lets this stream send still. */
    long bytesLeftInWriteWindow;
    /** Bytes read by the caller and not yet handed back to the peer in a WINDOW_UPDATE. */
    long unacknowledgedBytesRead;
    private List<Header2> headers;
    ErrorCode errorCode;
    final StreamSource source;
    private final RequestBodySink sink;
    final AsyncTimeout2 readTimeout = new StreamTimeout();
    final AsyncTimeout2 writeTimeout = new StreamTimeout();

    Http2Stream(int id, Http2Connection connection, boolean outFinished, boolean inFinished) {
        this.id = id;
        this.connection = connection;
        this.bytesLeftInWriteWindow = connection.peerSettings.initialWindowSize();
        this.source = new StreamSource(connection.settings.initialWindowSize());
        this.sink = new RequestBodySink(this);
        this.source.finished = inFinished;
        this.sink.finished = outFinished;
    }

    public RequestBodySink getSink() {
        return sink;
    }

    /** Waits for the response's headers and takes them. */
    public synchronized List<Header2> takeHeaders() throws IOException {
        readTimeout.enter();
        try {
            while (headers == null && errorCode == null) {
                waitForIo();
            }
        } finally {
            readTimeout.exitAndThrow(true);
        }
        List<Header2> result = headers;
        if (result == null) throw new ErrorCodeException(errorCode);
        headers = null;
        return result;
    }

    synchronized boolean isOpen() {
        return errorCode == null && !((source.finished || source.closed) && (sink.finished || sink.closed));
    }

    void receiveHeaders(List<Header2> headerBlock) {
        boolean open;
        synchronized (this) {
            headers = headerBlock;
            open = isOpen();
            notifyAll();
        }
        if (!open) connection.removeStream(id);
    }

    void receiveData(BufferedSource in, int length) throws IOException {
        source.receive(in, length);
    }

    void receiveFin() {
        boolean open;
        synchronized (this) {
            source.finished = true;
            open = isOpen();
            notifyAll();
        }
        if (!open) connection.removeStream(id);
    }

    synchronized void receiveRstStream(ErrorCode errorCode) {
        if (this.errorCode == null) {
            this.errorCode = errorCode;
            notifyAll();
        }
    }

    void addBytesToWriteWindow(long delta) {
        synchronized (this) {
            bytesLeftInWriteWindow += delta;
            notifyAll();
        }
    }

    /** Resets the stream if one side is still open once the caller closed its source. */
    void cancelStreamIfNecessary() throws IOException {
        boolean cancel;
        synchronized (this) {
            cancel = !source.finished && source.closed && (sink.finished || sink.closed);
        }
        if (cancel) {
            closeLater(ErrorCode.CANCEL);
        } else if (!isOpen()) {
            connection.removeStream(id);
        }
    }

    void closeLater(ErrorCode errorCode) {
        synchronized (this) {
            if (this.errorCode != null) return;
            this.errorCode = errorCode;
            notifyAll();
        }
        connection.removeStream(id);
        connection.writeSynResetLater(id, errorCode);
    }

    void waitForIo() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    /** The response body as it comes in DATA frames. */
    final class StreamSource implements Source3 {
        private final Buffer receiveBuffer = new Buffer();
        private final Buffer readBuffer = new Buffer();
        private final long maxByteCount;
        boolean closed;
        boolean finished;

        StreamSource(long maxByteCount) {
            this.maxByteCount = maxByteCount;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long read;
            synchronized (Http2Stream.this) {
                readTimeout.enter();
                try {
                    while (readBuffer.size() == 0 && !finished && !closed && errorCode == null) {
                        waitForIo();
                    }
                } finally {
                    readTimeout.exitAndThrow(true);
                }
                if (closed) throw new IOException("stream closed");
                if (readBuffer.size() == 0) {
                    if (errorCode != null) throw new ErrorCodeException(errorCode);
                    return -1;
                }
                read = readBuffer.read(sink, Math.min(byteCount, readBuffer.size()));
                unacknowledgedBytesRead += read;
                if (unacknowledgedBytesRead >= connection.settings.initialWindowSize() / 2) {
                    connection.writeWindowUpdateLater(id, unacknowledgedBytesRead);
                    unacknowledgedBytesRead = 0;
                }
            }
            connection.bytesRead(read);
            return read;
        }

        void receive(BufferedSource in, long byteCount) throws IOException {
            boolean flowControlError;
            synchronized (Http2Stream.this) {
                flowControlError = byteCount + readBuffer.size() > maxByteCount;
            }
            if (flowControlError) {
                in.skip(byteCount);
                closeLater(ErrorCode.FLOW_CONTROL_ERROR);
                return;
            }
            while (byteCount > 0) {
                long read = in.read(receiveBuffer, byteCount);
                if (read == -1) throw new java.io.EOFException();
                byteCount -= read;
            }
            synchronized (Http2Stream.this) {
                boolean wasEmpty = readBuffer.size() == 0;
                readBuffer.writeAll(receiveBuffer);
                if (closed) readBuffer.clear();
                if (wasEmpty) Http2Stream.this.notifyAll();
            }
        }

        @Override
        public Timeout2 timeout() {
            return readTimeout;
        }

        @Override
        public void close() throws IOException {
            synchronized (Http2Stream.this) {
                closed = true;
                readBuffer.clear();
                Http2Stream.this.notifyAll();
            }
            cancelStreamIfNecessary();
        }
    }

    /** A timeout of this stream; when it fires the stream is reset. */
    final class StreamTimeout extends AsyncTimeout2 {
        @Override
        protected void timedOut() {
            closeLater(ErrorCode.CANCEL);
        }
    }
}
