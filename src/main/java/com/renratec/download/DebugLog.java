package com.renratec.download;

/**
 * 调试日志开关
 */
public final class DebugLog {
    public static volatile boolean DEBUG = false;

    private DebugLog() {
    }

    public static boolean isEnabled() {
        return DEBUG;
    }
}
