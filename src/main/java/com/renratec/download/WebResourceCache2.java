package com.renratec.download;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The playable ads' pages kept on disk ahead of their display: a loaded ad's page is fetched into
 * a folder of its own (named after the ad's resource id, else its page's address), and the video
 * screen's web view is served the kept file instead of the network.
 */
public final class WebResourceCache2 {
    private static volatile WebResourceCache2 instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onComplete();
    }

    public static WebResourceCache2 getInstance() {
        if (instance == null) {
            synchronized (WebResourceCache2.class) {
                if (instance == null) {
                    instance = new WebResourceCache2();
                }
            }
        }
        return instance;
    }

    private static File folder(String resourceId, String pageUrl) {
        String name = TextUtils.isEmpty(resourceId) ? pageUrl : resourceId;
        return new File(AppRuntime.getAppContext().getCacheDir(), DigestUtils2.digestString(name));
    }

    /** Fetches the page of a playable ad; the callback hears when it is done, kept or not. */
    public final void prefetch(final EventInfo adInfo, final Callback callback) {
        if (adInfo == null || !adInfo.isCompletedMode() || adInfo.config == null || TextUtils.isEmpty(adInfo.config.url)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String url = adInfo.config.url;
                File dir = folder(adInfo.config.resourceId, url);
                File target = new File(dir, DigestUtils2.digestString(url));
                if (!target.exists() && (dir.isDirectory() || dir.mkdirs())) {
                    try {
                        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                InputStream in = response.body().byteStream();
                                OutputStream out = new FileOutputStream(target);
                                try {
                                    byte[] buffer = new byte[8192];
                                    int n;
                                    while ((n = in.read(buffer)) != -1) {
                                        out.write(buffer, 0, n);
                                    }
                                } finally {
                                    out.close();
                                }
                            }
                        } finally {
                            response.close();
                        }
                    } catch (Throwable e) {
                        target.delete();
                        Logger2.logIgnored();
                    }
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /** The kept file of the address, or null when the page's folder does not hold it. */
    public final WebResourceResponse getResponse(String resourceId, String pageUrl, String url) {
        if (TextUtils.isEmpty(url) || (TextUtils.isEmpty(resourceId) && TextUtils.isEmpty(pageUrl))) {
            return null;
        }
        File file = new File(folder(resourceId, pageUrl), DigestUtils2.digestString(url));
        if (!file.isFile()) {
            return null;
        }
        try {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            return new WebResourceResponse(mimeType, null, new FileInputStream(file));
        } catch (Throwable e) {
            return null;
        }
    }
}
