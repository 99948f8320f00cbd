/*
 * Builds an AdConfig3 from a JSON settings object and saves the JSON it was built from. load
 * assembles one JSON object from a top-level object entry and may merge in matching entries from
 * an array. It hands that object to parseConfig and keeps the result in config on success. Its
 * finally block then writes the JSON string, or "" on any other outcome, to shared preferences and
 * to PreferenceHelper under a lock shared by all instances. parseConfig returns null on any error,
 * so null means a failed parse.
 */
package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.d.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfigParser {
    /**
     * When false, load returns before it reads its input, clears counts or writes any preference.
     */
    public boolean enabled;
    public Context context;
    /**
     * Starts as a default AdConfig3. load replaces it with a parsed config, or with a fresh
     * default after an exception, and leaves it unchanged when parseConfig returns null.
     */
    public AdConfig3 config;

    /**
     * Static, so preference writes from every instance are serialized.
     */
    private static final Object lock = new Object();

    public AdConfigParser(Context context, boolean enabled) {
        this.enabled = true;
        this.context = context;
        this.enabled = enabled;
        config = new AdConfig3();
    }

    /**
     * Each setting is optional, and a missing key leaves the AdConfig3 default in place. Any
     * exception is caught and makes the whole result null rather than a partial config. This
     * includes a null argument and a value of the wrong type for getInt, getJSONArray or
     * getJSONObject.
     */
    public static AdConfig3 parseConfig(JSONObject settingJson) {
        try {
            AdConfig3 config = new AdConfig3();
            if (settingJson.has(StringDecoder.decode(""))) {
                // Any non-zero number counts as true: 2 gives true and 0 gives false.
                config.enabledFlag = settingJson.getInt(StringDecoder.decode("")) != 0;
            }

            if (settingJson.has(StringDecoder.decode(""))) {
                config.secondFlag = settingJson.getInt(StringDecoder.decode("")) != 0;
            }

            // A missing key gives null, but a present empty array gives an empty map, so "not
            // configured" and "configured with none" stay distinct. Empty strings are skipped,
            // duplicates collapse into one entry, and every value is 0.
            if (settingJson.has(StringDecoder.decode(""))) {
                JSONArray jsonArray = settingJson.getJSONArray(StringDecoder.decode(""));
                HashMap<String, Integer> blockedHosts = new HashMap<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String host = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(host)) {
                            blockedHosts.put(host, 0);
                        }
                    }
                }
                config.blockedHosts = blockedHosts;
            } else {
                config.blockedHosts = null;
            }

            // Same null-versus-empty rule as the host list; pairs with an empty key or an empty
            // value are dropped.
            if (settingJson.has(StringDecoder.decode(""))) {
                JSONObject headersJson = settingJson.getJSONObject(StringDecoder.decode(""));
                Map<String, String> headers = new HashMap<>();
                if (headersJson.length() > 0) {
                    Iterator<String> iterator = headersJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = headersJson.getString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            headers.put(key, value);
                        }
                    }
                }
                config.headers = headers;
            } else {
                config.headers = null;
            }

            // Each optInt/optString call falls back to the current field, so an absent key keeps
            // the value set by the AdConfig3 constructor.
            config.retryCount = settingJson.optInt(StringDecoder.decode(""), config.retryCount);
            config.timeoutMs = settingJson.optInt(StringDecoder.decode(""), config.timeoutMs);
            config.bufferSize = settingJson.optInt(StringDecoder.decode(""), config.bufferSize);
            config.intervalSec = settingJson.optInt(StringDecoder.decode(""), config.intervalSec);
            config.maxCount = settingJson.optInt(StringDecoder.decode(""), config.maxCount);
            config.minCount = settingJson.optInt(StringDecoder.decode(""), config.minCount);
            config.sampleRate = settingJson.optInt(StringDecoder.decode(""), config.sampleRate);
            config.priority = settingJson.optInt(StringDecoder.decode(""), config.priority);
            config.label = settingJson.optString(StringDecoder.decode(""), config.label);
            return config;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing when disabled. Otherwise the finally block writes to storage on every path,
     * whether parsing succeeds or fails.
     */
    public final void load(JSONObject settingJson) {
        if (!enabled) {
            // the decoded log text is not passed on
            StringDecoder.decode("");
            StringDecoder.decode("");
            d.ؠ();
            return;
        }

        // Counts are cleared before parsing, so they reset even when the new settings turn out
        // invalid.
        RequestMonitor.getInstance().hostCounts.clear();
        JSONObject jsonObject = null;
        // only a successfully parsed config is stored; every other outcome stores ""
        String savedConfig = "";

        try {
            // Only a positive value enables merging; a missing key reads as 0.
            int enabledFlag = settingJson.optInt(StringDecoder.decode(""), 0);
            boolean enabledFlag2 = enabledFlag > 0;
            JSONArray configs = settingJson.optJSONArray(StringDecoder.decode(""));

            // Array entries are merged only when the SDK is initialized, the flag is positive and
            // the array exists.
            if (AdSdk.isInitialized() && enabledFlag2) {
                if (configs != null) {
                    ArrayList<JSONObject> hostConfigs = new ArrayList<>();
                    for (int i = 0; i < configs.length(); i++) {
                        // Each entry must be an object that holds a nested object under a fixed
                        // key. A non-object entry or a missing key throws, which lands in the
                        // catch below and resets config.
                        JSONObject config = (JSONObject) configs.get(i);
                        config = config.getJSONObject(StringDecoder.decode(""));
                        // An entry with no such field compares as "" and is kept only if that
                        // equals the expected value.
                        if (config
                                .optString(
                                        StringDecoder.decode(""),
                                        ""
                                )
                                .equals(StringDecoder.decode(""))
                        ) {
                            jsonObject =
                                    config.getJSONObject(
                                            StringDecoder.decode("")
                                    );
                            hostConfigs.add(jsonObject);
                        }
                    }

                    if (!hostConfigs.isEmpty()) {
                        // Merges all matched objects into one. A key seen again overwrites the
                        // earlier value, and every value is copied through getString. Example:
                        // {a:1} then {a:2,b:3} gives {a:"2",b:"3"}.
                        jsonObject = new JSONObject();
                        for (JSONObject config : hostConfigs) {
                            Iterator<String> iterator = config.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                jsonObject
                                        .put(key, config.getString(key));
                            }
                        }
                    }
                }
            }

            JSONObject defaultConfig = settingJson.optJSONObject(StringDecoder.decode(""));
            // If both are null, parseConfig(null) below returns null, so "" is stored. If only the
            // merged object exists, it is wrapped in a new object under its key. If both exist,
            // the merged object is put under that key and replaces any value already there.
            if ((defaultConfig != null) || (jsonObject != null)) {
                if (defaultConfig == null) {
                    defaultConfig = new JSONObject();
                    defaultConfig.put(StringDecoder.decode(""), jsonObject);
                } else if (jsonObject != null) {
                    defaultConfig
                            .put(
                                    StringDecoder.decode(""),
                                    jsonObject
                            );
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                d.֏();
            }

            AdConfig3 config = parseConfig(defaultConfig);

            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(config == null ? StringDecoder.decode("") : config.toString());
            d.ؠ();
            // A null result keeps the previous config and leaves savedConfig as "".
            if (config != null) {
                this.config = config;
                savedConfig = defaultConfig.toString();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // After an exception, config falls back to defaults and savedConfig is still "".
            config = new AdConfig3();
        } finally {
            // Both stores receive the same string. apply() writes the shared preferences
            // asynchronously.
            synchronized (lock) {
                context.getSharedPreferences(
                        StringDecoder.decode(""), 0x0
                ).edit().putString(
                        StringDecoder.decode(""),
                        savedConfig
                ).apply();
                PreferenceHelper.saveConfig(savedConfig);
            }
        }
    }
}
