package com.vivo.ad.model;

/**
 * Stand-in for the vivo SDK's ad as the server answers it. The ad server stand-in
 * (com.vivo.mobilead.net.RequestTaskUtil) builds it from the request.
 */
public class ADItemData {
    private final String adId;
    private final String token;
    private final String requestID;
    private final AdMaterial adMaterial;
    private final ADMarkInfo markInfo = new ADMarkInfo();
    // the ads that the stand-in server answers are plain image ads: no app, deep link, mark or style
    private int materialType;
    private int adStyle;
    private int showPriority;
    private String adLogo;
    private String adText;
    private String tag;
    private String linkUrl;
    private AdConfig adConfig;
    private NormalAppInfo normalAppInfo;
    private Deeplink normalDeeplink;
    private Deeplink rpkDeeplink;

    public ADItemData(String adId, String token, String requestID, AdMaterial adMaterial) {
        this.adId = adId;
        this.token = token;
        this.requestID = requestID;
        this.adMaterial = adMaterial;
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public String getRequestID() {
        return requestID;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public ADMarkInfo getADMarkInfo() {
        return markInfo;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getShowPriority() {
        return showPriority;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public String getTag() {
        return tag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public Deeplink getNormalDeeplink() {
        return normalDeeplink;
    }

    public Deeplink getRpkDeeplink() {
        return rpkDeeplink;
    }

    public boolean isAppAd() {
        return normalAppInfo != null;
    }

    public boolean isRpkAd() {
        return rpkDeeplink != null;
    }
}
