/*
 * Keeps a rule set loaded from JSON and maps a name to one of the tags of its matching rule,
 * returning the name itself when no usable rule exists. Rules arrive through the JsonCallback
 * methods: onSuccess parses fresh JSON and persists its re-serialized text, while onFailure
 * reloads the last persisted text from one of two stores chosen by FeatureFlags2.isLoaded().
 * resolve calls RemoteConfigManager2.fetch() with this instance when a rule is missing for one
 * specific name, is expired, or yields no tag. ProviderAdapter exposes resolve through
 * ConfigProvider2.
 */
package com.renratec.download;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ConfigCache implements JsonCallback {
    private RuleSet config;
    private String configJson;

    /**
     * A parse failure leaves the previous config in place, so a bad cached string never clears
     * rules that are already loaded.
     */
    private void loadConfig() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                config = RuleSet.fromJson(new JSONObject(configJson));
            } catch (Exception ignore) {
                // eat it
            }
        }
    }

    private static PrefsStore createStore() {
        return PrefsStore.getInstance(StringDecoder.decode(""), AppRuntime.getContext());
    }

    // Picks a random tag of the matching rule; asks for a config refresh when the rule is missing or expired.
    final String resolve(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        long start = System.currentTimeMillis();
        PolicyConfig aConfig = config == null || config.rulesByName == null ? null : config.rulesByName.get(str);
        if (aConfig == null) {
            if (str.equals(StringDecoder.decode(""))) {
                RemoteConfigManager2.getInstance(this).fetch();
            }
            return str;
        }
        // A rule is stale once its age in milliseconds passes timeoutSeconds*1000; with a timeout
        // of 600 that is 600000 ms.
        boolean flag = System.currentTimeMillis() - aConfig.timestamp > aConfig.timeoutSeconds * 1000;
        if (flag) {
            RemoteConfigManager2.getInstance(this).fetch();
            return str;
        } else {
            String result = null;
            if (aConfig.tags != null && aConfig.tags.size() != 0) {
                int size = aConfig.tags.size();
                // Yields an index in 0..size-1: with size 3, a random value of 0.9 gives (int)3.2
                // - 1 = 2, while any value below 1/6 gives -1, which is clamped to 0 below.
                int index = (int) (Math.random() * size + 0.5) - 1;
                if (index < 0) {
                    index = 0;
                }
                result = aConfig.tags.get(index);
            }
            if (TextUtils.isEmpty(result)) {
                RemoteConfigManager2.getInstance(this).fetch();
            } else {
                long latency = System.currentTimeMillis() - start;
                // Setting enabled makes this event fire at most once per rule object, on its first
                // successful pick.
                if (aConfig != null && !aConfig.enabled && !TextUtils.isEmpty(aConfig.id)) {
                    aConfig.enabled = true;
                    ReportBuilder builder = new ReportBuilder();
                    builder.eventName = StringDecoder.decode("");
                    builder.put(StringDecoder.decode(""), aConfig.id);
                    builder.put(StringDecoder.decode(""), latency);
                    EventReporter2.init();
                    builder.timestamp = System.currentTimeMillis() / 1000;
                    EventReporter2.report(builder);
                }
            }
            return result;
        }
    }

    @Override
    public final void onFailure() {
        if (FeatureFlags2.isLoaded()) {
            configJson = ProviderPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), "");
        } else {
            PrefsStore store = ConfigCache.createStore();
            configJson = store.getString(StringDecoder.decode(""), "");
        }
        loadConfig();
    }

    @Override
    public final void onSuccess(JSONObject jobject) {
        // If parsing yields null, configJson keeps its previous value, and that older text is
        // written back to the store below.
        config = RuleSet.fromJson(jobject);
        if (config != null) {
            configJson = config.toJson().toString();
        }
        if (FeatureFlags2.isLoaded()) {
            if (!TextUtils.isEmpty(configJson)) {
                ProviderPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), configJson);
            }
        } else {
            PrefsStore store = createStore();
            if (!TextUtils.isEmpty(configJson)) {
                store.putString(StringDecoder.decode(""), configJson);
            }
        }
    }

    public static final class ProviderAdapter implements ConfigProvider2 {
        final ConfigCache config;

        public ProviderAdapter(ConfigCache configCache) {
            this.config = configCache;
        }

        @Override
        public final String resolve(String str) {
            return this.config.resolve(str);
        }
    }
}
