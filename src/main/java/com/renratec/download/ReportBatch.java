package com.renratec.download;

import org.json.JSONObject;

/**
 * How an ad request is sent: its priority and the version of the request format.
 */
public final class ReportBatch {
    public int priority;
    public int version;
    /** Extra values sent with the request. */
    public JSONObject body;
}
