package com.renratec.download;

import org.json.JSONObject;

/**
 * A stats report of the SDK: its event, time, ad kind, channel, status and scene, given as the JSON that
 * {@link EventReporter2} hands to the report dispatcher. Subclasses add their own fields to {@link #toJson()}.
 */
public class BaseReport<T extends BaseReport<T>> implements JsonSource {
    public String eventName;
    public long timestamp;
    public int priority;
    public int type;
    public String channel;
    public int status;
    public String scene;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", eventName);
            json.put("timestamp", timestamp);
            json.put("priority", priority);
            json.put("type", type);
            json.put("channel", channel);
            json.put("status", status);
            json.put("scene", scene);
        } catch (Exception ignored) {
        }
        return json;
    }
}
