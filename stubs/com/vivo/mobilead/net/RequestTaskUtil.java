package com.vivo.mobilead.net;

import android.content.Context;

import com.renratec.download.R;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.model.StrategyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the vivo SDK's requests to its server. No server is there: the strategy
 * request answers a strategy that names no other ad network, and an ad request answers one
 * ad made from the request's slot id, with the placeholder image shipped in res and a blank
 * landing page. A test may make the ad server answer no fill (no ad) with setNoFill.
 */
public final class RequestTaskUtil {
    private static volatile boolean noFill;

    public interface ADStrategyListener {
        void onFail(int code, String msg);

        void onGet(StrategyModel strategyModel);
    }

    public interface ADRequestListener {
        void onSuccess(List<ADItemData> ads);

        void onFail(AdError error);
    }

    public interface ADMaterialsLoadListener {
        void onSuccess(ADItemData adItemData);

        void onFail(AdError error, long materialRequestTime);
    }

    public interface ADMarkLogoLoadListener {
        void onSuccess();

        void onFail(AdError error);
    }

    /** Lets a test make the ad server answer no fill. */
    public static void setNoFill(boolean answerNoFill) {
        noFill = answerNoFill;
    }

    public static final class StrategyRequest implements Runnable {
        private final ADStrategyListener listener;

        public StrategyRequest(String appId, ADStrategyListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onGet(new StrategyModel());
        }
    }

    public static final class ADRequest implements Runnable {
        private final Context context;
        private final String positionId;
        private final int adType;
        private final ADRequestListener listener;

        public ADRequest(Context context, String positionId, int adType, ADRequestListener listener) {
            this.context = context;
            this.positionId = positionId;
            this.adType = adType;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (noFill) {
                listener.onSuccess(Collections.<ADItemData>emptyList());
                return;
            }
            String requestId = UUID.randomUUID().toString();
            List<String> images = new ArrayList<>();
            images.add("android.resource://" + context.getPackageName() + "/" + R.drawable.vivo_ad_placeholder);
            AdMaterial material = new AdMaterial(positionId, positionId, images);
            ADItemData ad = new ADItemData(positionId + "-" + adType, requestId, requestId, material);
            // no landing page server either: the ad's page is a blank one
            ad.setLinkUrl("about:blank");
            List<ADItemData> ads = new ArrayList<>();
            ads.add(ad);
            listener.onSuccess(ads);
        }
    }
}
