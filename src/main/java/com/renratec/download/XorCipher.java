package com.renratec.download;

import java.io.UnsupportedEncodingException;

public final class XorCipher {
    public static String decode(String str, String str2) {
        return XorCodec.decode(str, str2);
    }

    public static String decrypt(String str, String str2) {
        try {
            return new String(xor(ByteDecoder.decode(str), str2), "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return new String(xor(ByteDecoder.decode(str), str2));
        }
    }

    private static byte[] xor(byte[] bArr, String str) {
        int length = bArr.length;
        int keyLength = str.length();
        int dataIndex = 0;
        int keyIndex = 0;
        while (dataIndex < length) {
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
            bArr[dataIndex] = (byte) (bArr[dataIndex] ^ str.charAt(keyIndex));
            dataIndex++;
            keyIndex++;
        }
        return bArr;
    }
}
