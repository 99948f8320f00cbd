/*
 * Writes two table characters per byte, high nibble first; null input returns null.
 */
package com.renratec.download;

public final class HexUtils {
    public static String toHex(byte[] array) {
        if(array == null) {
            return null;
        } else {
            char[] hexDigits = StringDecoder.decode("").toCharArray();
            char[] ret = new char[array.length * 2];

            for(int i = 0; i < array.length; ++i) {
                // Masking with 255 maps a negative byte such as -1 to 255, so both nibbles fall in
                // 0 to 15.
                int unsignedByte = array[i] & 255;
                ret[i * 2] = hexDigits[unsignedByte >>> 4];
                ret[i * 2 + 1] = hexDigits[unsignedByte & 15];
            }

            return new String(ret);
        }
    }
}
