package com.renratec.download;

/**
 * The video activity's short log calls, handed to the SDK's log ({@link Logger2}).
 */
public final class LogUtils2 {
    public static void d(String message) {
        Logger2.logDebug(message);
    }

    public static void i(String message) {
        Logger2.logInfo(message);
    }

    public static void w(String message) {
        Logger2.logWarn(message);
    }

    public static void w() {
        Logger2.logStack();
    }

    public static void e(String message, Throwable throwable) {
        Logger2.error(message, throwable);
    }
}
