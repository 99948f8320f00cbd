package com.renratec.download;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One group of the events SDK's header fields. An optional group may find nothing without holding
 * the header back; a refreshed group is gathered again on each update of the header.
 */
abstract class BaseInfoCollector {
    final boolean optional;
    final boolean refresh;
    boolean done;

    BaseInfoCollector(boolean optional, boolean refresh) {
        this.optional = optional;
        this.refresh = refresh;
    }

    /** Puts the group's fields in the header; false when they are not to be had yet. */
    protected abstract boolean collect(JSONObject header) throws JSONException;
}
