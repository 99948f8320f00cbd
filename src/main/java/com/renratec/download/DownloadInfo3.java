package com.renratec.download;

import org.json.JSONObject;

/**
 * 可与 JSON 互相转换的条目数据：标识、名称、原样保存的 JSON 对象与事件设置。
 */
public final class DownloadInfo3 {

    public String label;

    public EventInfo eventInfo;

    public String key;

    /** 原样保存的 JSON 对象。 */
    public JSONObject metadata;

    public DownloadInfo3() {}

    public static DownloadInfo3 fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        DownloadInfo3 m = new DownloadInfo3();
        try {
            m.key = obj.optString(StringDecoder.decode(""), null);
            m.label = obj.optString(StringDecoder.decode(""), null);
            m.metadata = obj.optJSONObject(StringDecoder.decode(""));
            JSONObject es = obj.optJSONObject(StringDecoder.decode(""));
            m.eventInfo = ConfigParser.parseSettings(es);
        } catch (Exception ignored) {
            // ignore
        }
        return m;
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put(StringDecoder.decode(""), key);
            o.put(StringDecoder.decode(""), label);
            if (metadata != null) {
                o.put(StringDecoder.decode(""), metadata);
            }
            if (eventInfo != null) {
                o.put(StringDecoder.decode(""), eventInfo.toJson());
            }
        } catch (Exception ignored) {
            // ignore
        }
        return o;
    }
}
