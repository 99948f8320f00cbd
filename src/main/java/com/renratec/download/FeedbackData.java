package com.renratec.download;

import org.json.JSONObject;

/**
 * The feedback settings of an ad, kept as the server sent them.
 */
public final class FeedbackData {
    public JSONObject data;

    public final JSONObject toJson() {
        return this.data == null ? new JSONObject() : this.data;
    }
}
