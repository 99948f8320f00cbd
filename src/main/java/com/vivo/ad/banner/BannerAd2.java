package com.vivo.ad.banner;

import android.app.Activity;
import android.view.View;

import com.renratec.download.StringDecoder;
import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.model.Constants;

public abstract class BannerAd2 extends BaseAd {

    protected BannerAdListener listener;

    protected boolean focused = true;

    private boolean haveErrorComeIn = false;

    public BannerAd2(Activity context, BannerAdParams params, BannerAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    public abstract View getAdView();

    public abstract void start();

    public abstract void stop();

    @Override
    public String getReportAdType() {
        return StringDecoder.decode("VQ==");
    }


    protected void resetErrorFlag(){
        haveErrorComeIn = false;
    }

    public void notifyRequest() {
        if(listener != null){
            listener.onAdReady();
        }
    }

    public void onAdClosed(ADItemData data) {
        if (listener != null) {
            listener.onAdClose();
        }
        if (data != null && !data.getADMarkInfo().isReportClose()) {
            reportAdClosed(data, 4);
            data.getADMarkInfo().setReportClose(true);
        }
        stop();
    }

    public void onAdShown(ADItemData data, int x, int y, int touchX, int touchY) {
        if (listener != null && data != null &&
                !data.getADMarkInfo().isReportShow()) {
            data.getADMarkInfo().setReportShow(true);
            reportAdShow(data, x, y, touchX, touchY);
            reportAdThirdPartyEvent(data, Constants.AdEventType.SHOW, -999, -999, -999, -999, x, y, touchX, touchY);
            listener.onAdShow();
        }
    }

    /**
     * 广告点击通知
     *
     * @param data
     * @param x
     * @param y
     * @param touchX
     * @param touchY
     * @param isOnButton
     */
    public void onAdClicked(ADItemData data, int x, int y, int touchX, int touchY, boolean isOnButton) {
        //进行点击逻辑处理
        boolean isAuto = false;
        if (data != null && data.getNormalAppInfo() != null) {
            isAuto = data.getNormalAppInfo().isAutoDownLoad(isOnButton);
        }
        dealClick(data, isAuto);
        //滤空广告回调
        if (listener != null && data != null) {
            reportAdClick(data, isOnButton, x, y, touchX, touchY);
            if (!data.getADMarkInfo().isReportClick()) {
                reportAdThirdPartyEvent(data, Constants.AdEventType.CLICK, x, y, touchX, touchY, -999, -999, -999, -999);
                data.getADMarkInfo().setReportClick(true);
            }
            listener.onAdClick();
        }
    }

    public void onAdError(AdError error) {
        if (listener != null && !haveErrorComeIn) {
            haveErrorComeIn = true;
            listener.onAdFailed(error);
        }
    }

    public void setFocused(boolean isFocused) {
        focused = isFocused;
    }

    public abstract void setRefreshInterval(int interval);
}
