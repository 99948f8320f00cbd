/*
 * A process-wide singleton that reads and writes typed key-value pairs. Each call checks
 * FeatureFlags2.isEnabled() again. If the flag changes at runtime, values written through one
 * backend are not seen through the other. On the local path, a missing key reads as false, -1 for
 * float and long, or 0 for int.
 */
package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference access that goes through ProviderPrefs when FeatureFlags2 is enabled,
 * and through local SharedPreferences otherwise.
 */
public class PreferenceStore {

    private final SharedPreferences prefs;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile PreferenceStore instance;

    private PreferenceStore(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public final void setString(String key, String value) {
        if (FeatureFlags2.isEnabled()) {
            ProviderPrefs.putString(StringDecoder.decode(""), key, value);
        } else {
            // apply() updates memory at once and writes to disk in the background, so an immediate
            // read sees the new value.
            prefs.edit().putString(key, value).apply();
        }
    }

    public final void setBoolean(String key, boolean value) {
        if (FeatureFlags2.isEnabled()) {
            ProviderPrefs.putBoolean(StringDecoder.decode(""), key, value);
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final void setFloat(String key, float value) {
        if (FeatureFlags2.isEnabled()) {
            ProviderPrefs.putFloat(StringDecoder.decode(""), key, value);
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public final void setLong(String key, long value) {
        if (FeatureFlags2.isEnabled()) {
            ProviderPrefs.putLong(StringDecoder.decode(""), key, value);
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public final String getString(String key, String def) {
        if (FeatureFlags2.isEnabled()) {
            return ProviderPrefs.getString(StringDecoder.decode(""), key, def);
        } else {
            return prefs.getString(key, def);
        }
    }

    public final void setInt(String key, int value) {
        if (FeatureFlags2.isEnabled()) {
            ProviderPrefs.putInt(StringDecoder.decode(""), key, value);
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public final boolean getBoolean(String key) {
        if (FeatureFlags2.isEnabled()) {
            return ProviderPrefs.getBoolean(StringDecoder.decode(""), key, false);
        } else {
            return prefs.getBoolean(key, false);
        }
    }

    public final float getFloat(String key) {
        if (FeatureFlags2.isEnabled()) {
            // No default is passed here, unlike the local path, so the result for a missing key
            // depends on ProviderPrefs.
            return ProviderPrefs.getFloat(StringDecoder.decode(""), key);
        } else {
            return prefs.getFloat(key, -1);
        }
    }

    public final int getInt(String key) {
        if (FeatureFlags2.isEnabled()) {
            return ProviderPrefs.getInt(StringDecoder.decode(""), key, 0);
        } else {
            return prefs.getInt(key, 0);
        }
    }

    /**
     * Returns a boxed Long; the -1 default is autoboxed on both paths.
     */
    public final Long getLong(String key) {
        if (FeatureFlags2.isEnabled()) {
            return ProviderPrefs.getLong(StringDecoder.decode(""), key, -1);
        } else {
            return prefs.getLong(key, -1);
        }
    }


}
