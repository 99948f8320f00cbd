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

    /** Puts the outcome into the json. */
    public void writeTo(JSONObject json) {
        try {
            json.put("name", name);
            json.put("status", status);
            json.put("message", message);
            json.put("code", code);
            json.put("token", token);
        } catch (JSONException ignored) {
        }
    }
}
