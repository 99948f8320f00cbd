package com.renratec.download;

/** Hears the download dispatcher's task events (DownloadDispatcher2.addListener, DownloadInitializer.addListener). */
public interface LifecycleListener {
    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void onFinish();
}
