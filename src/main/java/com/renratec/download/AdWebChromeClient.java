package com.renratec.download;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of an ad's page: its load progress goes to the page's session, and the
 * bridge's messages that the page writes to its console go to the JS bridge.
 */
public class AdWebChromeClient extends WebChromeClient {
    protected final JsBridge jsBridge;
    protected final PageSession pageSession;

    public AdWebChromeClient(JsBridge jsBridge, PageSession pageSession) {
        this.jsBridge = jsBridge;
        this.pageSession = pageSession;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (pageSession != null) {
            pageSession.onProgress(newProgress);
        }
    }
}
