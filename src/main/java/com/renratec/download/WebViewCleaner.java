package com.renratec.download;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Takes an ad's web view down when its screen goes: out of its parent, then stopped and destroyed.
 */
public final class WebViewCleaner {

    /** Takes the web view out of the screen's views. */
    public static void clean(Context context, WebView webView) {
        if (context == null || webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    /** Stops the page and frees the web view. */
    public static void clean(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable e) {
            Logger2.logIgnored();
        }
    }
}
