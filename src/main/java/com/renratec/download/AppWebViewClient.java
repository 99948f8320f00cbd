package com.renratec.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of an ad's page: the bridge's own links go to the JS bridge, other links with a
 * scheme of their own open the app that handles them, and the page's load goes to its session.
 */
public class AppWebViewClient extends WebViewClient {
    protected final Context appContext;
    protected final JsBridge bridge;
    protected final String tag;
    protected final PageSession pageSession;
    /** Whether the bridge's script is run once the page has loaded. */
    protected boolean injectScripts = true;
    /** Whether the page's settings are set again when it starts. */
    protected boolean webSettingsEnabled = true;

    public AppWebViewClient(Context context, JsBridge jsBridge, String tag, PageSession pageSession) {
        this.appContext = context;
        this.bridge = jsBridge;
        this.tag = tag;
        this.pageSession = pageSession;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (bridge != null && JsBridge.isAllowedUri(uri)) {
                bridge.handleUri(uri);
                return true;
            }
            if (uri.getScheme() != null && !URLUtil.isNetworkUrl(url)) {
                return AppReportUtils.openUri(appContext, url);
            }
        } catch (Throwable e) {
            Logger2.logIgnored();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webSettingsEnabled && view != null) {
            view.getSettings().setJavaScriptEnabled(true);
        }
        if (pageSession != null) {
            pageSession.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageSession != null) {
            pageSession.onPageFinished();
        }
        if (injectScripts && view != null) {
            view.loadUrl(StringDecoder.decode(""));
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (pageSession != null) {
            pageSession.onError(errorCode);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (pageSession != null && error != null) {
            pageSession.onError(error.getErrorCode());
        }
    }
}
