package com.renratec.download;

import android.util.Log;

/** Log of the request queue. */
final class Logger5 {
    static final String TAG = Logger5.class.getSimpleName();
    static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    static void logDebug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    static void logInfo(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    static void logWarn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    static void logError(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }
}
