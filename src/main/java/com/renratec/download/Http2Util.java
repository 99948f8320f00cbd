package com.renratec.download;

import java.io.IOException;

/** HTTP/2 framing helpers: the connection preface, protocol errors and the frame log line. */
final class Http2Util {
    /** What a client sends first on an HTTP/2 connection (RFC 7540 3.5). */
    static final okio.ByteString CONNECTION_PREFACE = okio.ByteString.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");

    private static final String[] FRAME_NAMES = {
            "DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS", "PUSH_PROMISE", "PING", "GOAWAY",
            "WINDOW_UPDATE", "CONTINUATION"};

    private Http2Util() {
    }

    static IOException connectionError(String message, Object... args) {
        return new IOException(String.format(message, args));
    }

    static String frameLog(boolean inbound, int streamId, int length, byte type, byte flags) {
        String name = (type & 0xff) < FRAME_NAMES.length ? FRAME_NAMES[type & 0xff] : String.format("0x%02x", type);
        return String.format("%s 0x%08x %5d %-13s 0x%02x", inbound ? "<<" : ">>", streamId, length, name, flags);
    }
}
