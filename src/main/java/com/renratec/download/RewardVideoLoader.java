package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoLoader {

    @SuppressLint("StaticFieldLeak")
    private static volatile RewardVideoLoader instance;
    private AtomicBoolean registered = new AtomicBoolean(false);
    public Context context;
    private final AdLoader2 adLoader;
    List<PendingLoad> pendingLoads = Collections.synchronizedList(new ArrayList<PendingLoad>());
    
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringDecoder.decode("").equals(action) && NetworkUtils2.getNetworkType2(RewardVideoLoader.this.context) != 0) {
                Iterator<PendingLoad> iterator = pendingLoads.iterator();
                while (iterator.hasNext()) {
                    PendingLoad pendingLoad = iterator.next();
                    ExecutorManager.getInstance().postBackground(pendingLoad, 1);
                    iterator.remove();
                }
            }
        }
    };

    private RewardVideoLoader(Context context) {
        this.adLoader = AppRuntime.getCacheFactory();
        this.context = context == null ? AppRuntime.getAppContext() : context.getApplicationContext();
        if (!registered.get()) {
            registered.set(true);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            try {
                this.context.registerReceiver(receiver, filter);
            } catch (Exception e) {
            }
        }
    }

    public static RewardVideoLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoLoader(context);
                }
            }
        }
        return instance;
    }

    void loadAd(final AdSlot slot) {
        ReportBatch reportBatch = new ReportBatch();
        reportBatch.priority = 2;

        AppRuntime.getTaskScheduler();
        boolean z = false;
        if (SdkSettings.hasItems(slot.codeId)) {
            z = true;
        } else if (slot.rewardRate > 0.0f) {
            z = true;
        }
        if (z) {
            reportBatch.version = 2;
        }
        final AdLoader3.RewardVideoAdListener listener = null;
        final boolean silent = true;
        adLoader.load(slot, reportBatch, 7, new AdLoader2.ErrorCallback() {
            @Override
            public final void onError(int code, String error) {
                if (!silent && listener != null) {
                    listener.onError(code, error);
                }
            }

            @Override
            public final void onSuccess(DownloadInfo2 response) {
                if (response.segments != null && !response.segments.isEmpty()) {
                    StringDecoder.decode("");
                    Logger2.logInfo(StringDecoder.decode("") + silent);
                    final EventInfo session = response.segments.get(0);
                    try {
                        if (session.expandedCreative != null && !TextUtils.isEmpty(session.expandedCreative.url)) {
                            String reportUrl = session.expandedCreative.url;
                            ReportParams reportParams = new ReportParams();
                            reportParams.setSlotId(slot.codeId);
                            reportParams.setType(7);
                            reportParams.setSessionId(session.sessionId);
                            reportParams.setKey(session.key);
                            reportParams.setMessage(AppReportUtils.getMessage(session.key));
                            ClientProvider.getInstance(context).getReporter().report(reportUrl, reportParams);
                        }
                    } catch (Throwable th) {
                    }
                    final RewardVideoLauncher adImpl = new RewardVideoLauncher(context, session, slot);
                    if (!silent && listener != null) {
                        listener.onRewardVideoAdLoad(adImpl);
                    }
                    WebResourceCache2.getInstance().prefetch(session, new WebResourceCache2.Callback() {
                        @Override
                        public final void onComplete() {
                            if (!silent && listener != null && session != null && session.isCompletedMode()) {
                                listener.onRewardVideoCached();
                            }
                        }
                    });
                    if (session.hasValidCreatives()) {
                        if (silent && !session.isCompletedMode() && AppRuntime.getTaskScheduler().getSlotInfo(slot.codeId).mode == 1) {
                            // Off Wi-Fi only the latest load is kept, for the receiver to run later
                            if (!NetworkUtils2.isWifi(context)) {
                                if (pendingLoads.size() > 0) {
                                    pendingLoads.remove(0);
                                }
                                pendingLoads.add(new PendingLoad(session, slot));
                                return;
                            }
                        }
                        if (!session.isCompletedMode()) {
                            MaterialCache.getInstance(context).load(session, new MaterialCache.LoadCallback<Object>() {
                                @Override
                                public final void onLoaded(boolean deliveryMode) {
                                    StringDecoder.decode("");
                                    Logger2.logInfo(StringDecoder.decode("") + deliveryMode + StringDecoder.decode("") + silent);
                                    if (deliveryMode) {
                                        MaterialCache instance = MaterialCache.getInstance(context);
                                        String str = null;
                                        if (!(session == null || session.config == null || TextUtils.isEmpty(session.config.url))) {
                                            str = instance.getCachedPath(session.config.url, session.config.fileName, String.valueOf(AppReportUtils.getSubCode(session.key)));
                                        }
                                        if (!adImpl.launched.get()) {
                                            adImpl.fromCache = true;
                                            adImpl.cacheId = str;
                                        }
                                    }
                                    if (!silent) {
                                        if (deliveryMode && listener != null) {
                                            listener.onRewardVideoCached();
                                        }
                                    } else if (deliveryMode) {
                                        MaterialCache.getInstance(context).saveSlot(slot, session);
                                    }
                                }
                            });
                        }
                    } else if (!silent) {
                        if (listener != null) {
                            listener.onError(-4, ErrorMessages.getMessage(-4));
                        }
                    }
                } else if (!silent) {
                    if (listener != null) {
                        listener.onError(-3, ErrorMessages.getMessage(-3));
                    }
                }
            }
        });
    }

    final class PendingLoad implements Runnable {
        EventInfo session;
        AdSlot request;

        PendingLoad(EventInfo session, AdSlot request) {
            this.session = session;
            this.request = request;
        }

        @Override
        public final void run() {
            MaterialCache.getInstance(RewardVideoLoader.this.context).load(this.session, new MaterialCache.LoadCallback<Object>() {
                @Override
                public final void onLoaded(boolean result) {
                    if (result) {
                        MaterialCache.getInstance(RewardVideoLoader.this.context).saveSlot(PendingLoad.this.request, PendingLoad.this.session);
                    }
                }
            });
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (registered.get()) {
            registered.set(false);
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
        }
    }

    public final void load(AdSlot adSlot) {
        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode("") + adSlot);
        loadAd(adSlot);
    }
}
