package com.vivo.ad.model;

/**
 * Stand-in for the vivo SDK's ad as the server answers it. The ad server stand-in
 * (com.vivo.mobilead.net.RequestTaskUtil) builds it from the request.
 */
public class ADItemData {
    private final String adId;
    private final String token;
    private final String requestID;
    private final String positionId;
    private final AdMaterial adMaterial;
    private final ADMarkInfo markInfo = new ADMarkInfo();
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

    public ADItemData(String adId, String token, String requestID, String positionId, AdMaterial adMaterial) {
        this.adId = adId;
        this.token = token;
        this.requestID = requestID;
        this.positionId = positionId;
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

    public String getPositionId() {
        return positionId;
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

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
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

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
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
