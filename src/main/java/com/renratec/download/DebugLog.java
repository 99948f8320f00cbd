package com.renratec.download;

import android.util.Log;

/**
 * 调试日志开关
 */
public final class DebugLog {
    public static volatile boolean DEBUG = false;

    private DebugLog() {
    }

    public static void enable() {
        DEBUG = true;
    }

    public static boolean isEnabled() {
        return DEBUG;
    }

    public static void logVerbose(String message) {
        if (DEBUG) {
            Log.v(DebugLog.class.getSimpleName(), String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (DEBUG) {
            Log.d(DebugLog.class.getSimpleName(), String.valueOf(message));
        }
    }

    public static void logNotice(String message) {
        debug(message);
    }

    public static void logInfo(String message) {
        if (DEBUG) {
            Log.i(DebugLog.class.getSimpleName(), String.valueOf(message));
        }
    }

    public static void info(String message) {
        logInfo(message);
    }

    public static void logWarn(String message) {
        if (DEBUG) {
            Log.w(DebugLog.class.getSimpleName(), String.valueOf(message));
        }
    }

    public static void warn(String message) {
        logWarn(message);
    }

    public static void logError(String message, Throwable throwable) {
        if (DEBUG) {
            Log.e(DebugLog.class.getSimpleName(), String.valueOf(message), throwable);
        }
    }

    /** Logs where a caught failure was passed over. */
    public static void logStack() {
        if (DEBUG) {
            Log.d(DebugLog.class.getSimpleName(), "", new Throwable());
        }
    }
}
