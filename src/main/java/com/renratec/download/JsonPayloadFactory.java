package com.renratec.download;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayloadFactory {

    public static JSONObject create(String value, long number) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
            payload.put(StringDecoder.decode(""), value);
            payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
            payload.put(StringDecoder.decode(""), number);
        } catch (JSONException e) {}
        return payload;
    }
}
