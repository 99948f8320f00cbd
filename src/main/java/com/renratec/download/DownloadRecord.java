/*
 * Plain mutable record of one download whose fields are copied into a JSONObject on demand.
 */
package com.renratec.download;

import org.json.JSONObject;

public final class DownloadRecord {
    public String name;
    public int id;
    public int progress;
    public int state;
    public String url;
    public String savePath;
    public String mimeType;


    /**
     * Fills a new object with name, id, progress, url, savePath and state under decoded keys; if a
     * put throws, the stack is logged and the partly filled object is still returned.
     */
    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), name);
            obj.put(StringDecoder.decode(""),
                    id);
            obj.put(StringDecoder.decode(""),
                    progress);
            obj.put(StringDecoder.decode(""),
                    url);
            obj.put(StringDecoder.decode(""),
                    savePath);
            obj.put(StringDecoder.decode(""), state);
        } catch (Exception e) {
            DebugLog.logStack();
        }
        return obj;
    }
}
