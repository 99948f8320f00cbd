package com.vivo.ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BaseAdParams;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.web.LandingPageActivity;

import java.util.List;

/**
 * Stand-in for the vivo SDK's base of its ad kinds: asks the ad server (stand-in) for ads of
 * the slot, loads their material, and writes its reports to the log.
 */
public abstract class BaseAd {
    private static final String TAG = "BaseAd";

    protected Activity mContext;
    protected BaseAdParams adParams;
    protected IExtendCallback extendCallback;

    public BaseAd(Activity context, BaseAdParams params) {
        this.mContext = context;
        this.adParams = params;
    }

    public abstract int getAdType();

    public abstract String getReportAdType();

    public abstract void fetchADSuccess(List<ADItemData> items);

    public abstract void fetchADFailure(AdError error);

    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    /** Asks the ad server for ads of this slot; the answer comes on the main thread. */
    protected void fetchAd(int adType) {
        MainHandlerManager.getInstance().getMainThreadHandler().post(new RequestTaskUtil.ADRequest(mContext,
                adParams.getPositionId(), adType, new RequestTaskUtil.ADRequestListener() {
                    @Override
                    public void onSuccess(List<ADItemData> ads) {
                        fetchADSuccess(ads);
                    }

                    @Override
                    public void onFail(AdError error) {
                        fetchADFailure(error);
                    }
                }));
    }

    protected void fetchADMaterial(ADItemData item, RequestTaskUtil.ADMaterialsLoadListener listener) {
        long start = System.currentTimeMillis();
        for (String url : item.getAdMaterial().getImageUrls()) {
            if (MaterialHelper.from().load(mContext, url) == null) {
                listener.onFail(new AdError(105, url, item.getRequestID()), System.currentTimeMillis() - start);
                return;
            }
        }
        listener.onSuccess(item);
    }

    protected void fetchADMarkLogo(ADItemData item, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        if (MaterialHelper.from().load(mContext, item.getAdLogo()) == null) {
            listener.onFail(new AdError(105, item.getAdLogo(), item.getRequestID()));
        } else {
            listener.onSuccess();
        }
    }

    protected void notifyAdFailed(AdError error) {
        onAdError(error);
    }

    protected void onAdError(AdError error) {
    }

    /** The error with the request id of the ad it concerns. */
    protected AdError carryADInfoToADError(ADItemData item, AdError error) {
        if (error == null || item == null) {
            return error;
        }
        return new AdError(error.getErrorCode(), error.getErrorMsg(), item.getRequestID());
    }

    /** A material load error as an ad load error. */
    protected AdError translateMDLoadAdError(ADItemData item, AdError error) {
        return carryADInfoToADError(item, error);
    }

    /** The text cut to at most the given length. */
    protected String getFitString(String text, int maxLength) {
        if (TextUtils.isEmpty(text) || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /** Opens the ad's landing page. */
    protected void dealClick(ADItemData data, boolean isAutoDownload) {
        report("click", data, isAutoDownload ? 1 : 0);
        if (data != null && !TextUtils.isEmpty(data.getLinkUrl())) {
            mContext.startActivity(new Intent(mContext, LandingPageActivity.class)
                    .putExtra(LandingPageActivity.EXTRA_URL, data.getLinkUrl()));
        }
    }

    protected void reportAdShow(ADItemData data, int x, int y, int touchX, int touchY) {
        report("show", data, x, y, touchX, touchY);
    }

    protected void reportAdClick(ADItemData data, boolean isOnButton, int x, int y, int touchX, int touchY) {
        report("click", data, isOnButton ? 1 : 0, x, y, touchX, touchY);
    }

    protected void reportAdClosed(ADItemData data, int reason) {
        report("close", data, reason);
    }

    protected void reportAdThirdPartyEvent(ADItemData data, Constants.AdEventType type) {
        report(String.valueOf(type), data);
    }

    protected void reportAdThirdPartyEvent(ADItemData data, Constants.AdEventType type, int x, int y, int touchX,
                                           int touchY, int showX, int showY, int showTouchX, int showTouchY) {
        report(String.valueOf(type), data, x, y, touchX, touchY, showX, showY, showTouchX, showTouchY);
    }

    protected void reportAdRequestFailed(AdError error) {
        VADLog.d(TAG, getReportAdType() + " request failed " + (error == null ? "" : error.getErrorCode()));
    }

    protected void reportAdRequestSuccess(ADItemData data) {
        report("request", data);
    }

    protected void reportBannerError(ADItemData data, int errorCode) {
        report("error", data, errorCode);
    }

    private void report(String event, ADItemData data, int... values) {
        StringBuilder line = new StringBuilder(getReportAdType()).append(' ').append(event);
        if (data != null) {
            line.append(' ').append(data.getAdId());
        }
        for (int value : values) {
            line.append(' ').append(value);
        }
        VADLog.d(TAG, line.toString());
    }
}
