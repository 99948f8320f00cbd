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
        ReportRecord.Builder builder = new ReportRecord.Builder();
        builder.sessionId = placementId;
        builder.inBackground = true;
        builder.fromCache = SdkConfig.getInstance().isAnalyticsEnabled();
        builder.sampled = !SdkConfig.getInstance().isAnalyticsEnabled();
        builder.channel = DownloadPathManager.channel;
        if (FeatureFlags2.isLoaded()) {
            builder.active = true;
        }

        this.taskInfo = builder.build();
        startTracking();
    }

    // Starts tracking whether or not it was already started
    private synchronized void startTracking() {
        started.get();
        started.set(true);
        DownloadPathManager.getDownloader().enqueue(contextRef != null ?
                        contextRef.get() != null ? contextRef.get() : AppRuntime.getAppContext() : AppRuntime.getAppContext(),
                hashCode(), null, taskInfo);
    }

    private synchronized void stopTracking() {
        if (started.get()) {
            started.set(false);
            DownloadPathManager.getDownloader().setLimit(placementId, hashCode());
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
    public boolean isFinished() {
        return false;
    }

    @Override
    public boolean requestFocus(boolean ignored) {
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
        DownloadPathManager.getDownloader().cancelTag(placementId);
    }

    @Override
    public void unmute() {
    }

    @Override
    public void release() {
        SdkConfig.getInstance().getListener();
        DownloadPathManager.getDownloader().dispatcher.updateProgress(placementId, taskInfo.getTotalBytes());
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
    public void bindActivity(Activity activity) { }

    @Override
    public void bindView(View view) { }

    @Override
    public void setLogger(EventLogger3 eventLogger) { }

    @Override
    public void setLogger(EventLogger3 eventLogger, boolean flag) { }

    @Override
    public void setResultCallback(int index, CallbackHub.ResultCallback callback) { }
}
