package com.vivo.ad.model;

/**
 * Stand-in for the vivo SDK's per-ad display settings.
 */
public class AdConfig {
    private final int bannerStyle;
    private final int interstitialStyle;

    public AdConfig(int bannerStyle, int interstitialStyle) {
        this.bannerStyle = bannerStyle;
        this.interstitialStyle = interstitialStyle;
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }
}
