package com.renratec.download;

import android.net.Uri;
import android.webkit.WebView;

/**
 * The ad pages' links into apps, and the user agent that the pages see.
 */
public final class DeepLinkHandler2 {

    /** The web view's own user agent, marked with the SDK's id when it has one. */
    public static String getUserAgent(WebView webView, int userAgentId) {
        String userAgent = webView.getSettings().getUserAgentString();
        if (userAgentId <= 0) {
            return userAgent;
        }
        return userAgent + " AdSdk/" + userAgentId;
    }

    /** Opens the app that the bridge's link names. */
    public static boolean handle(Uri uri, JsBridge jsBridge) {
        if (uri == null) {
            return false;
        }
        return AppReportUtils.openUri(AppRuntime.getAppContext(), uri.toString());
    }
}
