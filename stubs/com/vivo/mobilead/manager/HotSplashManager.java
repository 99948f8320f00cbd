package com.vivo.mobilead.manager;

import com.vivo.mobilead.listener.HotSplashListener;

/**
 * Stand-in for the vivo SDK's hot-splash settings.
 */
public final class HotSplashManager {
    private static final HotSplashManager INSTANCE = new HotSplashManager();

    private String adId;
    private int mode;
    private HotSplashListener listener;

    public static HotSplashManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(String adId, int mode) {
        this.adId = adId;
        this.mode = mode;
    }

    public void setListener(HotSplashListener listener) {
        this.listener = listener;
    }
}
