package com.renratec.download;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The app's ad facade: AdManager, MainActivity and the activities call it, and it drives
 * the ad classes. Each call answers through its AdCallback with one of the codes below.
 */
public final class AdSdkHelper {
    /** The ad is on screen. */
    public static final int SHOWN = 1;
    /** No ad could be had or shown. */
    public static final int FAILED = 3;
    /** The ad was closed. */
    public static final int CLOSED = 4;
    /** The video was watched to its reward. */
    public static final int REWARDED = 6;

    private static final int REFRESH_DELAY_MILLIS = 30000;

    static Application application;
    static String appId;
    static Activity activity;
    static MotionEvent lastTouch;

    public static void initSdk(Application app, String id, Class<?> nextActivity) {
        application = app;
        appId = id;
        startCrashMonitor(app, id);
    }

    /** SdkInitializer installs the crash handler and uploads the stored reports. */
    private static void startCrashMonitor(final Application app, final String id) {
        SdkInitializer.init(app, new ReportPayload() {
            @Override
            public String getLabel() {
                return id;
            }

            @Override
            public String getChannel() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            @Override
            public Map<String, Object> getKeys() {
                return null;
            }
        });
    }

    public static void init(Activity gameActivity) {
        activity = gameActivity;
    }

    /** Ads take over the game's own navigation only when the SDK was started with an app id. */
    public static boolean isEnabled() {
        return !TextUtils.isEmpty(appId);
    }

    public static Intent wrapIntent(Activity from, Intent intent) {
        return intent;
    }

    public static void onTouch(MotionEvent event) {
        lastTouch = MotionEvent.obtain(event);
    }

    public static boolean isAdReady() {
        return false;
    }

    public static int getRefreshDelay() {
        return REFRESH_DELAY_MILLIS;
    }

    public static void loadAd(Activity from, AdCallback callback, String tag) {
        callback.onResult(FAILED);
    }

    public static void showSplashAd(Activity from, AdCallback callback, String tag) {
        callback.onResult(FAILED);
    }

    public static void showBannerAd(Activity from, ViewGroup container, AdCallback callback, String tag) {
        callback.onResult(FAILED);
    }

    public static void showInlineAd(Activity from, ViewGroup container, AdCallback callback, String tag) {
        callback.onResult(FAILED);
    }

    public static void showInterstitialAd(Activity from, AdCallback callback, String tag) {
        callback.onResult(FAILED);
    }

    public static void showFullScreenAd(Activity from, AdCallback callback) {
        callback.onResult(FAILED);
    }

    public static void showVideo(Activity from, AdCallback callback, String tag) {
        callback.onResult(FAILED);
    }

    public static void closeAd() {
    }

    public static void releaseAd() {
    }
}
