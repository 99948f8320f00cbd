package com.vivo.bridge;

import android.webkit.WebView;

/**
 * What the page host hears of the landing page's loading, and where it may take over a link.
 */
public interface PageListener {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    void onReceivedError(String failingUrl);

    boolean shouldHandleUrl(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
