package com.vivo.ad.appdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.renratec.download.StringDecoder;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.ad.view.ActionButtonView;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAdImpl extends InterstitialAd {

    //已加载素材、待展现的广告队列
    protected List<ADItemData> adQueue = Collections.synchronizedList(new ArrayList<ADItemData>());
    private AppAdDialog dialog;
    private Activity activity;

    public InterstitialAdImpl(Activity context, InterstitialAdParams params, InterstitialAdListener listener) {
        super(context, params, listener);
        this.activity = context;
    }

    @Override
    public void loadAd() {
        resetErrorFlag();
        fetchAd(4);
    }

    @Override
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            VOpenLog.e(StringDecoder.decode(""),StringDecoder.decode(""));
            return;
        }
        if (adQueue.size() == 0) {
            VADLog.e(StringDecoder.decode(""),StringDecoder.decode(""));
            return;
        }
        if (activity != null && activity.isFinishing()) {
            return;
        }
        currentItem = adQueue.remove(0);      //消耗一个数据
        AdMaterial material = currentItem.getAdMaterial();
        AdDialogData data = new AdDialogData();
        //限长域和标签属性
        data.setTitle(getFitString(material.getTitle(), 8));
        data.setDescription(getFitString(material.getDescription(), 15));
        data.setAppAd(currentItem.isAppAd());
        data.setRpkAd(currentItem.isRpkAd());
        data.setAdStyle(currentItem.getAdStyle());
        data.setTag(currentItem.getTag());
        data.setAdLogo(currentItem.getAdLogo());
        data.setAdText(currentItem.getAdText());
        Deeplink normal = currentItem.getNormalDeeplink();
        Deeplink rpk = currentItem.getRpkDeeplink();
        data.setNormalDeeplinkAvailable(normal != null && 1 == normal.getStatus());
        data.setRpkDeeplinkAvailable(rpk != null && 1 == rpk.getStatus());
        data.setMaterialType(currentItem.getMaterialType());
        List<String> imageUrls = material.getImageUrls();
        //处理素材bitmap
        Bitmap bitmap = MaterialHelper.from().getBitmap(imageUrls.get(0));
        if (bitmap == null) {
            fetchADFailure(new AdError(105, StringDecoder.decode(""), currentItem.getRequestID()));
            return;
        }
        //应用类广告且素材类型为20时使用单独的图片设置
        if ((currentItem.isAppAd() || currentItem.isRpkAd()) && currentItem.getMaterialType()
                == 20) {
            data.setAppImage(bitmap);
        } else {
            data.setImage(bitmap);
        }
        NormalAppInfo appInfo = currentItem.getNormalAppInfo();
        dialog = new AppAdDialog(mContext, appInfo, data,
                new ADWidgetClickListener() {
                    @Override
                    public void onClick(View view, int x, int y, int touchX, int touchY, boolean isOnButton) {
                        VADLog.d(StringDecoder.decode(""),StringDecoder.decode("") + touchX + " " + touchY + " " + x + " " + y);
                        onAdClicked(currentItem, x, y, touchX, touchY, view instanceof ActionButtonView);
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VADLog.d(StringDecoder.decode(""),StringDecoder.decode(""));
                onAdClosed();
            }
        });
        dialog.setShowListener(new AppAdDialog.PositionListener() {
            @Override
            public void onDialogBounds(DialogInterface dialog, int x, int y, int width, int height) {
                onAdShown(currentItem, x, y, width, height);
                notifyShow();
            }
        });
        //设置广告样式
        AdConfig config = currentItem.getAdConfig();
        if (config != null) {
            if(dialog != null){
                dialog.setState(config.getInterstitialStyle());
            }
        }
        if(activity != null && !activity.isFinishing()){
            dialog.show();
        }
    }

    @Override
    public void fetchADFailure(final AdError error) {
        if (adQueue != null && adQueue.size() > 0) {
            notifyLoaded();
            return;
        }
        reportAdRequestFailed(error);
        MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                onAdError(error);
            }
        });
        if (extendCallback != null) {
            String errorMsg = StringDecoder.decode("");
            int errorCode = -1;
            if (error != null) {
                errorMsg = error.getErrorMsg();
                errorCode = error.getErrorCode();
            }
            extendCallback.onAdLoad(
                    new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.VIVO)
                            .setSuccess(false)
                            .setCode(errorCode)
                            .setError(errorMsg)
            );
        }
    }

    @Override
    public void fetchADSuccess(List<ADItemData> itemDataList) {
        VADLog.i(StringDecoder.decode(""),StringDecoder.decode(""));
        if (itemDataList == null || itemDataList.size() == 0) {
            fetchADFailure(new AdError(108, StringDecoder.decode("")));
            return;
        }
        final ADItemData adItem = itemDataList.get(0);
        fetchADMaterial(adItem, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                adQueue.add(itemData);
                reportAdThirdPartyEvent(itemData, Constants.AdEventType.LOADED);
                reportAdRequestSuccess(itemData);
                notifyLoaded();
                //预期回调，非替换用，不将缓存数据移除
                if (extendCallback != null) {
                    if (adQueue.size() > 0) {
                        ADItemData temp = adQueue.get(0);                   //指针引用
                        extendCallback.onAdLoad(
                                new ResponseBean()
                                        .setMediaSource(ParserField.MediaSource.VIVO)
                                        .setSuccess(true)
                                        .setId(temp.getAdId())
                                        .setToken(temp.getToken())
                                        .setShowPriority(temp.getShowPriority())
                        );
                    }
                }
            }

            @Override
            public void onFail(AdError error, long requestId) {
                fetchADFailure(translateMDLoadAdError(adItem, error));
            }
        });
        VADLog.i(StringDecoder.decode(""),StringDecoder.decode("")+!TextUtils.isEmpty(adItem.getAdLogo()));
        if(!TextUtils.isEmpty(adItem.getAdLogo())){
            fetchADMarkLogo(adItem, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onSuccess() {
                    VADLog.i(StringDecoder.decode(""),StringDecoder.decode(""));
                }

                @Override
                public void onFail(AdError error) {
                    VADLog.i(StringDecoder.decode(""),StringDecoder.decode("")+error.getErrorCode());
                    VADLog.i(StringDecoder.decode(""),StringDecoder.decode("")+error.getErrorMsg());
                }
            });
        }
    }

    @Override
    public int getAdType() {
        return 4;
    }
}
