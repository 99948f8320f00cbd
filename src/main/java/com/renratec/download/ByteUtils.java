package com.renratec.download;

import java.nio.charset.Charset;

public final class ByteUtils {
    public static final Charset CHARSET = Charset.forName(StringDecoder.decode(""));

    public static int reverseBytes(int v) {
        return
                ((v >>> 24)) |
                        ((v >> 8) & 0xFF00) |
                        ((v << 8) & 0xFF0000) |
                        ((v << 24));
    }


    public static short reverseBytes(short v) {
        int si = (int) v & 0xffff;

        int tmp = (((si >> 0) & 0xff) << 8) | (((si >> 8) & 0xff) << 0);
        return (short) tmp;
    }


    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format(StringDecoder.decode(""), size, offset, byteCount));
        }
    }

    public static void sneakyRethrow(Throwable t) {
        ByteUtils.<Error> sneakyThrow2(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow2(Throwable t) throws T {
        throw (T) t;
    }

    public static boolean rangeEquals(
            byte[] segment, int segmentPos, byte[] bytes, int bytesOffset, int bytesLimit) {


        for (int i = 0; i < bytesLimit; i++) {
            if (segment[i + segmentPos] != bytes[i + bytesOffset]) {
                return false;
            }
        }
        return true;
    }
}
