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
            json.put(StringDecoder.decode(""), this.width);
            json.put(StringDecoder.decode(""), this.height);
            json.put(StringDecoder.decode(""), this.imageUrl);
            json.put(StringDecoder.decode(""), this.url);
            json.put(StringDecoder.decode(""), this.fileName);
            json.put(StringDecoder.decode(""), this.videoKey);
            json.put(StringDecoder.decode(""), this.retryCount);
            json.put(StringDecoder.decode(""), this.failCount);
        } catch (Exception e) {
        }
        return json;
    }
}
