package com.renratec.download;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleSet {
    String ruleSetName;
    HashMap<String, PolicyConfig> rulesByName = new HashMap();

    private RuleSet() {
    }

    public static RuleSet fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            RuleSet ruleSet = new RuleSet();
            ruleSet.ruleSetName = jsonObject.optString(StringDecoder.decode("BAFB"));
            JSONArray array = jsonObject.optJSONArray(StringDecoder.decode("AwZC"));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    PolicyConfig policyConfig = PolicyConfig.fromJson(array.getJSONObject(i));
                    ruleSet.rulesByName.put(policyConfig.name, policyConfig);
                }
            } else {
                PolicyConfig policyConfig = PolicyConfig.fromJson(jsonObject);
                ruleSet.rulesByName.put(policyConfig.name, policyConfig);
            }
            return ruleSet;
        } catch (Exception e) {
            return null;
        }
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode("BAFB"), this.ruleSetName);
            JSONArray array = new JSONArray();
            if (this.rulesByName != null) {
                for (Map.Entry<String, PolicyConfig> entry : this.rulesByName.entrySet()) {
                    array.put(entry.getValue().toJson());
                }
            }
            object.put(StringDecoder.decode("AwZC"), array);
        } catch (Exception e) {
        }
        return object;
    }
}
