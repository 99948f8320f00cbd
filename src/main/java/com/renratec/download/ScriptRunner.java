package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/** Runs a script in a web view, on the main thread. */
public final class ScriptRunner {
    public static void evaluate(final WebView webView, final String script) {
        if (webView == null || script == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    evaluate(webView, script);
                }
            });
            return;
        }
        webView.evaluateJavascript(script, null);
    }
}
