package com.renratec.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.LinkedList;

/**
 * WebViews made ahead on the main thread, so that an ad's page opens without the first WebView's
 * start-up time; an ad that comes in tops the pool up.
 */
public final class WebViewPool {
    private static final int MAX_SIZE = 1;
    private static volatile WebViewPool instance;
    private final LinkedList<WebView> pool = new LinkedList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public final void preload() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppRuntime.getAppContext();
                synchronized (pool) {
                    if (context == null || pool.size() >= MAX_SIZE) {
                        return;
                    }
                }
                try {
                    WebView webView = new WebView(context);
                    synchronized (pool) {
                        pool.add(webView);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

}
