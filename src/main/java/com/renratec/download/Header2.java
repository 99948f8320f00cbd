package com.renratec.download;

import okio.ByteString;

/** One HTTP/2 header field: a name and a value as bytes (RFC 7540 8.1.2; pseudo-headers per 8.1.2.3, 8.1.2.4). */
public final class Header2 {
    public static final ByteString RESPONSE_STATUS = ByteString.encodeUtf8(":status");
    public static final ByteString TARGET_METHOD = ByteString.encodeUtf8(":method");
    public static final ByteString TARGET_PATH = ByteString.encodeUtf8(":path");
    public static final ByteString TARGET_SCHEME = ByteString.encodeUtf8(":scheme");
    public static final ByteString TARGET_AUTHORITY = ByteString.encodeUtf8(":authority");

    public final ByteString name;
    public final ByteString value;
    /** The entry's size in the HPACK header table: its name, its value and 32 (RFC 7541 4.1). */
    final int hpackSize;

    public Header2(String name, String value) {
        this(ByteString.encodeUtf8(name), ByteString.encodeUtf8(value));
    }

    public Header2(ByteString name, String value) {
        this(name, ByteString.encodeUtf8(value));
    }

    public Header2(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        this.hpackSize = 32 + name.size() + value.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Header2 && name.equals(((Header2) other).name) && value.equals(((Header2) other).value);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return name.utf8() + ": " + value.utf8();
    }
}
