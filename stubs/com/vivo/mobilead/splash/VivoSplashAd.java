package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;

import java.util.List;

/**
 * Stand-in for the vivo SDK's splash ad: asks the ad server (stand-in) for an ad of the slot,
 * shows its image over the activity for SHOW_MILLIS, then dismisses it.
 */
public class VivoSplashAd extends BaseAd {
    public static final long SHOW_MILLIS = 5000L;

    private final SplashAdListener listener;
    private ImageView adView;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            close();
            listener.onADDismissed();
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        fetchAd(getAdType());
    }

    public void close() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(dismissTask);
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView = null;
        }
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getReportAdType() {
        return "splash";
    }

    @Override
    public void fetchADSuccess(List<ADItemData> items) {
        if (items == null || items.isEmpty()) {
            fetchADFailure(new AdError(108, "no ad"));
            return;
        }
        final ADItemData item = items.get(0);
        fetchADMaterial(item, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData data) {
                adView = new ImageView(mContext);
                adView.setScaleType(ImageView.ScaleType.FIT_XY);
                adView.setImageBitmap(MaterialHelper.from().getBitmap(data.getAdMaterial().getImageUrls().get(0)));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealClick(item, false);
                        listener.onADClicked();
                    }
                });
                mContext.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                reportAdShow(item, 0, 0, 0, 0);
                listener.onADPresent();
                MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(dismissTask, SHOW_MILLIS);
            }

            @Override
            public void onFail(AdError error, long materialRequestTime) {
                fetchADFailure(error);
            }
        });
    }

    @Override
    public void fetchADFailure(AdError error) {
        reportAdRequestFailed(error);
        listener.onNoAD(error);
    }
}
