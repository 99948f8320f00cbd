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
        config.name = json.optString("name");
        config.id = json.optString("id");
        config.timestamp = json.optLong("timestamp", System.currentTimeMillis());
        config.timeoutSeconds = json.optLong("timeout");
        config.enabled = json.optBoolean("enabled");
        JSONArray array = json.optJSONArray("tags");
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
            json.put("name", this.name);
            json.put("id", this.id);
            json.put("timestamp", this.timestamp);
            json.put("timeout", this.timeoutSeconds);
            json.put("enabled", this.enabled);
            if (this.tags != null) {
                json.put("tags", new JSONArray(this.tags));
            }
        } catch (Exception e) {
        }
        return json;
    }
}
