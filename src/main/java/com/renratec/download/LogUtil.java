package com.renratec.download;

import android.util.Log;

public final class LogUtil {
    public static int verbose(String tag, String msg) {
        return Log.v(buildTag(tag), msg);
    }

    public static String buildTag(String tag) {
        return new StringBuilder(StringDecoder.decode("OD5u")).append(tag).toString();
    }

    public static int debug(String tag, String msg) {
        return Log.d(buildTag(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(buildTag(tag), msg);
    }

    public static int warn(String tag, String msg) {
        return Log.w(buildTag(tag), msg);
    }

    public static int error(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }
}
