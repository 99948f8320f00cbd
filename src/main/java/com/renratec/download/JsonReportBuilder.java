package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReportBuilder {
    protected JSONObject json = new JSONObject();

    public static JsonReportBuilder createReport(long timestamp, Context context, Thread thread, Throwable throwable) {
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        JsonReportBuilder jsonReportBuilder = new JsonReportBuilder();
        jsonReportBuilder.put(StringDecoder.decode(""), Integer.valueOf(1));
        jsonReportBuilder.put(StringDecoder.decode(""), StringDecoder.decode(""));
        jsonReportBuilder.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
        jsonReportBuilder.put(StringDecoder.decode(""), ThrowableFormatter.format(throwable));
        jsonReportBuilder.put(StringDecoder.decode(""), Boolean.valueOf(ThrowableFormatter.isOutOfMemory(throwable)));
        jsonReportBuilder.put(StringDecoder.decode(""), Long.valueOf(timestamp));
        jsonReportBuilder.put(StringDecoder.decode(""), ProcessUtils3.getProcessName(context));
        if (!ProcessUtils3.isMainProcess(context)) {
            jsonReportBuilder.put(StringDecoder.decode(""), Integer.valueOf(1));
        }
        ProcessUtils3.addAppConfig(context, jsonReportBuilder.json);
        String name = thread == null ? null : thread.getName();
        if (name != null) {
            jsonReportBuilder.put(StringDecoder.decode(""), name);
        }
        jsonReportBuilder.put(StringDecoder.decode(""), ThrowableFormatter.dumpThreads(name));
        return jsonReportBuilder;
    }

    public JsonReportBuilder() {
    }

    public JsonReportBuilder(JSONObject object) {
        this.json = object;
    }

    public final JsonReportBuilder putCodeAndMessage(int code, String message) {
        try {
            this.json.put(StringDecoder.decode(""), code);
            this.json.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final JsonReportBuilder putTime(long time) {
        try {
            put(StringDecoder.decode(""), Long.valueOf(time));
            String formattedTime = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).format(new Date(time));
            put(StringDecoder.decode(""), formattedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final JsonReportBuilder putActivityInfo(ActivityTracker2 activityTracker2) {
        put(StringDecoder.decode(""), activityTracker2.toJson());
        put(StringDecoder.decode(""), activityTracker2.runningTasksJson());
        return this;
    }

    public final JsonReportBuilder putDeviceInfo(DeviceInfoBuilder deviceInfoBuilder) {
        put(StringDecoder.decode(""), deviceInfoBuilder.json);
        return this;
    }

    public final JsonReportBuilder putIfNotEmpty(String str) {
        if (!TextUtils.isEmpty(str)) {
            put(StringDecoder.decode(""), str);
        }
        return this;
    }

    public final JsonReportBuilder putStringList(List<String> list) {
        JSONArray array = new JSONArray();
        for (String item : list) {
            array.put(item);
        }
        put(StringDecoder.decode(""), array);
        return this;
    }

    public final JsonReportBuilder putIntStringMap(Map<Integer, String> map) {
        if (map != null && map.size() > 0) {
            JSONObject object = new JSONObject();
            for (Integer key : map.keySet()) {
                try {
                    object.put(String.valueOf(key), map.get(key));
                } catch (JSONException ignored) {
                    DebugLog2.logIfDebugTrace();
                }
            }
            try {
                this.json.put(StringDecoder.decode(""), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public final JsonReportBuilder putJsonObject(JSONObject object) {
        put(StringDecoder.decode(""), object);
        return this;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final void put(String key, Object value) {
        try {
            this.json.put(key, value);
        } catch (Exception ignored) {
            DebugLog2.logIfDebugTrace();
        }
    }

    public final JsonReportBuilder putEmptyArray() {
        JSONArray array = new JSONArray();
        try {
            this.json.put(StringDecoder.decode(""), array);
        } catch (Exception ignored) {
        }
        return this;
    }

    public final JsonReportBuilder putStringMap(Map<? extends String, ? extends String> map) {
        if (map != null) {
            JSONObject object = new JSONObject();
            for (String key : map.keySet()) {
                try {
                    object.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            put(StringDecoder.decode(""), object);
        }
        return this;
    }

    public final JsonReportBuilder putEmptyList() {
        JSONArray array = new JSONArray();
        put(StringDecoder.decode(""), array);
        return this;
    }
}
