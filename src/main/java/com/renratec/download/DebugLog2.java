package com.renratec.download;

public final class DebugLog2 {

    public static void logIfDebug() {
        if (SdkGlobals.getSettings().verbose) {
            StringDecoder.decode("");
        }
    }

    public static void logIfDebugDetailed() {
        if (SdkGlobals.getSettings().verbose) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public static void logIfDebugTrace() {
        if (SdkGlobals.getSettings().verbose) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }
}
