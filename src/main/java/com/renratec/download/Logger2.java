/*
 * Thin wrapper over android.util.Log that writes every message under ImageLoader2.TAG. Every
 * public method ends in print, which checks the enabled flag, formats arguments, and appends a
 * stack trace when a throwable is given. Debug-level methods (logDebug, logNotice, logVerbose,
 * logStack and its aliases) print only after setEnabled(true). Info, warn and error output is not
 * gated by setEnabled.
 */
package com.renratec.download;

import android.util.Log;

public final class Logger2 {
    private static volatile boolean enabled = true;
    private static volatile boolean debugEnabled = false;

    /**
     * Arguments are formatted only when some are given, so a message containing % with no
     * arguments is printed unchanged. With a throwable and a null message, the throwable's own
     * message is used and followed by its stack trace.
     */
    private static void print(int priority, Throwable throwable, String message, Object... args) {
        if (!enabled) {
            return;
        }

        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (throwable != null) {
            if (message == null) {
                message = throwable.getMessage();
            }

            Log.println(priority, ImageLoader2.TAG,
                    String.format(StringDecoder.decode(""), message, Log.getStackTraceString(
                            throwable)));
        } else {
            Log.println(priority, ImageLoader2.TAG, message);
        }
    }

    public static void logDebug(String message, Object... args) {
        if (debugEnabled) {
            print(Log.DEBUG, null, message, args);
        }
    }

    public static void logException(Throwable throwable) {
        print(Log.ERROR, throwable, null, new Object[0]);
    }

    /**
     * Changes only debugEnabled; the enabled flag checked by print is left untouched.
     */
    public static void setEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void logNotice(String message) {
        logDebug(message);
    }

    public static void logVerbose(String message) {
        logDebug(message);
    }

    /** Logs where a caught failure was passed over. */
    public static void logStack() {
        // A fresh Throwable captures the current call stack, so the output is the trace of this
        // call.
        if (debugEnabled) {
            print(Log.DEBUG, new Throwable(), null);
        }
    }

    /**
     * Same behavior as logStack, including the debug gate.
     */
    public static void logIgnored() {
        logStack();
    }

    public static void flush() {
        logStack();
    }

    /**
     * Passes no arguments, so the message is never run through String.format.
     */
    public static void info(String message) {
        logInfo(message);
    }

    public static void logInfo(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    public static void logWarn(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    public static void logError(String message, Object... args) {
        print(Log.ERROR, null, message, args);
    }

    /**
     * The given message is used as is; the throwable contributes only its stack trace.
     */
    public static void error(String message, Throwable throwable) {
        print(Log.ERROR, throwable, message);
    }
}
