package com.renratec.download;

public final class DebugLog2 {

    public static void logIfDebug() {
        if (SdkGlobals.getSettings().debugEnabled) {
            StringDecoder.decode("");
        }
    }

    public static void logIfDebugDetailed() {
        if (SdkGlobals.getSettings().debugEnabled) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public static void logIfDebugTrace() {
        if (SdkGlobals.getSettings().debugEnabled) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }
}
