package com.renratec.download;

import org.json.JSONObject;

/**
 * The video state of an express video ad, as its view hands it out.
 */
public class SessionState {
    public boolean debug;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("debug", this.debug);
        } catch (Exception e) {
        }
        return json;
    }

    /** A view or ad that holds a video state. */
    public interface StateProvider {
        SessionState getState();
    }
}
