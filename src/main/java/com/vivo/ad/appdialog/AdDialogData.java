package com.vivo.ad.appdialog;

import android.graphics.Bitmap;

/**
 * What the interstitial dialog shows of an ad: InterstitialAdImpl fills it, AppAdDialog reads it.
 */
public class AdDialogData {
    private String title;
    private String description;
    private boolean appAd;
    private boolean rpkAd;
    private int adStyle;
    private String tag;
    private String adLogo;
    private String adText;
    private boolean normalDeeplinkAvailable;
    private boolean rpkDeeplinkAvailable;
    private int materialType;
    private Bitmap image;
    private Bitmap appImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    /** A quick-app ad shows its info frame like an app ad. */
    public boolean hasInfoFrame() {
        return rpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public int getAdType() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getTagMark() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getTagText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    /** An installed app's ad keeps the default (open) button when its deep link works. */
    public boolean isDefaultButtonWhenInstalled() {
        return normalDeeplinkAvailable;
    }

    public void setNormalDeeplinkAvailable(boolean normalDeeplinkAvailable) {
        this.normalDeeplinkAvailable = normalDeeplinkAvailable;
    }

    public boolean isDefaultButtonForced() {
        return rpkDeeplinkAvailable;
    }

    public void setRpkDeeplinkAvailable(boolean rpkDeeplinkAvailable) {
        this.rpkDeeplinkAvailable = rpkDeeplinkAvailable;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getIconBitmap() {
        return appImage;
    }

    public void setAppImage(Bitmap appImage) {
        this.appImage = appImage;
    }
}
