/*
 * Routes a WebView's page loading: each navigation request is checked in a fixed order against a
 * JavaScript bridge, an optional PageListener and the installed apps, and matching requests are
 * handed off instead of loaded. The constructor builds a JsBridgeHandler through the overridable
 * createBridge and keeps the JsCallback that receives bridge messages decoded from URLs. Page
 * start, finish and error events go to the listener, and certificate errors cancel the load. A
 * subclass may serve its own images by returning a Bitmap from loadInterceptBitmap, which is
 * re-encoded in memory as the response, and a scheme-to-package map lets some app links go to one
 * specific package.
 */
package com.vivo.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renratec.download.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageWebViewClient extends WebViewClient {
    /**
     * Maps a URL scheme to a package name; lookupSchemeTarget reads it through getSchemeMap, so a
     * subclass may supply another map.
     */
    static final HashMap<String, String> SCHEME_MAP = new HashMap<String, String>() {
        {
            put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    };
    /**
     * A URL matching this pattern is passed to an app only when canResolveIntent finds a matching
     * Activity filter that has a data authority and a data path.
     */
    public static final Pattern APP_SCHEME_PATTERN = Pattern
            .compile(StringDecoder.decode(""));
    private JsCallback urlHandler;
    private Context context;
    private JsBridgeHandler bridge;
    private PageListener pageListener;

    public PageWebViewClient(Context activityContext, JsCallback callback, BridgeConfig config) {
        urlHandler = callback;
        context = activityContext;
        // createBridge runs inside the constructor, so an override executes before the subclass's
        // own field initializers; init and then setCallback follow on the returned handler.
        bridge = createBridge();
        bridge.init(activityContext, config);
        bridge.setCallback(callback);
    }

    /**
     * Encodes the bitmap in the format getCompressFormat picks for the URL and wraps the bytes as
     * a stream for a WebResourceResponse. Closing a byte-array output stream has no effect, so the
     * copied bytes stay valid.
     */
    private InputStream compressBitmap(Bitmap bitmap, int quality, String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(url), quality, out);
        ByteArrayInputStream compressed = new ByteArrayInputStream(
                out.toByteArray());
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed;
    }

    /**
     * Returns true only when some matching activity's filter declares at least one data authority
     * and one data path; an entry with no filter, or with a scheme-only filter, does not count.
     */
    private boolean canResolveIntent(Intent intent) {
        List activities = context.getPackageManager().queryIntentActivities(intent,
                64);
        if ((activities == null) || (activities.size() == 0))
            return false;
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            ResolveInfo info = (ResolveInfo) iterator.next();
            IntentFilter filter = info.filter;
            if ((filter != null)
                    && (filter.countDataAuthorities() != 0) && (
                    filter.countDataPaths() != 0))
                return true;
        }
        return false;
    }

    protected Bitmap.CompressFormat getCompressFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Returning null, as here, lets every request load normally; a non-null bitmap replaces the
     * network response.
     */
    protected Bitmap loadInterceptBitmap(String url, String method,
                                         Map<String, String> headers) {
        return null;
    }

    protected JsBridgeHandler createBridge() {
        JsBridgeHandler handler = new JsBridgeHandler(){

            public void p(String s, String s1) {

            }

            public void q(String s, String s1) {

            }
        };
        return handler;
    }

    /**
     * Looks up a public method of the bridge by name that takes two Strings, and calls it with the
     * data and the callback function name; a null or empty name is passed as an empty string. Any
     * failure, including a missing method, is reported through sendResult(false, message, null),
     * and null is returned.
     */
    final Object invokeBridgeMethod(String methodName, String data,
                                    String functionName) {
        try {
            if (TextUtils.isEmpty(functionName))
                functionName = "";
            return bridge.getClass().getMethod(methodName, String.class, String.class)
                    .invoke(bridge, data, functionName);
        } catch (Exception e) {
            e.printStackTrace();
            bridge.sendResult(false, e.getMessage(), null);
        }
        return null;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    /**
     * Returns null when the scheme has no entry or the URL cannot be parsed.
     */
    final String lookupSchemeTarget(String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            HashMap<String, String> schemeMap = getSchemeMap();
            if (schemeMap.containsKey(scheme))
                return schemeMap.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected String getMimeType(String url, String method,
                                 Map<String, String> headers) {
        return StringDecoder.decode("");
    }

    protected HashMap<String, String> getSchemeMap() {
        return SCHEME_MAP;
    }

    protected String getEncoding(String url, String method,
                                 Map<String, String> headers) {
        return StringDecoder.decode("");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null)
            pageListener.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null)
            pageListener.onPageStarted(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(errorCode);
        if (pageListener != null)
            pageListener.onReceivedError(failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load and super is not called, so no page with an SSL
        // error is displayed.
        handler.cancel();
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This API 21+ callback passes the method and headers to the three hooks.
        Bitmap bitmap = loadInterceptBitmap(request.getUrl().toString(),
                request.getMethod(), request.getRequestHeaders());
        if (bitmap != null) {
            String mimeType = getMimeType(request.getUrl().toString(),
                    request.getMethod(), request.getRequestHeaders());
            String encoding = getEncoding(request.getUrl().toString(),
                    request.getMethod(), request.getRequestHeaders());
            return new WebResourceResponse(mimeType, encoding, compressBitmap(bitmap, 100,
                    request.getUrl().toString()));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The older callback has no method or headers, so the hooks receive null for both and must
        // allow it.
        Bitmap bitmap = loadInterceptBitmap(url, null, null);
        if (bitmap != null) {
            String mimeType = getMimeType(url, null, null);
            String encoding = getEncoding(url, null, null);
            return new WebResourceResponse(mimeType, encoding, compressBitmap(bitmap, 100, url));
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(url);
        // Bridge messages come first: a URL with a known prefix is URL-decoded, passed to the
        // callback and flushed, and the load is stopped. A decoding failure falls through to the
        // checks below.
        if ((urlHandler != null) && (UriUtils.hasKnownPrefix(url)))
            try {
                String message = URLDecoder.decode(url, StringDecoder.decode(""));
                urlHandler.handleMessage(message);
                urlHandler.flush();
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        // The listener gets two chances, shouldHandleUrl first and then shouldOverrideUrlLoading;
        // either one returning true stops the load.
        if ((pageListener != null) && (pageListener.shouldHandleUrl(url)))
            return true;

        if ((pageListener != null) && (pageListener.shouldOverrideUrlLoading(view, url)))
            return true;

        Intent intent;
        try {
            // Accepts both intent: URIs and plain URLs; one that cannot be parsed returns false,
            // so the WebView loads it itself.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(e.getMessage());
            return false;
        }
        // a page must not target explicit components through an intent URI
        intent.setComponent(null);
        intent.setSelector(null);
        // only browsable activities, without URI grants from the page
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        Matcher matcher = APP_SCHEME_PATTERN.matcher(url);
        // False lets the WebView load an app-pattern URL that no suitable activity can take.
        if ((matcher.matches() && (!canResolveIntent(intent)))) {
            return false;
        }
        //处理其他scheme
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        // When no activity resolves, true means the URL is dropped, neither loaded nor launched.
        if (resolveInfo == null)
            return true;
        try {
            String targetPackage = lookupSchemeTarget(url);
            // A scheme listed in the map sends the intent only to its mapped package.
            if ((intent != null) && (!TextUtils.isEmpty(targetPackage)))
                intent.setPackage(targetPackage);
            // Request code -1 asks for no result; any failure, including a context that is not an
            // Activity, ends at false, so the WebView loads the URL.
            if (((Activity) context).startActivityIfNeeded(intent, -1))
                return true;
        } catch (Exception ignored) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return false;
    }

}
