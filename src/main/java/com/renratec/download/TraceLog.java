/*
 * Static logging front end gated by an Android Log priority, defaulting to INFO. Each method drops
 * null messages, compares the level with its own priority, and also checks the optional printer
 * sink before formatting. Formatting prefixes a non-empty argument and returns a fixed string for
 * an empty one.
 */
package com.renratec.download;

import android.text.TextUtils;
import android.util.Log;

public final class TraceLog {

    /**
     * With the default INFO level, log() and debug() do nothing until setLevel lowers it to DEBUG
     * or VERBOSE.
     */
    private static int level = Log.INFO;
    private static Sink printer;

    public static abstract class Sink {
    }

    /**
     * Takes an android.util.Log priority; a lower value enables more methods.
     */
    public static void setLevel(int level) {
        TraceLog.level = level;
    }

    public static void trace(String msg) {
    }

    public static void log(String tag, String msg) {

        // Null messages return before any level check.
        if (msg == null) {
            return;
        }

        if (level <= Log.DEBUG) {
            formatMessage(tag);
        }
    }

    public static boolean isEnabled() {
        return level <= Log.DEBUG;
    }

    /**
     * Routes through log(), so this one-argument form is gated at DEBUG, not INFO.
     */
    public static void info(String msg) {
        log(StringDecoder.decode("IwdGCB4aEg9PSisHVgEXBw=="), msg);
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            // ignore out null msg
            return;
        }

        if (level <= Log.INFO) {
            formatMessage(tag);
        }

        // The sink check is independent of the level, so a set printer triggers formatting even
        // when the level would suppress it.
        if (printer != null) {
            formatMessage(tag);
        }

    }

    /**
     * Unlike the tagged methods, this form formats the message itself rather than a tag.
     */
    public static void debug(String msg) {
        if (level <= Log.DEBUG) {
            formatMessage(msg);
        }
    }

    public static void warn(String tag, String msg) {

        if (msg == null) {
            // ignore out null msg
            return;
        }

        if (level <= Log.WARN) {
            formatMessage(tag);
        }

        if (printer != null) {
            formatMessage(tag);
        }
    }

    public static void error(String msg) {
        if (level <= Log.ERROR) {
            formatMessage(msg);
        }

        if (printer != null) {
            formatMessage(msg);
        }
    }

    public static void error(String tag, String msg) {

        if (msg == null) {
            // ignore out null msg
            return;
        }

        if (level <= Log.ERROR) {
            formatMessage(tag);
        }
        if (printer != null) {
            formatMessage(tag);
        }
    }

    // Callers discard the formatted result.
    private static String formatMessage(String msg) {

        // A null or empty argument returns the fixed fallback string instead of a prefixed one.
        if (!TextUtils.isEmpty(msg)) {
            return (StringDecoder.decode("IwdGCB4aEg9PSko=") + msg);
        }

        return StringDecoder.decode("IwdGCB4aEg9PSisHVgEXBw==");
    }
}
