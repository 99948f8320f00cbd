package com.renratec.download;

import org.json.JSONObject;

/**
 * A load error of an ad's page, handed to the report queues as JSON.
 */
public final class LogEvent<T> implements JsonSource {
    public int type;
    public String slotId;
    public String requestId;
    public int errorCode;
    public String errorMessage;
    public String extra;
    public String sessionId;
    public String label;
    public long timestamp;

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", this.type);
            json.put("slotId", this.slotId);
            json.put("requestId", this.requestId);
            json.put("errorCode", this.errorCode);
            json.put("errorMessage", this.errorMessage);
            json.put("extra", this.extra);
            json.put("sessionId", this.sessionId);
            json.put("label", this.label);
            json.put("timestamp", this.timestamp);
        } catch (Exception e) {
        }
        return json;
    }
}
