/*
 * Hashes a string's bytes with MessageDigest and turns the digest into text one byte at a time.
 * Any failure along the way gives a null result instead of an exception.
 */
package com.renratec.download;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class DigestUtils {

    /**
     * 用指定算法(为空时用默认算法)计算摘要,返回十六进制字符串
     */
    public static String digest(String content, String algorithm) {
        // getBytes with no charset uses the platform default, which is UTF-8 on Android.
        byte[] data = content.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(TextUtils.isEmpty(algorithm) ? StringDecoder.decode("") : algorithm);
            messageDigest.update(data);
            byte[] digestData = messageDigest.digest();
            return toHex(digestData);
        } catch (Exception e) {
            // An unknown algorithm name, for example, ends here as null.
            return null;
        }
    }

    private static String toHex(byte[] data) {
        if (data == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format(StringDecoder.decode(""), b));
            }
            return sb.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }
}
