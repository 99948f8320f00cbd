/*
 * Receives a JSONObject result along with a string tag passed next to it.
 */
package com.renratec.download;

import org.json.JSONObject;

public interface JsonCallback2 {

    void onResult(String tag, JSONObject json);
}
