package com.renratec.download;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = StringDecoder.decode("OD5u");

    public static int verbose(String tag, String message) {
        return Log.v(tag(tag), message);
    }

    public static int verbose(String tag, String message, Throwable throwable) {
        return Log.v(tag(tag), message, throwable);
    }

    private static String tag(String tag) {
        StringBuilder sb = new StringBuilder(TAG);
        sb.append(tag);
        return sb.toString();
    }

    public static int debug(String tag, String message) {
        return Log.d(tag(tag), message);
    }

    public static int debug(String tag, String message, Throwable throwable) {
        return Log.d(tag(tag), message, throwable);
    }

    public static int info(String tag, String message) {
        return Log.i(tag(tag), message);
    }

    public static int info(String tag, String message, Throwable throwable) {
        return Log.i(tag(tag), message, throwable);
    }

    public static int warn(String tag, String message) {
        return Log.w(tag(tag), message);
    }

    public static int warn(String tag, String message, Throwable throwable) {
        return Log.w(tag(tag), message, throwable);
    }

    public static int error(String tag, String message) {
        return Log.e(tag(tag), message);
    }

    public static int error(String tag, String message, Throwable throwable) {
        return Log.e(tag(tag), message, throwable);
    }
}
