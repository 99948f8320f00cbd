package com.renratec.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressBackupView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeExpressAdManager extends NoOpListener implements WeakHandler2.MessageCallback {
    AdSlot2.InteractionListener adInteractionListener;
    private Context activity;
    int refreshIntervalMillis;
    WeakHandler2 handler;
    BaseDialog dislikeOuter;
    PermissionDialogController dislikeInner;
    ActionCallback.SelectionListener dislikeCallback;
    private EventLogger3 expressConfig;
    AdSlot adSlot;
    String adTag = StringDecoder.decode("");
    EventInfo adInfo;
    final Context context;
    NativeExpressContainer container;

    public NativeExpressAdManager(Context context, EventInfo adInfo, AdSlot adSlot) {
        this.context = context;
        this.adInfo = adInfo;
        this.adSlot = adSlot;
        this.container = new NativeExpressContainer(context, adInfo, adSlot);
        bindView(this.container.primaryView, this.adInfo);
    }

    private static EmptyView findEmptyView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            if (view instanceof EmptyView) {
                return (EmptyView) view;
            }
        }
        return null;
    }

    private VideoController createVideoController(final EventInfo adInfo) {
        if (adInfo.actionType == 4) {
            final VideoController videoController = ClientFactory.create(this.context, adInfo, this.adTag);
            if (this.expressConfig != null) {
                videoController.setLogger(this.expressConfig);
                return videoController;
            }
            return videoController;
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindView(final NativeExpressView nativeExpressView, final EventInfo adInfo) {
        if (nativeExpressView == null) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        final VideoController videoController = createVideoController(adInfo);
        nativeExpressView.setBackupListener(new BackupListener() {
            @Override
            public final boolean onBackup(NativeExpressView nativeExpressView2) {
                nativeExpressView2.މ();
                BannerExpressBackupView bannerExpressBackupView = new BannerExpressBackupView(nativeExpressView2.getContext());
                bannerExpressBackupView.֏(NativeExpressAdManager.this.adInfo, nativeExpressView2, videoController);
                bannerExpressBackupView.setDislikeInner(NativeExpressAdManager.this.dislikeInner);
                bannerExpressBackupView.setDislikeOuter(NativeExpressAdManager.this.dislikeOuter);
                return true;
            }
        });
        if (videoController != null) {
            videoController.pause();
            if (nativeExpressView.getContext() != null && (nativeExpressView.getContext() instanceof Activity)) {
                videoController.bindActivity((Activity) nativeExpressView.getContext());
            }
        }
        EmptyView findEmptyView = findEmptyView(nativeExpressView);
        if (findEmptyView == null) {
            findEmptyView = new EmptyView(nativeExpressView);
            nativeExpressView.addView(findEmptyView);
        }
        if (videoController != null) {
            videoController.bindView(findEmptyView);
        }
        findEmptyView.setCallback(new EmptyView.u58f() {
            @Override
            public final void ؠ() {
                if (videoController != null) {
                    videoController.stop();
                }
            }

            @Override
            public final void ֏() {
                if (videoController != null) {
                    videoController.play();
                }
            }

            @Override
            public final void ֏(boolean z) {
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode("") + NativeExpressAdManager.this.adTag + StringDecoder.decode("") + z);
                if (videoController != null) {
                    if (z) {
                        videoController.pause();
                    } else {
                        videoController.resume();
                    }
                }
                if (!z) {
                    StringDecoder.decode("");
                    DebugLog.logInfo(StringDecoder.decode(""));
                    if (NativeExpressAdManager.this.handler != null) {
                        NativeExpressAdManager.this.handler.removeCallbacksAndMessages(null);
                    }
                    return;
                }
                if (NativeExpressAdManager.this.handler != null) {
                    NativeExpressAdManager.this.handler.removeCallbacksAndMessages(null);
                    NativeExpressAdManager.this.handler.sendEmptyMessageDelayed(112201, NativeExpressAdManager.this.refreshIntervalMillis);
                }
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode(""));
            }

            @Override
            public final void ֏(View view) {
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode(""));
                if (videoController != null) {
                    videoController.play();
                }
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(""), nativeExpressView.ފ() ? 1 : 0);
                EventReporter3.sendSwapped(NativeExpressAdManager.this.context, adInfo, NativeExpressAdManager.this.adTag, hashMap);
                if (NativeExpressAdManager.this.adInteractionListener != null) {
                    NativeExpressAdManager.this.adInteractionListener.onAdShow(view, adInfo.actionType);
                }
                if (adInfo.visible) {
                    AppReportUtils.reportShow(adInfo, view);
                }
                if (NativeExpressAdManager.this.handler != null) {
                    NativeExpressAdManager.this.handler.removeCallbacksAndMessages(null);
                    NativeExpressAdManager.this.handler.sendEmptyMessageDelayed(112201, (long) NativeExpressAdManager.this.refreshIntervalMillis);
                }
                if (!NativeExpressAdManager.this.initialized.getAndSet(true) && NativeExpressAdManager.this.container != null && NativeExpressAdManager.this.container.primaryView != null) {
                    ViewUtils2.recordWebView(NativeExpressAdManager.this.context, NativeExpressAdManager.this.adInfo, NativeExpressAdManager.this.adTag, NativeExpressAdManager.this.container.primaryView.getWebView());
                }
                if (NativeExpressAdManager.this.container != null && NativeExpressAdManager.this.container.primaryView != null) {
                    NativeExpressAdManager.this.container.primaryView.އ();
                    NativeExpressAdManager.this.container.primaryView.ޅ();
                }
            }
        });
        ClickTracker clickTracker = new ClickTracker(this.context, adInfo, this.adTag, 2);
        clickTracker.setStartView(nativeExpressView);
        clickTracker.setCallbackHub(videoController);
        nativeExpressView.setClickListener(clickTracker);
        TouchEventTracker touchEventTracker = new TouchEventTracker(this.context, adInfo, this.adTag, 2);
        touchEventTracker.setStartView(nativeExpressView);
        touchEventTracker.setCallbackHub(videoController);
        nativeExpressView.setClickCreativeListener(touchEventTracker);
        if (videoController != null) {
            videoController.setLogger(this.expressConfig);
        }
        findEmptyView.setNeedCheckingShow(true);
    }

    @Override
    public final void show() {
        if (this.container.primaryView != null) {
            this.container.primaryView.ކ();
        }
    }

    @Override
    public final void show(int i) {
        if (i <= 0) {
            return;
        }
        this.adTag = StringDecoder.decode("");
        bindView(this.container.primaryView, this.adInfo);
        this.container.timeoutMillis = 1000;
        // Keep the refresh interval between 30 and 120 seconds
        if (i < 30000) {
            i = 30000;
        } else if (i > 120000) {
            i = 120000;
        }
        this.refreshIntervalMillis = i;
        this.handler = new WeakHandler2(Looper.getMainLooper(), this);
    }

    @Override
    public final void show(Activity activity, ActionCallback.SelectionListener selectionListener) {
        if (selectionListener == null || activity == null) {
            return;
        }
        this.dislikeCallback = selectionListener;
        if (this.dislikeInner == null) {
            this.dislikeInner = new PermissionDialogController(activity, this.adInfo);
        }
        this.activity = activity;
        this.dislikeInner.selectionListener = selectionListener;
        if (this.container != null && this.container.primaryView != null) {
            this.container.primaryView.setDislike(this.dislikeInner);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // 112201 is the delayed refresh message posted by the handler
        if (message.what == 112201) {
            NativeAdLoader.getInstance(this.context).load(this.adSlot, 1, null, new NativeAdLoader.LoadListener() {
                @Override
                public final void onNoAds() {
                    if (NativeExpressAdManager.this.handler != null) {
                        NativeExpressAdManager.this.handler.removeCallbacksAndMessages(null);
                        NativeExpressAdManager.this.handler.sendEmptyMessageDelayed(112201, (long) NativeExpressAdManager.this.refreshIntervalMillis);
                    }
                }

                @Override
                public final void onAdsLoaded(List<EventInfo> list) {
                    EventInfo adSession = list == null ? null : list.get(0);
                    NativeExpressContainer nativeExpressContainer = NativeExpressAdManager.this.container;
                    AdSlot adSlot = NativeExpressAdManager.this.adSlot;
                    nativeExpressContainer.secondaryView = new NativeExpressView(nativeExpressContainer.context, adSession, adSlot, nativeExpressContainer.tag);
                    nativeExpressContainer.secondaryView.setExpressInteractionListener(new NativeExpressContainer.ExpressInteractionListener(nativeExpressContainer));
                    ViewUtils2.captureViewLimited(nativeExpressContainer.secondaryView, 8);
                    nativeExpressContainer.addView(nativeExpressContainer.secondaryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (NativeExpressAdManager.this.container.secondaryView != null) {
                        NativeExpressView nativeExpressView = NativeExpressAdManager.this.container.secondaryView;
                        if (nativeExpressView != null && adSession != null) {
                            if (NativeExpressAdManager.this.dislikeCallback != null) {
                                NativeExpressAdManager.this.dislikeInner.updateTask(adSession);
                                if (nativeExpressView != null) {
                                    nativeExpressView.setDislike(NativeExpressAdManager.this.dislikeInner);
                                }
                            }
                            if (NativeExpressAdManager.this.dislikeOuter != null) {
                                NativeExpressAdManager.this.dislikeOuter.show(adSession);
                                if (nativeExpressView != null) {
                                    nativeExpressView.setOuterDislike(NativeExpressAdManager.this.dislikeOuter);
                                }
                            }
                        }
                        NativeExpressAdManager.this.bindView(NativeExpressAdManager.this.container.secondaryView, adSession);
                    }
                    if (NativeExpressAdManager.this.container.secondaryView != null) {
                        NativeExpressAdManager.this.container.secondaryView.ކ();
                    }
                    if (NativeExpressAdManager.this.handler != null) {
                        NativeExpressAdManager.this.handler.removeCallbacksAndMessages(null);
                        NativeExpressAdManager.this.handler.sendEmptyMessageDelayed(112201, (long) NativeExpressAdManager.this.refreshIntervalMillis);
                    }
                }
            });
        }
    }

    @Override
    public final void setDismissListener(AdSlot2.DismissListener dismissListener) {
        this.adInteractionListener = dismissListener;
        this.container.setDismissListener(dismissListener);
    }

    @Override
    public final void setInteractionListener(AdSlot2.InteractionListener interactionListener) {
        this.adInteractionListener = interactionListener;
        this.container.setInteractionListener(interactionListener);
    }

    @Override
    public final void destroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.container != null) {
            if (this.container.primaryView != null) {
                this.container.removeView(this.container.primaryView);
                this.container.primaryView.ވ();
                this.container.primaryView = null;
            }
            if (this.container.secondaryView != null) {
                this.container.removeView(this.container.secondaryView);
                this.container.secondaryView.ވ();
                this.container.secondaryView = null;
            }
        }
    }
}
