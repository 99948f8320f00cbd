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
            json.put(StringDecoder.decode(""), this.type);
            json.put(StringDecoder.decode(""), this.slotId);
            json.put(StringDecoder.decode(""), this.requestId);
            json.put(StringDecoder.decode(""), this.errorCode);
            json.put(StringDecoder.decode(""), this.errorMessage);
            json.put(StringDecoder.decode(""), this.extra);
            json.put(StringDecoder.decode(""), this.sessionId);
            json.put(StringDecoder.decode(""), this.label);
            json.put(StringDecoder.decode(""), this.timestamp);
        } catch (Exception e) {
        }
        return json;
    }
}
