package com.bytedance.embedapplog.util;

import java.util.Arrays;

/**
 * Stand-in for the event SDK's cipher. AppLog.toEncryptByte only compresses, so taking the
 * cipher off gives back the first len bytes as they are.
 */
public final class TTEncryptUtils {
    public static byte[] ؠ(byte[] data, int len) {
        return data == null ? null : Arrays.copyOf(data, len);
    }
}
