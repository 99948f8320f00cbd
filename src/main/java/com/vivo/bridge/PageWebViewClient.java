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
    public static final Pattern APP_SCHEME_PATTERN = Pattern
            .compile(StringDecoder.decode(""));
    private JsCallback urlHandler;
    private Context context;
    private JsBridgeHandler bridge;
    private PageListener pageListener;

    public PageWebViewClient(Context paramContext, JsCallback paramUrlHandler, BridgeConfig paramBridgeConfig) {
        urlHandler = paramUrlHandler;
        context = paramContext;
        bridge = createBridge();
        bridge.init(paramContext, paramBridgeConfig);
        bridge.setCallback(paramUrlHandler);
    }

    private InputStream compressBitmap(Bitmap paramBitmap, int paramInt, String paramString) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        paramBitmap.compress(getCompressFormat(paramString), paramInt, localByteArrayOutputStream);
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
                localByteArrayOutputStream.toByteArray());
        try {
            localByteArrayOutputStream.close();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return localByteArrayInputStream;
    }

    private boolean canResolveIntent(Intent paramIntent) {
        List localList = context.getPackageManager().queryIntentActivities(paramIntent,
                64);
        if ((localList == null) || (localList.size() == 0))
            return false;
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
            IntentFilter localIntentFilter = localResolveInfo.filter;
            if ((localIntentFilter != null)
                    && (localIntentFilter.countDataAuthorities() != 0) && (
                    localIntentFilter.countDataPaths() != 0))
                return true;
        }
        return false;
    }

    protected Bitmap.CompressFormat getCompressFormat(String paramString) {
        return Bitmap.CompressFormat.JPEG;
    }

    protected Bitmap loadInterceptBitmap(String paramString1, String paramString2,
                                         Map<String, String> paramMap) {
        return null;
    }

    protected JsBridgeHandler createBridge() {
        JsBridgeHandler local1 = new JsBridgeHandler(){

            public void p(String s, String s1) {

            }

            public void q(String s, String s1) {

            }
        };
        return local1;
    }

    final Object invokeBridgeMethod(String paramString1, String paramString2,
                                    String paramString3) {
        try {
            if (TextUtils.isEmpty(paramString3))
                paramString3 = "";
            return bridge.getClass().getMethod(paramString1, String.class, String.class)
                    .invoke(bridge, paramString2, paramString3);
        } catch (Exception localException) {
            localException.printStackTrace();
            bridge.sendResult(false, localException.getMessage(), null);
        }
        return null;
    }

    public void setPageListener(PageListener paramListener) {
        pageListener = paramListener;
    }

    final String lookupSchemeTarget(String paramString) {
        try {
            String scheme = Uri.parse(paramString).getScheme();
            HashMap<String, String> schemeMap = getSchemeMap();
            if (schemeMap.containsKey(scheme))
                return schemeMap.get(scheme);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    protected String getMimeType(String paramString1, String paramString2,
                                 Map<String, String> paramMap) {
        return StringDecoder.decode("");
    }

    protected HashMap<String, String> getSchemeMap() {
        return SCHEME_MAP;
    }

    protected String getEncoding(String paramString1, String paramString2,
                                 Map<String, String> paramMap) {
        return StringDecoder.decode("");
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        if (pageListener != null)
            pageListener.onPageFinished(paramString);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString,
                              Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        if (pageListener != null)
            pageListener.onPageStarted(paramString);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(paramInt);
        if (pageListener != null)
            pageListener.onReceivedError(paramString2);
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    }

    @Override
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        paramSslErrorHandler.cancel();
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView paramWebView, WebResourceRequest paramWebResourceRequest) {
        Bitmap localBitmap = loadInterceptBitmap(paramWebResourceRequest.getUrl().toString(),
                paramWebResourceRequest.getMethod(), paramWebResourceRequest.getRequestHeaders());
        if (localBitmap != null) {
            String str1 = getMimeType(paramWebResourceRequest.getUrl().toString(),
                    paramWebResourceRequest.getMethod(), paramWebResourceRequest.getRequestHeaders());
            String str2 = getEncoding(paramWebResourceRequest.getUrl().toString(),
                    paramWebResourceRequest.getMethod(), paramWebResourceRequest.getRequestHeaders());
            return new WebResourceResponse(str1, str2, compressBitmap(localBitmap, 100,
                    paramWebResourceRequest.getUrl().toString()));
        }
        return super.shouldInterceptRequest(paramWebView, paramWebResourceRequest);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString) {
        Bitmap localBitmap = loadInterceptBitmap(paramString, null, null);
        if (localBitmap != null) {
            String str1 = getMimeType(paramString, null, null);
            String str2 = getEncoding(paramString, null, null);
            return new WebResourceResponse(str1, str2, compressBitmap(localBitmap, 100, paramString));
        }
        return super.shouldInterceptRequest(paramWebView, paramString);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(paramString);
        if ((urlHandler != null) && (UriUtils.hasKnownPrefix(paramString)))
            try {
                String str1 = URLDecoder.decode(paramString, StringDecoder.decode(""));
                urlHandler.handleMessage(str1);
                urlHandler.flush();
                return true;
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            } catch (IllegalArgumentException localIllegalArgumentException) {
                localIllegalArgumentException.printStackTrace();
            }
        if ((pageListener != null) && (pageListener.shouldHandleUrl(paramString)))
            return true;

        if ((pageListener != null) && (pageListener.shouldOverrideUrlLoading(paramWebView, paramString)))
            return true;

        Intent localIntent;
        try {
            localIntent = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException localURISyntaxException) {
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(paramString).append(StringDecoder.decode("")).append(localURISyntaxException.getMessage());
            return false;
        }
        // a page must not target explicit components through an intent URI
        localIntent.setComponent(null);
        localIntent.setSelector(null);
        // only browsable activities, without URI grants from the page
        localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        localIntent.setFlags(localIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        Matcher localMatcher = APP_SCHEME_PATTERN.matcher(paramString);
        if ((localMatcher.matches() && (!canResolveIntent(localIntent)))) {
            return false;
        }
        //处理其他scheme
        PackageManager localPackageManager = context.getPackageManager();
        ResolveInfo localResolveInfo = localPackageManager.resolveActivity(localIntent, 0);
        if (localResolveInfo == null)
            return true;
        try {
            String str2 = lookupSchemeTarget(paramString);
            if ((localIntent != null) && (!TextUtils.isEmpty(str2)))
                localIntent.setPackage(str2);
            if (((Activity) context).startActivityIfNeeded(localIntent, -1))
                return true;
        } catch (Exception localException) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return false;
    }

}
