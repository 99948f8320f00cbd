/*
 * A WebView client for the activity's second web view that passes page and error callbacks on to
 * the activity. When needsPageFinish is set, a finished page triggers the activity's page-finished
 * handling before the base client runs. The legacy, resource and HTTP error callbacks each let the
 * base client act first and then call the same onWebViewError hook.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renratec.download.AppWebViewClient;
import com.renratec.download.JsBridge;
import com.renratec.download.StringDecoder;

final class SecondWebViewClient extends AppWebViewClient {
    final TTBaseVideoActivity activity;

    SecondWebViewClient(TTBaseVideoActivity activity, Context context, JsBridge jsBridge, String s) {
        super(context, jsBridge, s, null);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.activity.needsPageFinish) {
            // The activity's own webView is passed here, not the view argument of the callback.
            TTBaseVideoActivity.showPageFinished(
                    this.activity,
                    this.activity.webView,
                    StringDecoder.decode("CwdQAhsbFDRCDTgbRAUREAAY"));
        }

        // Base handling runs after the activity has been notified, unlike the error callbacks
        // below.
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int code, String description, String url) {
        super.onReceivedError(view, code, description, url);
        TTBaseVideoActivity.onWebViewError(this.activity);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        TTBaseVideoActivity.onWebViewError(this.activity);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        TTBaseVideoActivity.onWebViewError(this.activity);
    }
}
