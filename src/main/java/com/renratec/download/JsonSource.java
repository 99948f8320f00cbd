package com.renratec.download;

import org.json.JSONObject;

/**
 * A report handed to a {@link TaskCallback}: it gives the JSON that is queued for upload.
 */
public interface JsonSource {
    JSONObject toJson();
}
