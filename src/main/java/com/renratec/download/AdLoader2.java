/*
 * Declares what an ad loader must provide. It loads a slot with a report batch, a count and an
 * ErrorCallback, and reports events. It checks, fetches and parses JSON responses or typed item
 * lists, and takes image results.
 */
package com.renratec.download;

import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONObject;

public interface AdLoader2<T> {

    public void load(AdSlot sinfo, ReportBatch batch, int count, ErrorCallback errcb);

    public void report(EventInfo item, List<ReportItem> items);

    public void fetch(JSONObject response, ResultCallback cb);

    public boolean isValid(JSONObject response);

    public ParseResult parse(JSONObject json);

    public ParseResult parseItems(List<T> items);

    public void onImageResult(int code, String url, String key, Bitmap bitmap);

    public AdManifest getManifest();

    /**
     * Given to load, it receives either an error number with a message or a finished DownloadInfo2
     * item.
     */
    interface ErrorCallback {
        void onError(int errno, String msg);

        void onSuccess(DownloadInfo2 item);
    }

    interface ResultCallback {
        void onResult(DeviceReporter.ConfigResult result);

        void onNoResult();
    }
}
