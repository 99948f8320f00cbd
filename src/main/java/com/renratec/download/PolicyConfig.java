package com.renratec.download;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One rule of a RuleSet: the tags to choose among for a name, how long the rule holds from when it
 * came, and whether its first use was reported.
 */
public final class PolicyConfig {
    String name;
    String id;
    List<String> tags;
    long timestamp;
    long timeoutSeconds;
    boolean enabled;

    static PolicyConfig fromJson(JSONObject json) {
        PolicyConfig config = new PolicyConfig();
        config.name = json.optString(StringDecoder.decode(""));
        config.id = json.optString(StringDecoder.decode(""));
        config.timestamp = json.optLong(StringDecoder.decode(""), System.currentTimeMillis());
        config.timeoutSeconds = json.optLong(StringDecoder.decode(""));
        config.enabled = json.optBoolean(StringDecoder.decode(""));
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            config.tags = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                config.tags.add(array.optString(i));
            }
        }
        return config;
    }

    final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), this.name);
            json.put(StringDecoder.decode(""), this.id);
            json.put(StringDecoder.decode(""), this.timestamp);
            json.put(StringDecoder.decode(""), this.timeoutSeconds);
            json.put(StringDecoder.decode(""), this.enabled);
            if (this.tags != null) {
                json.put(StringDecoder.decode(""), new JSONArray(this.tags));
            }
        } catch (Exception e) {
        }
        return json;
    }
}
