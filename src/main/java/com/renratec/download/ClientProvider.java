package com.renratec.download;

import android.content.Context;
import android.widget.ImageView;

/**
 * The SDK's client side in one place: it starts the network layer, holds its request queue and
 * loads the ads' images.
 */
public final class ClientProvider {
    private static volatile ClientProvider instance;
    private final Context context;
    private volatile RequestQueue queue;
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
                    queue = AdSdk.getRequestQueue(context);
                }
            }
        }
        return queue;
    }

    public final void loadImage(String url, ImageView imageView) {
        ImageLoader2.from(context).loadImage(url, imageView);
    }
}
