package com.renratec.download;

/**
 * Loads the downloader's settings once the engine is configured: the global settings are read again from
 * the engine's config ({@link SdkContext#getConfigJson()}) the next time they are asked for.
 */
public final class ConfigLoader {

    public static void load() {
        AppConfig.reset();
    }

    private ConfigLoader() {
    }
}
