package com.bytedance.sdk.adnet.d;

/**
 * Stand-in for the ad SDK network library's debug log (outside code). The app's calls hand it no text
 * (their messages are hidden strings that are decoded and dropped), so it keeps only the level.
 */
public final class d {
    /** Log level. */
    public enum a { ֏, ؠ }

    private static volatile a level = a.ؠ;

    private d() {
    }

    /** Sets the log level. */
    public static void ֏(a newLevel) {
        level = newLevel;
    }

    /** An error line (no text). */
    public static void ֏() {
    }

    /** A debug line (no text). */
    public static void ؠ() {
    }
}
