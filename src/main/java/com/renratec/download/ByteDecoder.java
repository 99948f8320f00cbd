package com.renratec.download;

/**
 * The byte step under XorCipher: hands on the text's own bytes and decodes nothing.
 */
public final class ByteDecoder {
    public static byte[] decode(String text) {
        return text.getBytes();
    }
}
