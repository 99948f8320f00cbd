package com.renratec.download;

/**
 * The byte step under XorCodec: hands on the text's own bytes and decodes nothing.
 */
public final class ByteUtil {
    public static byte[] toBytes(String text) {
        return text.getBytes();
    }
}
