package com.renratec.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.core.AdServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad server's client: ad requests, dislike reports and the upload of the event batches, handed
 * to the server (its stand-in {@link AdServer}).
 */
public final class DeviceReporter implements AdLoader2<EventRecord4> {
    private final Context context;
    private AdManifest manifest;

    public DeviceReporter(Context context) {
        this.context = context;
    }

    @Override
    public final void load(AdSlot slot, ReportBatch batch, int adType, ErrorCallback errcb) {
        try {
            DownloadInfo2 result = new DownloadInfo2();
            result.segments.addAll(AdServer.requestAds(context, slot));
            if (result.segments.isEmpty()) {
                errcb.onError(-3, ErrorMessages.getMessage(-3));
            } else {
                errcb.onSuccess(result);
            }
        } catch (Throwable e) {
            errcb.onError(-2, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public final void report(EventInfo item, List<ReportItem> items) {
        if (item == null || items == null) {
            return;
        }
        try {
            JSONArray reasons = new JSONArray();
            for (ReportItem reportItem : items) {
                reasons.put(reportItem.name);
            }
            JSONObject body = new JSONObject();
            body.put("reasons", reasons);
            AdServer.accept(body);
        } catch (Throwable e) {
            Logger2.logNotice(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public final void fetch(JSONObject request, ResultCallback cb) {
        JSONObject response = AdServer.accept(request);
        if (isValid(response)) {
            manifest = AdManifest.parse(response.optString("manifest", null));
            cb.onResult(new ConfigResult(response));
            return;
        }
        cb.onNoResult();
    }

    @Override
    public final boolean isValid(JSONObject response) {
        return response != null && response.optInt("code", -1) == 0;
    }

    @Override
    public final ParseResult parse(JSONObject json) {
        JSONObject response = AdServer.accept(json);
        if (response == null) {
            response = new JSONObject();
        }
        return new ParseResult(isValid(response), response.optInt("code"), response.optString("message"), false);
    }

    @Override
    public final ParseResult parseItems(List<EventRecord4> items) {
        JSONArray array = new JSONArray();
        for (EventRecord4 item : items) {
            array.put(item.payload);
        }
        JSONObject json = new JSONObject();
        try {
            // the batch goes under the key that BatchUploader.upload puts it under
            json.put(StringDecoder.decode(""), array);
        } catch (Exception ignored) {
        }
        return parse(json);
    }

    @Override
    public final void onImageResult(int code, String url, String key, Bitmap bitmap) {
        Logger2.logNotice(code + " " + url);
    }

    @Override
    public final AdManifest getManifest() {
        return manifest;
    }

    /**
     * The settings that the server answered.
     */
    public static final class ConfigResult {
        public final JSONObject settings;

        ConfigResult(JSONObject settings) {
            this.settings = settings;
        }
    }
}
