package com.vivo.ad.appdialog;

import android.app.Activity;

import com.renratec.download.StringDecoder;
import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.model.Constants;

/**
 * @Describe: 插屏广告
 */

public abstract class InterstitialAd extends BaseAd {

    protected InterstitialAdListener listener;
    //当前广告数据
    protected ADItemData currentItem;

    private boolean haveReturnError = false;

    public InterstitialAd(Activity context, InterstitialAdParams params,
                          InterstitialAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    public abstract void loadAd();

    protected void notifyLoaded(){
        if(listener != null){
            listener.onAdReady();
        }
    }

    protected void notifyShow(){
        if(listener != null){
            listener.onAdShow();
        }
    }

    protected void onAdError(AdError error){
        if(listener != null && !haveReturnError){
            haveReturnError = true;
            listener.onAdFailed(error);
        }
    }

    protected void resetErrorFlag(){
        haveReturnError = false;
    }

    /**
     * 插屏广告展现
     */
    public abstract void show();

    protected void onAdShown(ADItemData data, int x, int y, int touchX, int touchY) {
        if (listener == null || data.getADMarkInfo().isReportShow()) return;
        data.getADMarkInfo().setReportShow(true);
        reportAdShow(data, x, y, touchX, touchY);
        reportAdThirdPartyEvent(data, Constants.AdEventType.SHOW, -999, -999,
                -999, -999, x, y, touchX, touchY);
        listener.onAdExposure();
    }

    //点击事件
    protected void onAdClicked(ADItemData data, int x, int y, int touchX, int touchY, boolean isOnButton) {
        //进行点击逻辑处理
        boolean isAuto = false;
        if (data != null && data.getNormalAppInfo() != null) {
            isAuto = data.getNormalAppInfo().isAutoDownLoad(isOnButton);
        }
        dealClick(data, isAuto);
        if (listener == null) return;
        reportAdClick(data, isOnButton, x, y, touchX, touchY);
        if (!data.getADMarkInfo().isReportClick()) {
            reportAdThirdPartyEvent(data, Constants.AdEventType.CLICK, x, y, touchX, touchY, -999, -999,
                    -999, -999);
            data.getADMarkInfo().setReportClick(true);
        }
        listener.onAdClick();
    }

    //广告关闭处理
    protected void onAdClosed() {
        resetErrorFlag();   //清除错误标志位
        if (listener != null) {
            listener.onAdClose();
        }
        if (!currentItem.getADMarkInfo().isReportClose()) {
            currentItem.getADMarkInfo().setReportClose(true);
            reportAdClosed(currentItem, 6);
        }
    }

    /**
     * 广告类型
     *
     * @return
     */
    @Override
    public String getReportAdType() {
        return StringDecoder.decode("Vg==");
    }


}
