package com.renratec.download;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bytedance.sdk.net.error.a;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

/** An HTTP/2 connection (RFC 7540): its streams, flow-control windows, and a thread that reads its frames. */
public final class Http2Connection implements Closeable {
    /** The connection that carries this one; cancelling it closes the socket. */
    final RealConnection connectionHandle;
    final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    /** Our settings, sent at start. */
    final Http2Settings settings = new Http2Settings();
    /** The peer's settings, as its SETTINGS frames give them. */
    Http2Settings peerSettings = new Http2Settings();
    final Http2Writer writer;
    final FrameReader reader;
    private int nextStreamId = 1;
    private boolean shutdown;
    long bytesLeftInWriteWindow;
    private long unacknowledgedBytesRead;

    Http2Connection(RealConnection connectionHandle, BufferedSource source, BufferedSink sink) {
        this.connectionHandle = connectionHandle;
        this.writer = new Http2Writer(sink, true);
        this.reader = new FrameReader(source, true);
        this.settings.set(7, 16 * 1024 * 1024);
        this.bytesLeftInWriteWindow = peerSettings.initialWindowSize();
    }

    /** Sends the preface and our settings and starts reading the peer's frames. */
    void start() throws IOException {
        writer.connectionPreface();
        writer.settings(settings);
        int windowDelta = settings.initialWindowSize() - 65535;
        if (windowDelta != 0) writer.windowUpdate(0, windowDelta);
        Thread thread = new Thread(new ReaderRunnable(), "Http2Connection " + connectionHandle.route.address.host);
        thread.setDaemon(true);
        thread.start();
    }

    public Http2Stream newStream(List<Header2> requestHeaders, boolean out) throws IOException {
        Http2Stream stream;
        synchronized (writer) {
            synchronized (this) {
                if (shutdown) throw new a();
                int streamId = nextStreamId;
                nextStreamId += 2;
                stream = new Http2Stream(streamId, this, !out, false);
                streams.put(streamId, stream);
            }
            writer.headers(!out, stream.id, requestHeaders);
        }
        writer.flush();
        return stream;
    }

    synchronized boolean isShutdown() {
        return shutdown;
    }

    synchronized Http2Stream removeStream(int streamId) {
        Http2Stream stream = streams.remove(streamId);
        notifyAll();
        return stream;
    }

    /** Writes a DATA frame, waiting for room in the connection's window. */
    void writeData(int streamId, boolean outFinished, Buffer buffer, long byteCount) throws IOException {
        if (byteCount == 0) {
            writer.data(outFinished, streamId, buffer, 0);
            return;
        }
        while (byteCount > 0) {
            int toWrite;
            synchronized (this) {
                try {
                    while (bytesLeftInWriteWindow <= 0) {
                        if (!streams.containsKey(streamId)) throw new IOException("stream closed");
                        wait();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new java.io.InterruptedIOException();
                }
                toWrite = (int) Math.min(Math.min(byteCount, bytesLeftInWriteWindow), Http2Writer.MAX_FRAME_SIZE);
                bytesLeftInWriteWindow -= toWrite;
            }
            byteCount -= toWrite;
            writer.data(outFinished && byteCount == 0, streamId, buffer, toWrite);
        }
    }

    void flush() throws IOException {
        writer.flush();
    }

    /** Counts bytes the caller read and hands them back to the peer once half the window is used. */
    void bytesRead(long read) {
        long update = 0;
        synchronized (this) {
            unacknowledgedBytesRead += read;
            if (unacknowledgedBytesRead >= settings.initialWindowSize() / 2) {
                update = unacknowledgedBytesRead;
                unacknowledgedBytesRead = 0;
            }
        }
        if (update > 0) writeWindowUpdateLater(0, update);
    }

    void writeSynResetLater(int streamId, ErrorCode errorCode) {
        try {
            writer.rstStream(streamId, errorCode);
        } catch (IOException ignored) {
        }
    }

    void writeWindowUpdateLater(int streamId, long increment) {
        try {
            writer.windowUpdate(streamId, increment);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() throws IOException {
        close(ErrorCode.NO_ERROR, ErrorCode.CANCEL);
    }

    void close(ErrorCode connectionCode, ErrorCode streamCode) {
        List<Http2Stream> toClose;
        boolean wasShutdown;
        synchronized (this) {
            wasShutdown = shutdown;
            shutdown = true;
            toClose = new ArrayList<>(streams.values());
            streams.clear();
            notifyAll();
        }
        if (!wasShutdown) {
            try {
                writer.goAway(0, connectionCode);
            } catch (IOException ignored) {
            }
        }
        for (Http2Stream stream : toClose) {
            stream.receiveRstStream(streamCode);
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
        connectionHandle.cancel();
    }

    /** Reads the peer's frames until the connection ends and hands each to its stream. */
    final class ReaderRunnable implements Runnable, FrameReader.Handler2 {
        @Override
        public void run() {
            ErrorCode connectionCode = ErrorCode.INTERNAL_ERROR;
            ErrorCode streamCode = ErrorCode.INTERNAL_ERROR;
            try {
                if (!reader.nextFrame(true, this)) throw new IOException("no connection preface");
                while (reader.nextFrame(false, this)) {
                }
                connectionCode = ErrorCode.NO_ERROR;
                streamCode = ErrorCode.CANCEL;
            } catch (IOException e) {
                connectionCode = ErrorCode.PROTOCOL_ERROR;
                streamCode = ErrorCode.PROTOCOL_ERROR;
            } finally {
                close(connectionCode, streamCode);
            }
        }

        @Override
        public void data(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException {
            Http2Stream stream;
            synchronized (Http2Connection.this) {
                stream = streams.get(streamId);
            }
            if (stream == null) {
                writeSynResetLater(streamId, ErrorCode.PROTOCOL_ERROR);
                bytesRead(length);
                source.skip(length);
                return;
            }
            stream.receiveData(source, length);
            if (inFinished) stream.receiveFin();
        }

        @Override
        public void headers(boolean inFinished, int streamId, List<Header2> headerBlock) {
            Http2Stream stream;
            synchronized (Http2Connection.this) {
                stream = streams.get(streamId);
            }
            if (stream == null) {
                writeSynResetLater(streamId, ErrorCode.PROTOCOL_ERROR);
                return;
            }
            stream.receiveHeaders(headerBlock);
            if (inFinished) stream.receiveFin();
        }

        @Override
        public void rstStream(int streamId, ErrorCode errorCode) {
            Http2Stream stream = removeStream(streamId);
            if (stream != null) stream.receiveRstStream(errorCode);
        }

        @Override
        public void settings(Http2Settings newSettings) {
            List<Http2Stream> toUpdate;
            long delta = 0;
            synchronized (Http2Connection.this) {
                int priorWindowSize = peerSettings.initialWindowSize();
                for (int i = 0; i < newSettings.values.length; i++) {
                    if (newSettings.isSet(i)) peerSettings.set(i, newSettings.values[i]);
                }
                int peerWindowSize = peerSettings.initialWindowSize();
                if (peerWindowSize != -1 && peerWindowSize != priorWindowSize) delta = peerWindowSize - priorWindowSize;
                toUpdate = new ArrayList<>(streams.values());
            }
            for (Http2Stream stream : toUpdate) {
                stream.addBytesToWriteWindow(delta);
            }
            try {
                writer.applyAndAckSettings();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void ping(boolean ack, int payload1, int payload2) {
            if (ack) return;
            try {
                writer.ping(true, payload1, payload2);
            } catch (IOException ignored) {
            }
        }

        @Override
        public void goAway(int lastGoodStreamId) {
            List<Http2Stream> refused = new ArrayList<>();
            synchronized (Http2Connection.this) {
                shutdown = true;
                for (Http2Stream stream : streams.values()) {
                    if (stream.id > lastGoodStreamId) refused.add(stream);
                }
            }
            for (Http2Stream stream : refused) {
                stream.receiveRstStream(ErrorCode.REFUSED_STREAM);
                removeStream(stream.id);
            }
        }

        @Override
        public void windowUpdate(int streamId, long windowSizeIncrement) {
            if (streamId == 0) {
                synchronized (Http2Connection.this) {
                    bytesLeftInWriteWindow += windowSizeIncrement;
                    Http2Connection.this.notifyAll();
                }
                return;
            }
            Http2Stream stream;
            synchronized (Http2Connection.this) {
                stream = streams.get(streamId);
            }
            if (stream != null) stream.addBytesToWriteWindow(windowSizeIncrement);
        }

        @Override
        public void pushPromise(int streamId, List<Header2> requestHeaders) {
            // Server push is not asked for; a promised stream is refused.
            writeSynResetLater(streamId, ErrorCode.REFUSED_STREAM);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
