package com.renratec.download;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class DigestUtils2 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digestFile(File file) {
        FileInputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            if (digest == null) {
                return null;
            }
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String digestString(String input) {
        try {
            if (input == null || input.length() == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.update(input.getBytes(StringDecoder.decode("")));
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return toHex(data, data.length);
    }

    private static String toHex(byte[] data, int len) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        if (0 + len > data.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] out = new char[len * 2];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            int v = data[i + 0] & 0xFF;
            out[pos++] = HEX_DIGITS[v >> 4];
            out[pos++] = HEX_DIGITS[v & 0xF];
        }
        return new String(out, 0, out.length);
    }
}
