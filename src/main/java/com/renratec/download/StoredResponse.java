package com.renratec.download;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class StoredResponse {
    public boolean cacheable;
    public boolean compressed;
    public boolean fromCache;
    public String contentType;
    public String etag;
    public String host;
    public int depth;
    public int method;
    public String ip;
    public String mimeType;
    public String path;
    public JSONObject headers;
    public AtomicBoolean stale;

    public int retryCount;
    public int statusCode;
    public long startTime;
    public long timestamp;

    public long endTime;

    private StoredResponse() {
        method = 1;
        cacheable = true;
        fromCache = false;
        stale = new AtomicBoolean(false);
    }

    public StoredResponse(TaskInfo taskInfo, DownloadInfo downloadInfo, StatusProvider statusProvider) {
        this(taskInfo, downloadInfo, statusProvider, 0);
    }

    public StoredResponse(TaskInfo taskInfo, DownloadInfo downloadInfo, StatusProvider statusProvider, int statusCode) {
        method = 1;
        cacheable = true;
        fromCache = false;
        stale = new AtomicBoolean(false);

        startTime = taskInfo.getTotalBytes();
        endTime = taskInfo.getCurrentBytes();
        host = taskInfo.getTitle();
        path = taskInfo.getDescription();
        headers = taskInfo.toExtraJson();
        cacheable = taskInfo.isForeground();
        this.statusCode = taskInfo.getRetryCount();
        etag = taskInfo.getPackageName();
        contentType = taskInfo.getUrl();
        ip = downloadInfo.getVersionName();
        mimeType = downloadInfo.getMimeType();
        compressed = downloadInfo.isPaused();
        fromCache = statusProvider.isPlaying();

        depth = statusCode;
        timestamp = System.currentTimeMillis();
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), startTime);
            json.put(StringDecoder.decode(""), endTime);
            json.put(StringDecoder.decode(""), host);
            json.put(StringDecoder.decode(""), method);
            json.put(StringDecoder.decode(""), path);
            json.put(StringDecoder.decode(""), cacheable);
            json.put(StringDecoder.decode(""), timestamp);
            json.put(StringDecoder.decode(""), headers);
            json.put(StringDecoder.decode(""), statusCode);
            json.put(StringDecoder.decode(""), etag);
            json.put(StringDecoder.decode(""), depth);
            json.put(StringDecoder.decode(""), compressed);
            json.put(StringDecoder.decode(""), retryCount);
            json.put(StringDecoder.decode(""), ip);
            json.put(StringDecoder.decode(""), mimeType);
            json.put(StringDecoder.decode(""), contentType);
            json.put(StringDecoder.decode(""), fromCache);
            json.put(StringDecoder.decode(""), stale.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public final ReportRecord toCacheRecord() {
        ReportRecord.Builder builder = new ReportRecord.Builder();
        builder.createTime = startTime;
        builder.duration = endTime;
        builder.appVersion = host;
        builder.appName = path;
        builder.jsonPayload = headers;
        builder.inBackground = cacheable;
        builder.retryCount = statusCode;
        builder.traceId = etag;
        builder.sessionId = contentType;
        return builder.build();
    }

    public static StoredResponse fromJson(JSONObject json) {
        StoredResponse storedResponse = new StoredResponse();
        try {
            storedResponse.startTime = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            storedResponse.endTime = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            storedResponse.host = json.optString(StringDecoder.decode(""));
            storedResponse.method = json.optInt(StringDecoder.decode(""));
            storedResponse.path = json.optString(StringDecoder.decode(""));
            storedResponse.cacheable = json.optBoolean(StringDecoder.decode(""));
            storedResponse.timestamp = ApkFileHelper.getLong(json, StringDecoder.decode(""));
            storedResponse.statusCode = json.optInt(StringDecoder.decode(""));
            storedResponse.etag = json.optString(StringDecoder.decode(""));
            storedResponse.depth = json.optInt(StringDecoder.decode(""));
            storedResponse.compressed = json.optBoolean(StringDecoder.decode(""));
            storedResponse.retryCount = json.optInt(StringDecoder.decode(""));
            storedResponse.ip = json.optString(StringDecoder.decode(""));
            storedResponse.mimeType = json.optString(StringDecoder.decode(""));
            storedResponse.contentType = json.optString(StringDecoder.decode(""));
            storedResponse.fromCache = json.optBoolean(StringDecoder.decode(""));
            storedResponse.stale = new AtomicBoolean(json.optBoolean(StringDecoder.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            storedResponse.headers = json.optJSONObject(StringDecoder.decode(""));
        } catch (Exception ignored) {
            storedResponse.headers = null;
        }
        return storedResponse;
    }
}
