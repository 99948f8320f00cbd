package com.vivo.unionsdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a server's JSON answer for an HttpRequestTask.
 */
public interface ResponseParser {
    ParsedResponse parse(JSONObject json) throws JSONException;
}
