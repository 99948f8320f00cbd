package com.renratec.download;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one unknown-source install rule: its type, the sources it tried, the chosen one,
 * a status (-1 none yet, 0 done, else the digits of the failures in order) and a message.
 */
public final class ConfigEntry {
    public int status = -1;
    public String message;
    public String name;
    public String token;
    public String code;

    /** Puts the outcome into the json, under the keys its siblings hide. */
    public void writeTo(JSONObject json) {
        try {
            json.put(StringDecoder.decode(""), name);
            json.put(StringDecoder.decode(""), status);
            json.put(StringDecoder.decode(""), message);
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), token);
        } catch (JSONException ignored) {
        }
    }
}
