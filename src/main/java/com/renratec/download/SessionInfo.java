package com.renratec.download;

import org.json.JSONObject;

/**
 * The video of an ad: its size, cover image, address, cache file and play settings.
 */
public final class SessionInfo {
    public int width;
    public int height;
    public String imageUrl;
    public String url;
    public String fileName;
    public String videoKey;
    public int retryCount;
    public int failCount;
    public String resourceId;
    public double ratio;
    public double duration;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("width", this.width);
            json.put("height", this.height);
            json.put("imageUrl", this.imageUrl);
            json.put("url", this.url);
            json.put("fileName", this.fileName);
            json.put("videoKey", this.videoKey);
            json.put("retryCount", this.retryCount);
            json.put("failCount", this.failCount);
        } catch (Exception e) {
        }
        return json;
    }
}
