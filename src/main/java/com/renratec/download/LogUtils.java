package com.renratec.download;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = StringDecoder.decode("OD5u");

    public static int verbose(String str, String str2) {
        return Log.v(tag(str), str2);
    }

    public static int verbose(String str, String str2, Throwable th) {
        return Log.v(tag(str), str2, th);
    }

    private static String tag(String str) {
        StringBuilder sb = new StringBuilder(TAG);
        sb.append(str);
        return sb.toString();
    }

    public static int debug(String str, String str2) {
        return Log.d(tag(str), str2);
    }

    public static int debug(String str, String str2, Throwable th) {
        return Log.d(tag(str), str2, th);
    }

    public static int info(String str, String str2) {
        return Log.i(tag(str), str2);
    }

    public static int info(String str, String str2, Throwable th) {
        return Log.i(tag(str), str2, th);
    }

    public static int warn(String str, String str2) {
        return Log.w(tag(str), str2);
    }

    public static int warn(String str, String str2, Throwable th) {
        return Log.w(tag(str), str2, th);
    }

    public static int error(String str, String str2) {
        return Log.e(tag(str), str2);
    }

    public static int error(String str, String str2, Throwable th) {
        return Log.e(tag(str), str2, th);
    }
}
