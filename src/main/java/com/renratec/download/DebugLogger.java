package com.renratec.download;

/** Warnings and errors of the SDK's network side. */
final class DebugLogger {
    static void logWarn(String message, Object... args) {
        Logger5.logWarn(message, args);
    }

    static void logError(String message, Object... args) {
        Logger5.logError(message, args);
    }
}
