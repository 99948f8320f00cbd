package com.vivo.mobilead.manager;

/**
 * Stand-in for the vivo SDK's stored settings, kept in memory.
 */
public final class FPSetting {
    private static final FPSetting INSTANCE = new FPSetting();

    private String strategy;
    private long nextQueryTimestamp;
    private boolean firstOpen = true;
    private String oaid;
    private String vaid;
    private String channel;
    private int bannerRefreshSeconds = 30;

    public static FPSetting getInstance() {
        return INSTANCE;
    }

    public String getStrategy() {
        return strategy;
    }

    public long getNextQueryTimestamp() {
        return nextQueryTimestamp;
    }

    public int getBannerRefreshSeconds() {
        return bannerRefreshSeconds;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void putFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
