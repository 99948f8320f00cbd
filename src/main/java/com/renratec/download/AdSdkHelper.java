package com.renratec.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vivo.ad.appdialog.InterstitialAdImpl;
import com.vivo.ad.appdialog.InterstitialAdListener;
import com.vivo.ad.banner.BannerAdListener;
import com.vivo.ad.banner.BannerAdView;
import com.vivo.ad.model.AdError;
import com.vivo.mobad.activity.SplashActivity;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.manager.FPSetting;

import java.util.List;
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

    /** The splash ad's slot id: the app names none, as it names no ad app id. */
    public static final String SPLASH_ID = "";
    /** Where the splash screen goes on: the activity handed to initSdk. */
    public static Class<?> NEXT_ACTIVITY;

    static String appId;
    /** The game's activity, handed in by MainActivity. */
    static Activity activity;
    /** The slot whose video showVideo asked RewardVideoLoader to fetch and keep. */
    static String videoSlot;
    /** The banner in the game's container. */
    static BannerAdView banner;

    public static void initSdk(Application app, String id, Class<?> nextActivity) {
        NEXT_ACTIVITY = nextActivity;
        appId = id;
        startCrashMonitor(app, id);
        startNetwork(app);
        startDownloads(app);
        startAdSdk(app, id);
    }

    /** The video ad SDK: its app info for the network library, its settings (the app id) and its runtime. */
    private static void startAdSdk(Application app, String id) {
        AdSdk.setAdConfig(new ConfigStoreImpl(app));
        RequestConfig2 config = new RequestConfig2((byte) 0);
        config.url = id;
        ManifestChecker.init(app, config);
    }

    /**
     * The download engine: configured with its own parts, then its service started; the ad download layer gets
     * the app's dialogs and messages (a toast).
     */
    private static void startDownloads(final Application app) {
        NotifierConfig config = new NotifierConfig();
        config.context = app;
        DownloadFacade2.init(config);
        DownloadFacade2.getInstance(app).launchService();
        DownloadInitializer.getInstance(app).configSetter.setDialogFactory(new DialogFactory() {
            @Override
            public Dialog createDialog(NotificationHelper notificationHelper) {
                return new AlertDialog.Builder(activity != null ? activity : app).create();
            }

            @Override
            public void showMessage(Context context, String text) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The ad SDK's network layer: its request monitor and remote config, fetched through the request queue. */
    private static void startNetwork(Application app) {
        AdSdk.init(app, app, false);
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
        // No ad goes with the game's own activity starts: the intent goes on as it is.
        return intent;
    }

    public static void onTouch(MotionEvent event) {
        // The ads take their clicks from their own views; the game's touches are not needed.
    }

    /** A full-screen video is there to show: one is kept, unexpired, for the slot that showVideo asked for. */
    public static boolean isAdReady() {
        return activity != null && videoSlot != null && MaterialCache.getInstance(activity).loadEvent(videoSlot) != null;
    }

    public static int getRefreshDelay() {
        return REFRESH_DELAY_MILLIS;
    }

    /** Loads an interstitial of the tag's slot and shows it once it is there. */
    public static void loadAd(Activity from, AdCallback callback, String tag) {
        showInterstitialAd(from, callback, tag);
    }

    /** Starts the splash screen; it reports through AdManager2 to the callback. */
    public static void showSplashAd(Activity from, AdCallback callback, String tag) {
        AdManager2.getInstance().setCallback(callback);
        from.startActivity(new Intent(from, SplashActivity.class));
    }

    /** Puts a banner of the tag's slot into the container. */
    public static void showBannerAd(Activity from, ViewGroup container, final AdCallback callback, String tag) {
        final BannerAdView[] banner = new BannerAdView[1];
        try {
            banner[0] = new BannerAdView(from, new BannerAdParams(tag, FPSetting.getInstance().getBannerRefreshSeconds()),
                    new BannerAdListener() {
                        @Override public void onAdReady() {
                            banner[0].resume();
                        }

                        @Override public void onAdShow() {
                            callback.onResult(SHOWN);
                        }

                        @Override public void onAdClick() {
                        }

                        @Override public void onAdClose() {
                            callback.onResult(CLOSED);
                        }

                        @Override public void onAdFailed(AdError error) {
                            callback.onResult(FAILED);
                        }
                    });
            container.addView(banner[0]);
            AdSdkHelper.banner = banner[0];
        } catch (RuntimeException e) {
            callback.onResult(FAILED);
        }
    }

    /**
     * Loads an express banner of the tag's slot (ReflectiveDispatcher, NativeAdLoader) and renders it
     * into the container; the reason picked in its dislike prompt closes it.
     */
    public static void showInlineAd(final Activity from, final ViewGroup container, final AdCallback callback, String tag) {
        AppRuntime.init(from);
        AdSlot slot = new AdSlot();
        slot.codeId = tag;
        slot.width = container.getWidth();
        slot.height = container.getHeight();
        new ReflectiveDispatcher(from).loadNativeExpressAd(slot, new AdLoader3.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onResult(FAILED);
            }

            @Override
            public void onNativeExpressAdLoad(List<AdSlot2> ads) {
                final NativeExpressAdManager ad = (NativeExpressAdManager) ads.get(0);
                ad.setInteractionListener(new AdSlot2.InteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        callback.onResult(SHOWN);
                    }
                });
                ad.show(from, new ActionCallback.SelectionListener() {
                    @Override
                    public void onSelected(int position, String value) {
                        container.removeView(ad.container);
                        ad.destroy();
                        callback.onResult(CLOSED);
                    }
                });
                container.addView(ad.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ad.show();
            }
        });
    }


    /** Loads an interstitial of the tag's slot and shows it once it is there. */
    public static void showInterstitialAd(Activity from, final AdCallback callback, String tag) {
        final InterstitialAdImpl[] ad = new InterstitialAdImpl[1];
        ad[0] = new InterstitialAdImpl(from, new InterstitialAdParams(tag), new InterstitialAdListener() {
            @Override public void onAdReady() {
                try {
                    ad[0].show();
                } catch (RuntimeException e) {
                    callback.onResult(FAILED);
                }
            }

            @Override public void onAdShow() {
                callback.onResult(SHOWN);
            }

            @Override public void onAdExposure() {
            }

            @Override public void onAdClick() {
            }

            @Override public void onAdClose() {
                callback.onResult(CLOSED);
            }

            @Override public void onAdFailed(AdError error) {
                callback.onResult(FAILED);
            }
        });
        ad[0].loadAd();
    }

    /** Loads a full-screen video of the screen's size through ReflectiveDispatcher; its listener hears only a failed load. */
    public static void showFullScreenAd(Activity from, final AdCallback callback) {
        AppRuntime.init(from);
        AdSlot slot = new AdSlot();
        slot.width = from.getResources().getDisplayMetrics().widthPixels;
        slot.height = from.getResources().getDisplayMetrics().heightPixels;
        new ReflectiveDispatcher(from).loadFullScreenAd(slot, new AdLoader3.FullScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onResult(FAILED);
            }
        });
    }

    /**
     * A reward video of the tag's slot. RewardVideoLoader fetches one for the slot and keeps it
     * (it only keeps: it hands no ad to a listener); a kept one goes through RewardVideoLauncher to
     * TTRewardVideoActivity, whose listener answers below.
     */
    public static void showVideo(Activity from, AdCallback callback, String tag) {
        AdSlot slot = new AdSlot();
        slot.codeId = tag;
        videoSlot = tag;
        EventInfo ad = MaterialCache.getInstance(from).loadEvent(tag);
        RewardVideoLoader.getInstance(from).load(slot);
        if (ad == null) {
            callback.onResult(FAILED);
            return;
        }
        RewardVideoLauncher launcher = new RewardVideoLauncher(from, ad, slot);
        launcher.setListener(rewardListener(callback));
        launcher.show(from);
    }

    /** The reward video screen's listener: SHOWN, REWARDED once the reward is granted, CLOSED, FAILED on a video error. */
    static AdLoader.AdListener rewardListener(final AdCallback callback) {
        return new AdLoader.AdListener() {
            @Override public void onVideoComplete() {
            }

            @Override public void onVideoError() {
                callback.onResult(FAILED);
            }

            @Override public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (rewardVerify) {
                    callback.onResult(REWARDED);
                }
            }

            @Override public void onAdVideoBarClick() {
            }

            @Override public void onAdShow() {
                callback.onResult(SHOWN);
            }

            @Override public void onAdClose() {
                callback.onResult(CLOSED);
            }

            @Override public void onSkippedVideo() {
            }
        };
    }

    public static void closeAd() {
        // Each ad that answers CLOSED has taken itself down: the interstitial's dialog, the splash screen, the inline ad.
    }

    /** The banner answered CLOSED: it stops for good (its refresh and its layout listener). */
    public static void releaseAd() {
        if (banner != null) {
            banner.release();
            banner = null;
        }
    }
}
