package com.renratec.download;

import android.app.Activity;
import android.os.SystemClock;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * One visit of an ad's web page: when it started and finished loading, whether it failed, and how
 * long it was on screen. When the page goes, an enabled session reports these for the ad.
 */
public final class PageSession {
    private final Activity activity;
    private final EventInfo adInfo;
    private final WebView webView;
    public boolean enabled;
    public String sourceTag = "landing_page";
    long loadStart;
    long loadTime = -1L;
    int progress;
    int errorCode;
    private long shownAt;
    private long stayTime;

    public PageSession(Activity activity, EventInfo adInfo, WebView webView) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.webView = webView;
    }

    final void onPageStarted() {
        loadStart = SystemClock.elapsedRealtime();
    }

    final void onPageFinished() {
        if (loadStart > 0L && loadTime < 0L) {
            loadTime = SystemClock.elapsedRealtime() - loadStart;
        }
    }

    final void onProgress(int newProgress) {
        progress = newProgress;
    }

    final void onError(int code) {
        errorCode = code;
    }

    public final void resume() {
        shownAt = SystemClock.elapsedRealtime();
    }

    public final void pause() {
        if (shownAt > 0L) {
            stayTime += SystemClock.elapsedRealtime() - shownAt;
            shownAt = 0L;
        }
    }

    public final void release() {
        pause();
        if (!enabled || adInfo == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("stayTime", stayTime);
        values.put("loadTime", loadTime);
        values.put("progress", progress);
        values.put("errorCode", errorCode);
        EventReporter3.sendMap(activity, adInfo, sourceTag, "page_stay", values);
    }
}
