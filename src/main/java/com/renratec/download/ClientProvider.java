package com.renratec.download;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * The SDK's client side in one place: it starts the network layer, holds its request queue and
 * loads the ads' images.
 */
public final class ClientProvider {
    private static volatile ClientProvider instance;
    private static volatile HttpStack interceptor;
    private final Context context;
    private volatile RequestQueue queue;
    private ImageReporter reporter;
    ImageLoader4 imageLoader;

    private ClientProvider(Context context) {
        this.context = context == null ? AppRuntime.getAppContext() : context.getApplicationContext();
    }

    public static ClientProvider get(Context context) {
        if (instance == null) {
            synchronized (ClientProvider.class) {
                if (instance == null) {
                    instance = new ClientProvider(context);
                }
            }
        }
        return instance;
    }

    public static ClientProvider getClient(Context context) {
        return get(context);
    }

    public static ClientProvider getInstance(Context context) {
        return get(context);
    }

    public static ClientProvider getLoader(Context context) {
        return get(context);
    }

    /** The app's own network stack for the SDK's requests (its settings' interceptor). */
    public static void setInterceptor(HttpStack stack) {
        interceptor = stack;
    }

    public static void register(Context context) {
        AdSdk.init(context, null, false);
    }

    public static void register(ConfigProvider2 provider) {
        AdSdk.setConfigProvider(provider);
    }

    public final RequestQueue getQueue() {
        if (queue == null) {
            synchronized (this) {
                if (queue == null) {
                    queue = interceptor != null ? AdSdk.getRequestQueue(context, interceptor) : AdSdk.getRequestQueue(context);
                }
            }
        }
        return queue;
    }

    /** Fetches the url into the target's file through the queue; a file that the target already holds is handed over at once. */
    public final void download(String url, FileDownloader.DownloadTarget target) {
        File cached = target.findCachedFile();
        if (cached != null) {
            target.onSuccess(NetResponse.success(cached, null));
            return;
        }
        new FileDownloader(url, target).֏(getQueue());
    }

    /** Fetches the ads' images ahead of their display. */
    public final ImageReporter getReporter() {
        if (reporter == null) {
            reporter = new ImageReporter();
        }
        return reporter;
    }

    public final void loadImage(String url, ImageView imageView) {
        ImageLoader2.from(context).loadImage(url, imageView);
    }
}
