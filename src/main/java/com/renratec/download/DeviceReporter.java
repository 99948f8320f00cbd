package com.renratec.download;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The ad server's client: ad requests, dislike reports and the upload of the event batches. The
 * server's address is hidden (an empty string), so each call ends on its error path.
 */
public final class DeviceReporter implements AdLoader2<EventRecord4> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private AdManifest manifest;

    public DeviceReporter(Context context) {
        this.context = context;
    }

    private JSONObject post(String url, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException(String.valueOf(response.code()));
            }
            return new JSONObject(response.body().string());
        }
    }

    @Override
    public final void load(AdSlot slot, ReportBatch batch, int count, ErrorCallback errcb) {
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), slot.codeId);
            body.put(StringDecoder.decode(""), count);
            body.put(StringDecoder.decode(""), batch != null ? batch.priority : 0);
            if (batch != null && batch.body != null) {
                body.put(StringDecoder.decode(""), batch.body);
            }
            JSONObject response = post(StringDecoder.decode(""), body);
            if (!isValid(response)) {
                errcb.onError(-1, response.optString(StringDecoder.decode("")));
                return;
            }
            DownloadInfo2 result = new DownloadInfo2();
            JSONArray ads = response.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; ads != null && i < ads.length(); i++) {
                EventInfo ad = ConfigParser.parseEvent(ads.getJSONObject(i));
                if (ad != null) {
                    result.segments.add(ad);
                }
            }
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
            body.put(StringDecoder.decode(""), reasons);
            post(StringDecoder.decode(""), body);
        } catch (Throwable e) {
            Logger2.logNotice(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public final void fetch(JSONObject request, ResultCallback cb) {
        try {
            JSONObject response = post(StringDecoder.decode(""), request);
            if (isValid(response)) {
                manifest = AdManifest.parse(response.optJSONObject(StringDecoder.decode("")));
                cb.onResult(new ConfigResult(response));
                return;
            }
        } catch (Throwable ignored) {
        }
        cb.onNoResult();
    }

    @Override
    public final boolean isValid(JSONObject response) {
        return response != null && response.optInt(StringDecoder.decode(""), -1) == 0;
    }

    @Override
    public final ParseResult parse(JSONObject json) {
        try {
            JSONObject response = post(StringDecoder.decode(""), json);
            return new ParseResult(isValid(response), response.optInt(StringDecoder.decode("")), response.optString(StringDecoder.decode("")), false);
        } catch (Throwable e) {
            return new ParseResult(false, -1, String.valueOf(e.getMessage()), false);
        }
    }

    @Override
    public final ParseResult parseItems(List<EventRecord4> items) {
        JSONArray array = new JSONArray();
        for (EventRecord4 item : items) {
            array.put(item.payload);
        }
        JSONObject json = new JSONObject();
        try {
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
