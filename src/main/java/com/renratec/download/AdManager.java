package com.renratec.download;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Random;

public class AdManager {
    private static volatile AdManager instance = null;
    Activity activity;
    Handler refreshHandler = new Handler(Looper.getMainLooper());
    boolean active = false;
    LinearLayout adContainer;
    FrameLayout.LayoutParams containerParams;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - lastRefreshMillis > 2000L) {
                lastRefreshMillis = now;
                try {
                    adContainer.removeAllViews();
                } catch (Throwable e) {

                }
                AdSdkHelper.showBannerAd(activity, adContainer, new AdCallback() {
                    @Override
                    public void onResult(int code) {
                        XorCipher.decode("", "");
                        new StringBuilder().append(XorCipher.decode("", "")).append(code);
                        if (3 == code) {
                            if (AdSdkHelper.isAdReady() && isAppInForeground(activity)) {
                                final AdCallback chained = new AdCallback() {
                                    @Override
                                    public void onResult(int code) {
                                        if (3 == code) {
                                            AdSdkHelper.showFullScreenAd(activity, new AdCallback() {
                                                @Override
                                                public void onResult(int c) {
                                                    XorCipher.decode("", "");
                                                    new StringBuilder().append(XorCipher.decode("", "")).append(c);
                                                    if (4 == c) {
                                                        AdSdkHelper.closeAd();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                };
                                if (isAppInForeground(activity)) {
                                    AdSdkHelper.showInterstitialAd(activity, chained, "");
                                } else {
                                    chained.onResult(3);
                                }
                            } else {
                                AdSdkHelper.showInlineAd(activity, adContainer, new AdCallback() {
                                    @Override
                                    public void onResult(int c) {
                                        if (4 == c) {
                                            AdSdkHelper.closeAd();
                                        }
                                    }
                                }, "");
                            }
                        } else if (1 == code) {
                            int p = new Random().nextInt(100);
                            if (p < 40 && AdSdkHelper.isAdReady() && isAppInForeground(activity)) {
                                AdSdkHelper.showFullScreenAd(activity, new AdCallback() {
                                    @Override
                                    public void onResult(int c) {
                                        XorCipher.decode("", "");
                                        new StringBuilder().append(XorCipher.decode("", "")).append(c);
                                        if (4 == c) {
                                            AdSdkHelper.closeAd();
                                        }
                                    }
                                });
                            }
                        } else if (4 == code) {
                            AdSdkHelper.releaseAd();
                        }
                    }
                }, "");
            }

            int delay = AdSdkHelper.getRefreshDelay();
            XorCipher.decode("", "");
            new StringBuilder().append(XorCipher.decode("", "")).append(delay);
            if (delay >= 0) {
                if (delay < 5000) {
                    int jitter = (int) (Math.random() * 2000);
                    delay = 5000 + jitter;
                }
                refreshHandler.postDelayed(this, delay);
            }
        }
    };
    Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            showAd();
        }
    };

    private long startMillis = 0L;
    private long lastRefreshMillis = 0L;
    long lastBackPressMillis = 0L;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public static void init(Application application) {
        String vivoAppId = "";
        String adAppId = "";
        if (!TextUtils.isEmpty(vivoAppId)) {
            VivoAdManager.getInstance().init(application, vivoAppId);
        }
        ProviderBridge.initBridge();
        AdSdkHelper.initSdk(application, adAppId, UnityPlayerActivity.class);
        boolean debug = false;
        VivoUnionSDK.initSdk(application, XorCipher.decode("", ""), debug);
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(XorCipher.decode("", ""));
        String pkg = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.processName.equals(pkg) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public final void showAd() {
        AdSdkHelper.loadAd(activity, new AdCallback() {
            @Override
            public void onResult(int code) {
                XorCipher.decode("", "");
                new StringBuilder().append(XorCipher.decode("", "")).append(code);
                if (3 == code) {
                    AdSdkHelper.showSplashAd(activity, new AdCallback() {
                        @Override
                        public void onResult(int c) {
                            XorCipher.decode("", "");
                            new StringBuilder().append(XorCipher.decode("", "")).append(c);
                            if (4 == c) {
                                AdSdkHelper.closeAd();
                            }
                        }
                    }, "");
                } else if (4 == code) {
                    AdSdkHelper.closeAd();
                }
            }
        }, "");
    }
}
