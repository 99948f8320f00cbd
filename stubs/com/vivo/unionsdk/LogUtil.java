package com.vivo.unionsdk;

import android.util.Log;

/**
 * Stand-in for one of the union SDK's logs: writes to android.util.Log.
 */
public final class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
