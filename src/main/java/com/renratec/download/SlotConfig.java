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
            config.mode = json.optInt("mode", config.mode);
            config.threshold = json.optInt("threshold", config.threshold);
            config.autoCloseProgress = json.optInt("autoCloseProgress", config.autoCloseProgress);
            config.autoCloseDisabled = json.optBoolean("autoCloseDisabled", config.autoCloseDisabled);
            config.videoSeconds = json.optInt("videoSeconds", config.videoSeconds);
            config.closeDelay = json.optInt("closeDelay", config.closeDelay);
            config.skipDelay = json.optInt("skipDelay", config.skipDelay);
            config.timeout = json.optInt("timeout", config.timeout);
            config.frequency = json.optInt("frequency", config.frequency);
            config.active = json.optBoolean("active", config.active);
            config.quiet = json.optBoolean("quiet", config.quiet);
            config.autoPlayMode = json.optInt("autoPlayMode", config.autoPlayMode);
            config.networkPolicy = json.optInt("networkPolicy", config.networkPolicy);
            config.idEnabled = json.optBoolean("idEnabled", config.idEnabled);
        }
        return config;
    }
}
