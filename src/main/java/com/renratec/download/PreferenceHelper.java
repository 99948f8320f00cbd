package com.renratec.download;

/** Holds the remote config JSON last saved by AdConfigParser, for the readers of this process. */
public final class PreferenceHelper {
    private static volatile String configJson;

    private PreferenceHelper() {
    }

    public static void saveConfig(String json) {
        configJson = json;
    }

    public static String readCachedJson() {
        return configJson;
    }
}
