package com.renratec.download;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.BufferedSink;

/** Writes HTTP/2 frames (RFC 7540 4, 6), the counterpart of FrameReader. */
final class Http2Writer implements Closeable {
    static final int MAX_FRAME_SIZE = 16384;
    private final BufferedSink sink;
    private final boolean client;
    private final Buffer hpackBuffer = new Buffer();
    private final Hpack.HpackWriter hpackWriter = new Hpack.HpackWriter(hpackBuffer);
    private boolean closed;

    Http2Writer(BufferedSink sink, boolean client) {
        this.sink = sink;
        this.client = client;
    }

    synchronized void connectionPreface() throws IOException {
        if (closed) throw new IOException("closed");
        if (!client) return;
        sink.write(Http2Util.CONNECTION_PREFACE);
        sink.flush();
    }

    synchronized void applyAndAckSettings() throws IOException {
        if (closed) throw new IOException("closed");
        frameHeader(0, 0, (byte) 4, (byte) 1);
        sink.flush();
    }

    synchronized void settings(Http2Settings settings) throws IOException {
        if (closed) throw new IOException("closed");
        int count = Integer.bitCount(settings.flags);
        frameHeader(0, count * 6, (byte) 4, (byte) 0);
        for (int i = 0; i < settings.values.length; i++) {
            if (!settings.isSet(i)) continue;
            // FrameReader takes ids 3 and 4 to the slots 4 and 7.
            int id = i == 4 ? 3 : i == 7 ? 4 : i;
            sink.writeShort(id);
            sink.writeInt(settings.values[i]);
        }
        sink.flush();
    }

    synchronized void headers(boolean outFinished, int streamId, List<Header2> headerBlock) throws IOException {
        if (closed) throw new IOException("closed");
        hpackWriter.writeHeaders(headerBlock);
        long byteCount = hpackBuffer.size();
        int length = (int) Math.min(MAX_FRAME_SIZE, byteCount);
        byte flags = (byte) ((byteCount == length ? 4 : 0) | (outFinished ? 1 : 0));
        frameHeader(streamId, length, (byte) 1, flags);
        sink.write(hpackBuffer, length);
        byteCount -= length;
        while (byteCount > 0) {
            length = (int) Math.min(MAX_FRAME_SIZE, byteCount);
            byteCount -= length;
            frameHeader(streamId, length, (byte) 9, (byte) (byteCount == 0 ? 4 : 0));
            sink.write(hpackBuffer, length);
        }
    }

    synchronized void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException {
        if (closed) throw new IOException("closed");
        frameHeader(streamId, byteCount, (byte) 0, (byte) (outFinished ? 1 : 0));
        if (byteCount > 0) sink.write(source, byteCount);
    }

    synchronized void rstStream(int streamId, ErrorCode errorCode) throws IOException {
        if (closed) throw new IOException("closed");
        frameHeader(streamId, 4, (byte) 3, (byte) 0);
        sink.writeInt(errorCode.httpCode);
        sink.flush();
    }

    synchronized void ping(boolean ack, int payload1, int payload2) throws IOException {
        if (closed) throw new IOException("closed");
        frameHeader(0, 8, (byte) 6, (byte) (ack ? 1 : 0));
        sink.writeInt(payload1);
        sink.writeInt(payload2);
        sink.flush();
    }

    synchronized void goAway(int lastGoodStreamId, ErrorCode errorCode) throws IOException {
        if (closed) throw new IOException("closed");
        frameHeader(0, 8, (byte) 7, (byte) 0);
        sink.writeInt(lastGoodStreamId);
        sink.writeInt(errorCode.httpCode);
        sink.flush();
    }

    synchronized void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
        if (closed) throw new IOException("closed");
        frameHeader(streamId, 4, (byte) 8, (byte) 0);
        sink.writeInt((int) windowSizeIncrement);
        sink.flush();
    }

    synchronized void flush() throws IOException {
        if (closed) throw new IOException("closed");
        sink.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        sink.close();
    }

    void frameHeader(int streamId, int length, byte type, byte flags) throws IOException {
        if (FrameReader.LOGGER.isLoggable(Level.FINE)) {
            FrameReader.LOGGER.fine(Http2Util.frameLog(false, streamId, length, type, flags));
        }
        sink.writeByte((length >>> 16) & 0xff);
        sink.writeByte((length >>> 8) & 0xff);
        sink.writeByte(length & 0xff);
        sink.writeByte(type & 0xff);
        sink.writeByte(flags & 0xff);
        sink.writeInt(streamId & 0x7fffffff);
    }
}
