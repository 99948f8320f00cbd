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
            json.put(StringDecoder.decode(""), eventName);
            json.put(StringDecoder.decode(""), timestamp);
            json.put(StringDecoder.decode(""), priority);
            json.put(StringDecoder.decode(""), type);
            json.put(StringDecoder.decode(""), channel);
            json.put(StringDecoder.decode(""), status);
            json.put(StringDecoder.decode(""), scene);
        } catch (Exception ignored) {
        }
        return json;
    }
}
