package com.vivo.bridge;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The landing page's WebView: scripts on, and scrolling that the page may turn off.
 */
public class BridgeConfig extends WebView {
    private boolean scrollEnabled = true;

    public BridgeConfig(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }
}
