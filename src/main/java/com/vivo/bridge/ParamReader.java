package com.vivo.bridge;

import org.json.JSONObject;

/**
 * Reads an optional parameter of a bridge call.
 */
public final class ParamReader {
    /** The key's value as text, or null when the call does not carry it. */
    public static String optString(String key, JSONObject json) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }
}
