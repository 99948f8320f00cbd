package com.vivo.unionsdk;

import android.util.Log;

/**
 * Stand-in for the union SDK's log: writes to android.util.Log; DEBUG says whether
 * debug details are wanted.
 */
public final class LogUtils {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
