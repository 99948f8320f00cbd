package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed get and put on the app's SharedPreferences.
 */
public final class PrefsHelper {
    /** Where RepeatingCheckTask stores the device id for the crash reports. */
    private static final String DEVICE_ID_KEY = StringDecoder.decode("");

    public final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        this.preferences = prefs(context);
    }

    public String getSessionId() {
        return preferences.getString(DEVICE_ID_KEY, null);
    }

    public Map<String, Object> toMap() {
        return new HashMap<String, Object>(preferences.getAll());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The stored value when it has the default's type, else the default. */
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return value;
    }

    public static void put(Context context, String key, Object value) {
        PrefsCache.put(context, context.getPackageName(), key, value);
    }
}
