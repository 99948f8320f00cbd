package com.renratec.download;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingTask {
    public long startTime;
    public long endTime;
    public long duration;
    public String title;
    public String message;
    public String category;
    public String target;
    public volatile long version;

    public PendingTask() {
    }

    public PendingTask(long start, long end, long dur, String title, String message, String category, String target) {
        this.startTime = start;
        this.endTime = end;
        this.duration = dur;
        this.title = title;
        this.message = message;
        this.category = category;
        this.target = target;
    }

    public static PendingTask fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PendingTask task = new PendingTask();
        try {
            task.startTime = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            task.endTime = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            task.duration = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            task.title = json.optString(StringDecoder.decode(""));
            task.message = json.optString(StringDecoder.decode(""));
            task.category = json.optString(StringDecoder.decode(""));
            task.target = json.optString(StringDecoder.decode(""));
            task.version = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            return task;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), this.startTime);
            json.put(StringDecoder.decode(""), this.endTime);
            json.put(StringDecoder.decode(""), this.duration);
            json.put(StringDecoder.decode(""), this.title);
            json.put(StringDecoder.decode(""), this.message);
            json.put(StringDecoder.decode(""), this.category);
            json.put(StringDecoder.decode(""), this.target);
            json.put(StringDecoder.decode(""), this.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
