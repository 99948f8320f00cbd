package com.renratec.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.widget.webview.a.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

public final class CacheWebViewClient extends AppWebViewClient {


    private EventInfo session;

    public CacheWebViewClient(Context context, JsBridge jsBridge, EventInfo session) {
        super(context, jsBridge, session.sessionId, null);
        this.session = session;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        injectScripts = false;
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        webSettingsEnabled = false;
        super.onPageStarted(webView, url, bitmap);
    }

    @TargetApi(21)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        try {
            return shouldInterceptRequest(webView, request.getUrl().toString());
        } catch (Throwable e) {
            StringDecoder.decode("");
            DebugLog.logError(StringDecoder.decode(""), e);
            return super.shouldInterceptRequest(webView, request);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                e.a type = e.֏(url);
                Creative matchedAsset = null;
                if (type != e.a.ށ) {
                    Iterator creatives = session.creatives.iterator();
                    while (true) {
                        if (!creatives.hasNext()) {
                            break;
                        }
                        Creative asset = (Creative) creatives.next();
                        if (!TextUtils.isEmpty(asset.url) && !TextUtils.isEmpty(url) && ((url.startsWith(StringDecoder.decode("")) ? url.replaceFirst(StringDecoder.decode(""), StringDecoder.decode("")) : url)).equals((asset.url.startsWith(StringDecoder.decode("")) ? asset.url.replaceFirst(StringDecoder.decode(""), StringDecoder.decode("")) : asset.url))) {
                            matchedAsset = asset;
                            break;
                        }
                    }
                }

                WebResourceResponse response = null;
                if (type != e.a.ށ && matchedAsset == null) {
                    response = WebResourceCache.getResponse(url, type);
                } else {
                    response = loadFromCache(url);
                }
                if (response != null) {
                    return response;
                }

            }
        } catch (Throwable e) {
            StringDecoder.decode("");
            DebugLog.logError(StringDecoder.decode(""), e);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    private static WebResourceResponse loadFromCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        WebResourceResponse response = null;
        try {
            String resolveUrl = ResourceCache.getInstance().resolveKey(url);
            File tmpFile = ResourceCache.getInstance().getEntry(resolveUrl);

            if (tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
                String mimeTypeFromUrl = e.a.ށ.e;

                InputStream inputStream = new FileInputStream(tmpFile);
                response = new WebResourceResponse(mimeTypeFromUrl, StringDecoder.decode(""), inputStream);

            }
        } catch (Throwable e) {
            StringDecoder.decode("");
            DebugLog.logError(StringDecoder.decode(""), e);
        }
        return response;
    }
}
