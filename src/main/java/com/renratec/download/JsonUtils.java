package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events SDK's header: the app and device fields that its BaseInfoCollector groups gather,
 * and the register state (0 not registered, 1 install id, 2 install id and device id).
 */
public final class JsonUtils {
    /** Where the register time is kept in the header, read by RegisterTask; the user id, which only the header's groups put there. */
    private static final String REGISTER_TIME_KEY = StringDecoder.decode("");
    private static final String USER_ID_KEY = StringDecoder.decode("");
    private static final String INSTALL_ID_KEY = "installId";
    private static final String DEVICE_ID_KEY = "deviceId";

    private final Context context;
    private final List<BaseInfoCollector> collectors = new ArrayList<>();
    public volatile JSONObject json = new JSONObject();
    private boolean ready;
    private int state;

    public JsonUtils(Context context, AppConfigStore config) {
        this.context = context;
        collectors.add(new HeaderParamsProvider(context, config));
        collectors.add(new AbParamsProvider(context, config));
        collectors.add(new OaidParam(config));
        collectors.add(new DeviceIdItem(context));
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            DebugReporter.reportAll();
        }
    }

    /** Puts the value unless it is null or empty. */
    static void putOptional(JSONObject json, String key, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            put(json, key, value);
        }
    }

    /** Gathers the header; it is ready once every group that is not optional has its fields. */
    public synchronized boolean isReady() {
        JSONObject header;
        try {
            header = new JSONObject(json.toString());
        } catch (JSONException e) {
            header = new JSONObject();
        }
        boolean complete = true;
        for (BaseInfoCollector collector : collectors) {
            if (!collector.done || collector.refresh) {
                try {
                    collector.done = collector.collect(header);
                } catch (JSONException e) {
                    collector.done = false;
                }
            }
            if (!collector.done && !collector.optional) {
                complete = false;
            }
        }
        json = header;
        ready = complete;
        return ready;
    }

    /** The header, or null until it is ready. */
    public JSONObject getHeader() {
        return ready ? json : null;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public int getPriority() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The app's id of its user, if it gave one. */
    public String getTableName() {
        return json.optString(USER_ID_KEY, null);
    }

    /** Keeps the ids of a register answer; true when it gave an install id. */
    public synchronized boolean applyRegisterResult(JSONObject response, String installId,
            String httpsInstallUrl, String fallbackInstallUrl) {
        if (TextUtils.isEmpty(installId)) {
            return false;
        }
        String deviceId = response.optString(DEVICE_ID_KEY, "");
        put(json, INSTALL_ID_KEY, installId);
        putOptional(json, DEVICE_ID_KEY, deviceId);
        put(json, REGISTER_TIME_KEY, System.currentTimeMillis());
        state = TextUtils.isEmpty(deviceId) ? 1 : 2;
        return true;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
