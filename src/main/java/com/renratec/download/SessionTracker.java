package com.renratec.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionTracker implements CallbackHub {

    private WeakReference<Context> contextRef;
    private TaskInfo taskInfo;
    private AtomicBoolean started = new AtomicBoolean(false);
    private String placementId;
    private String tag;

    public SessionTracker(Context context, String placementId, String tag) {
        this.contextRef = new WeakReference<>(context);
        this.placementId = placementId;
        this.tag = tag;
        AdSettings2.Builder builder = new AdSettings2.Builder();
        builder.description = placementId;
        builder.notVisibleInDownloadsUi = true;
        builder.showDownloadCompletedWhenDone = SdkConfig.getInstance().isAnalyticsEnabled();
        builder.visibility = !SdkConfig.getInstance().isAnalyticsEnabled();
        builder.isVisibleInDownloadsUi = DownloadPathManager.defaultCategory;
        if (FeatureFlags2.isLoaded()) {
            builder.metered = true;
        }

        this.taskInfo = new AdSettings2(builder, (byte) 0);
        startTracking();
    }

    // Starts tracking whether or not it was already started
    private synchronized void startTracking() {
        started.get();
        started.set(true);
        DownloadPathManager.getDownloader().start(contextRef != null ?
                        contextRef.get() != null ? contextRef.get() : AppRuntime.getAppContext() : AppRuntime.getAppContext(),
                hashCode(), null, taskInfo);
    }

    private synchronized void stopTracking() {
        if (started.get()) {
            started.set(false);
            DownloadPathManager.getDownloader().cancel(placementId, hashCode());
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isSkippable(boolean ignored) {
        return false;
    }

    @Override
    public void play() {
        startTracking();
    }

    @Override
    public void pause() {
        startTracking();
    }

    @Override
    public void resume() {
    }

    @Override
    public void mute() {
        DownloadPathManager.getDownloader().cancel(placementId);
    }

    @Override
    public void unmute() {
    }

    @Override
    public void release() {
        SdkConfig.getInstance().getListener();
        DownloadPathManager.getDownloader().dispatcher.dispatch(placementId, taskInfo.getTotalBytes());
    }

    @Override
    public void stop() {
        stopTracking();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void attachActivity(Activity activity) { }

    @Override
    public void attachView(View view) { }

    @Override
    public void attachLogger(EventLogger3 eventLogger) { }

    @Override
    public void attachLogger(EventLogger3 eventLogger, boolean flag) { }

    @Override
    public void addCallback(int index, CallbackHub.Callback callback) { }
}
