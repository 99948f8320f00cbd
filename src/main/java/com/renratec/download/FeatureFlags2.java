/*
 * Reads one boolean preference, defaulting to false, on the first call, then caches it in static
 * fields.
 */
package com.renratec.download;

public final class FeatureFlags2 {
    public static boolean value;
    public static boolean loaded;

    public static boolean isEnabled() {
        if (!loaded) {
            value = ProviderPrefs.getBoolean(StringDecoder.decode(""), StringDecoder.decode(""), false);
            loaded = true;
        }
        return value;
    }

    /**
     * Returns the flag value, loading it first if needed.
     */
    public static boolean isLoaded() {
        return isEnabled();
    }
}
