package com.renratec.download;

public final class DebugReporter {
    public static boolean debugMode = false;
    public static boolean verbose = false;

    public static void reportDebug() {
        if (verbose) {
            StringDecoder.decode("");
        }
    }

    public static void reportError() {
        StringDecoder.decode("");
    }

    public static void reportWarning() {
        StringDecoder.decode("");
    }

    public static void reportInfo() {
        StringDecoder.decode("");
    }

    public static void reportAll() {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}
