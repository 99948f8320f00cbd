package com.renratec.download;

import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.adnet.core.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches the request queue's traffic: holds the remote config's parser (set up by AdSdk.init) and
 * counts the requests to each host, from the urls that the queue rewrites.
 */
public final class RequestMonitor implements ResponseListener {
    private static final RequestMonitor INSTANCE = new RequestMonitor();
    public volatile AdConfigParser configLoader;
    public final Map<String, Integer> hostCounts = new ConcurrentHashMap<String, Integer>();

    public static RequestMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean mainProcess) {
        if (configLoader == null) {
            configLoader = new AdConfigParser(context.getApplicationContext(), mainProcess);
        }
    }

    /** Counts a request to the url's host and hands the url back. */
    public synchronized String countHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null) {
            Integer count = hostCounts.get(host);
            hostCounts.put(host, count == null ? 1 : count + 1);
        }
        return url;
    }

    @Override
    public void onResponse(Request request, NetResponse response) {
    }

    @Override
    public void onError(Request request, Exception error) {
    }
}
