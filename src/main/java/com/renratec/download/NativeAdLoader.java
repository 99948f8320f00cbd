package com.renratec.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.params.cache.b;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NativeAdLoader {
    private static Set<NativeAdLoader> instances = Collections.synchronizedSet(new HashSet());
    Context context;
    AdSlot adSlot;
    private final AtomicBoolean loading = new AtomicBoolean(false);
    int adType = 5;
    List<EventInfo> ads;
    private ScheduledFuture<?> timeoutFuture = null;
    private ScheduledFuture<?> imageTask = null;
    private ScheduledFuture<?> reportTask = null;
    List<EventInfo> loadedAds;
    private final AdLoader2 requester = AppRuntime.getCacheFactory();
    AdLoader3.NativeExpressAdListener listener;
    LoadListener loadListener;

    public static NativeAdLoader getInstance(Context context) {
        return new NativeAdLoader(context);
    }

    private NativeAdLoader(Context context) {
        this.context = context != null ? context.getApplicationContext() : AppRuntime.getAppContext();
        instances.add(this);
    }

    final void cancelTasks() {
        if (this.ads != null) {
            this.ads.clear();
        }
        if (this.loadedAds != null) {
            this.loadedAds.clear();
        }
        try {
            if (this.imageTask != null && !this.imageTask.isCancelled()) {
                boolean cancel = this.imageTask.cancel(true);
                StringDecoder.decode("");
                DebugLog.logNotice(StringDecoder.decode("") + cancel);
            }
        } catch (Throwable e) {
        }
        try {
            if (this.reportTask != null && !this.reportTask.isCancelled()) {
                boolean cancel = this.reportTask.cancel(true);
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode("") + cancel);
            }
        } catch (Throwable e) {
        }
        try {
            if (this.timeoutFuture != null && !this.timeoutFuture.isCancelled()) {
                boolean cancel = this.timeoutFuture.cancel(true);
                StringDecoder.decode("");
                DebugLog.logNotice(StringDecoder.decode("") + cancel);
            }
        } catch (Throwable e) {
        }

        instances.remove(this);
    }

    public final void load(AdSlot adSlot, int adType, AdLoader3.NativeExpressAdListener t) {
        this.load(adSlot, adType, t, (LoadListener) null);
    }

    public final void load(AdSlot adSlot, int adType, AdLoader3.NativeExpressAdListener t, LoadListener loadListener) {
        if (this.loading.get()) {
            StringDecoder.decode("");
            DebugLog.logNotice(StringDecoder.decode(""));
        } else {
            this.adType = adType;
            this.loading.set(true);
            this.adSlot = adSlot;
            this.listener = t;
            this.loadListener = loadListener;
            this.requestAds(this.adSlot);
        }
    }

    private void requestAds(AdSlot adSlot) {
        if (adSlot != null) {
            ReportBatch aggregateRequest = new ReportBatch();
            aggregateRequest.version = 2;
            this.requester.load(adSlot, aggregateRequest, this.adType, new AdLoader2.ErrorCallback() {
            public final void onError(int error, String message) {
                if (loading.getAndSet(false)) {
                    if (listener != null) {
                        listener.onError(error, message);
                    }

                    if (loadListener != null) {
                        loadListener.onNoAds();
                    }

                    cancelTasks();
                }

            }

            public final void onSuccess(DownloadInfo2 task) {
                if (task.segments != null && !task.segments.isEmpty()) {
                    ads = task.segments;
                    loadedAds = task.segments;
                    //预加载资源
                    if (ads != null) {
                        for (EventInfo oneAd : ads) {
                            if (oneAd.hasValidCreatives() && oneAd.creatives != null && !oneAd.creatives.isEmpty()) {
                                for (Creative display : oneAd.creatives) {
                                    if (!TextUtils.isEmpty(display.url)) {
                                        //预加载图片资源
                                        ClientProvider provider = ClientProvider.get(context);
                                        if (provider.imageLoader == null) {
                                            provider.getQueue();
                                            provider.imageLoader = new ImageLoader4(provider.getQueue());
                                        }
                                        ImageLoader4 imageLoader = provider.imageLoader;
                                        String url = display.url;
                                        ImageLoader4.ImageListener request = new ImageLoader4.EmptyListener();
                                        int width = display.width;
                                        int height = display.height;
                                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                                        imageLoader.mainHandler.post(new PostImageTask(imageLoader, request));
                                        ExecutorManager.getInstance().postBackground(new LoadImageTask(imageLoader, url, request, width, height, scaleType), 5);
                                    }
                                }
                            }


                            if ((oneAd.mode == 5 || oneAd.mode == 15) && oneAd.config != null && oneAd.config.url != null) {
                                int priority = AppReportUtils.getSubCode(oneAd.key);
                                AppRuntime.getTaskScheduler();
                                if (AppRuntime.getTaskScheduler().isActive(String.valueOf(priority))) {
                                    AppRuntime.getTaskScheduler();
                                    if (SdkSettings.hasItems(String.valueOf(priority))) {
                                        //预加载视频资源
                                        b videoConfig = new b();
                                        videoConfig.a = oneAd.config.url;
                                        videoConfig.b = 200 * 1024;
                                        videoConfig.c = oneAd.config.fileName;
                                        PreloadManager preloadManager = PreloadManager.getInstance();
                                        if (preloadManager.isReady()) {
                                            PreloadManager.Worker worker = preloadManager.worker;
                                            StringDecoder.decode("");
                                            DebugLog.logInfo(StringDecoder.decode("") + worker.taskPool.size());
                                            // Reuse a pooled task when one is available
                                            PreloadManager.Worker.Task preloadTask = worker.taskPool.poll();
                                            if (preloadTask == null) {
                                                preloadTask = worker.new Task();
                                            }
                                            preloadTask.action = 0;
                                            preloadTask.config = videoConfig;
                                            worker.enqueue(preloadTask);
                                        }
                                    }
                                }
                            }

                        }
                    }

                    if (loading.getAndSet(false)) {
                        (new Handler(Looper.getMainLooper())).post(new LoadResultTask(NativeAdLoader.this));
                    }

                } else {
                    if (loading.getAndSet(false)) {
                        if (listener != null) {
                            listener.onError(-3, ErrorMessages.getMessage(-3));
                        }

                        if (loadListener != null) {
                            loadListener.onNoAds();
                        }

                        cancelTasks();
                    }

                }
            }
        });
        } else if (this.loading.getAndSet(false)) {
            if (this.listener != null) {
                this.listener.onError(-3, ErrorMessages.getMessage(-3));
            }

            if (this.loadListener != null) {
                this.loadListener.onNoAds();
            }

            this.cancelTasks();
        }

    }

    public interface LoadListener {
        void onNoAds();

        void onAdsLoaded(List<EventInfo> ads);
    }
}
