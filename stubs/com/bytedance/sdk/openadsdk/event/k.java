package com.bytedance.sdk.openadsdk.event;

import com.renratec.download.EventInfo;

/**
 * Stand-in for the ad SDK's tracker of apps that an ad's deep link opened: it keeps the last ad
 * and tag that it is handed and watches nothing.
 */
public class k {
    private static final k INSTANCE = new k();
    private EventInfo ad;
    private String tag;

    public static k ֏() {
        return INSTANCE;
    }

    public void ֏(EventInfo ad, String tag) {
        this.ad = ad;
        this.tag = tag;
    }
}
