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
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), startTime);
            jSONObject.put(StringDecoder.decode(""), endTime);
            jSONObject.put(StringDecoder.decode(""), host);
            jSONObject.put(StringDecoder.decode(""), method);
            jSONObject.put(StringDecoder.decode(""), path);
            jSONObject.put(StringDecoder.decode(""), cacheable);
            jSONObject.put(StringDecoder.decode(""), timestamp);
            jSONObject.put(StringDecoder.decode(""), headers);
            jSONObject.put(StringDecoder.decode(""), statusCode);
            jSONObject.put(StringDecoder.decode(""), etag);
            jSONObject.put(StringDecoder.decode(""), depth);
            jSONObject.put(StringDecoder.decode(""), compressed);
            jSONObject.put(StringDecoder.decode(""), retryCount);
            jSONObject.put(StringDecoder.decode(""), ip);
            jSONObject.put(StringDecoder.decode(""), mimeType);
            jSONObject.put(StringDecoder.decode(""), contentType);
            jSONObject.put(StringDecoder.decode(""), fromCache);
            jSONObject.put(StringDecoder.decode(""), stale.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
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

    public static StoredResponse fromJson(JSONObject jSONObject) {
        StoredResponse storedResponse = new StoredResponse();
        try {
            storedResponse.startTime = ApkFileHelper.getLong(jSONObject, StringDecoder.decode(""));
            storedResponse.endTime = ApkFileHelper.getLong(jSONObject, StringDecoder.decode(""));
            storedResponse.host = jSONObject.optString(StringDecoder.decode(""));
            storedResponse.method = jSONObject.optInt(StringDecoder.decode(""));
            storedResponse.path = jSONObject.optString(StringDecoder.decode(""));
            storedResponse.cacheable = jSONObject.optBoolean(StringDecoder.decode(""));
            storedResponse.timestamp = ApkFileHelper.getLong(jSONObject, StringDecoder.decode(""));
            storedResponse.statusCode = jSONObject.optInt(StringDecoder.decode(""));
            storedResponse.etag = jSONObject.optString(StringDecoder.decode(""));
            storedResponse.depth = jSONObject.optInt(StringDecoder.decode(""));
            storedResponse.compressed = jSONObject.optBoolean(StringDecoder.decode(""));
            storedResponse.retryCount = jSONObject.optInt(StringDecoder.decode(""));
            storedResponse.ip = jSONObject.optString(StringDecoder.decode(""));
            storedResponse.mimeType = jSONObject.optString(StringDecoder.decode(""));
            storedResponse.contentType = jSONObject.optString(StringDecoder.decode(""));
            storedResponse.fromCache = jSONObject.optBoolean(StringDecoder.decode(""));
            storedResponse.stale = new AtomicBoolean(jSONObject.optBoolean(StringDecoder.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            storedResponse.headers = jSONObject.optJSONObject(StringDecoder.decode(""));
        } catch (Exception e2) {
            storedResponse.headers = null;
        }
        return storedResponse;
    }
}
