package com.renratec.download;

import org.json.JSONObject;

/**
 * The settings of one ad slot (code id), as the SDK settings hold them; -1 where the slot sets none.
 */
public final class SlotConfig {
    public int mode;
    public int threshold = -1;
    public int autoCloseProgress = 100;
    public boolean autoCloseDisabled;
    public int videoSeconds = 30;
    public int closeDelay = -1;
    public int skipDelay = -1;
    public int timeout = 5;
    public int frequency;
    public boolean active = true;
    public boolean quiet;
    public int autoPlayMode = 1;
    public int networkPolicy = 1;
    public boolean idEnabled;

    static SlotConfig parse(JSONObject json) {
        SlotConfig config = new SlotConfig();
        if (json != null) {
            config.mode = json.optInt(StringDecoder.decode(""), config.mode);
            config.threshold = json.optInt(StringDecoder.decode(""), config.threshold);
            config.autoCloseProgress = json.optInt(StringDecoder.decode(""), config.autoCloseProgress);
            config.autoCloseDisabled = json.optBoolean(StringDecoder.decode(""), config.autoCloseDisabled);
            config.videoSeconds = json.optInt(StringDecoder.decode(""), config.videoSeconds);
            config.closeDelay = json.optInt(StringDecoder.decode(""), config.closeDelay);
            config.skipDelay = json.optInt(StringDecoder.decode(""), config.skipDelay);
            config.timeout = json.optInt(StringDecoder.decode(""), config.timeout);
            config.frequency = json.optInt(StringDecoder.decode(""), config.frequency);
            config.active = json.optBoolean(StringDecoder.decode(""), config.active);
            config.quiet = json.optBoolean(StringDecoder.decode(""), config.quiet);
            config.autoPlayMode = json.optInt(StringDecoder.decode(""), config.autoPlayMode);
            config.networkPolicy = json.optInt(StringDecoder.decode(""), config.networkPolicy);
            config.idEnabled = json.optBoolean(StringDecoder.decode(""), config.idEnabled);
        }
        return config;
    }
}
