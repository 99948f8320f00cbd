package com.renratec.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad SDK's download settings: the directory that an ad's download is saved to (null: the engine's default),
 * the downloader that ads' download controllers hand their downloads to, and the callbacks (by id) that may
 * take over an ad's download event before it is reported.
 */
public final class DownloadPathManager {
    public static volatile String channel;
    private static final Map<Integer, CallbackHub.ResultCallback> callbacks = new ConcurrentHashMap<>();

    /** The ad download layer that the ad views hand their downloads to, started on first use with the engine's context. */
    public static DownloadInitializer getDownloader() {
        return DownloadInitializer.getInstance(SdkContext.getContext());
    }

    public static void addCallback(int id, CallbackHub.ResultCallback callback) {
        if (callback != null) {
            callbacks.put(id, callback);
        }
    }

    public static void removeCallback(int id) {
        callbacks.remove(id);
    }

    /** Whether a callback took the ad's event (answered false), so that it is not reported again. */
    public static boolean checkReported(String tag, String event, EventInfo eventInfo) {
        for (Map.Entry<Integer, CallbackHub.ResultCallback> entry : callbacks.entrySet()) {
            if (!entry.getValue().onResult(entry.getKey(), eventInfo, tag, event)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the url's download has already finished, so that it is not started again. */
    public static boolean checkPath(Context context, String url) {
        for (DownloadInfo info : DownloadFacade2.queryByUrl(url)) {
            if (info.getStatusCode() == -3) {
                return true;
            }
        }
        return false;
    }
}
