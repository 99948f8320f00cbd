package com.renratec.download;

import org.json.JSONObject;

/** A stored report: where it goes, the report, and whether it is sent compressed. */
public final class ParsedRecord {
    public String url;
    public JSONObject json;
    public String extra;
    public boolean flag;
}
