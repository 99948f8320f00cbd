package com.vivo.ad.model;

/**
 * Stand-in for the vivo SDK's facts about the app that an ad promotes.
 */
public class NormalAppInfo {
    private final String appPackage;
    private final float score;
    private final String downloadCount;
    private final boolean autoDownload;

    public NormalAppInfo(String appPackage, float score, String downloadCount, boolean autoDownload) {
        this.appPackage = appPackage;
        this.score = score;
        this.downloadCount = downloadCount;
        this.autoDownload = autoDownload;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public float getScore() {
        return score;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    /** A click on the button always downloads; elsewhere only when the ad asks for it. */
    public boolean isAutoDownLoad(boolean isOnButton) {
        return isOnButton || autoDownload;
    }
}
