package com.renratec.download;

import com.bytedance.sdk.openadsdk.h.c.a;
import com.bytedance.sdk.openadsdk.params.i;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 视频预载下载任务的基础：缓存位置、条目库、源地址轮询、取消与进度
 */
public abstract class BaseDownloadTask implements Runnable {
    protected final DownloadPathProvider pathProvider;
    protected final CacheStore2 cacheStore;
    public String fileName;
    protected String filePath;
    protected List<i.u620> headers;
    protected RoundRobinSelector selector;
    protected i request;
    public final AtomicLong elapsed = new AtomicLong();
    public final AtomicLong progress = new AtomicLong();
    private final AtomicBoolean canceled = new AtomicBoolean(false);
    // 0 下载中，1 已下完，2 未下完即结束
    private volatile int state;
    private volatile HttpURLConnection connection;
    public volatile int totalBytes;
    public volatile int downloadedBytes;

    protected BaseDownloadTask(DownloadPathProvider pathProvider, CacheStore2 cacheStore) {
        this.pathProvider = pathProvider;
        this.cacheStore = cacheStore;
    }

    /**
     * 缓存类型：私有缓存为1，共用缓存为0
     */
    public final int getType() {
        return pathProvider instanceof FileCache2 ? 1 : 0;
    }

    public final void cancel() {
        if (canceled.compareAndSet(false, true)) {
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }
    }

    public final boolean isCanceled() {
        return canceled.get();
    }

    protected final void throwIfCanceled() throws a {
        if (canceled.get()) {
            throw new a(fileName);
        }
    }

    public final boolean isStopped() {
        return state == 2 || canceled.get();
    }

    protected final void markDownloaded() {
        state = 1;
    }

    protected final void complete() {
        state = 2;
    }

    protected final void notifyProgress(int total, int downloadedBytes) {
        this.totalBytes = total;
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * 向源地址请求从 from 起的内容，totalLength 大于0时只取到该长度为止
     */
    protected final ResourceResponse openResponse(RoundRobinSelector.Route route, int from, int totalLength,
                                                  String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(route.route).openConnection();
        connection = conn;
        conn.setRequestMethod(method);
        if (headers != null) {
            for (i.u620 header : headers) {
                conn.addRequestProperty(header.֏, header.ؠ);
            }
        }
        if (from > 0 || totalLength > 0) {
            conn.setRequestProperty("Range", "bytes=" + from + "-" + (totalLength > 0 ? totalLength - 1 : ""));
        }
        if (isCanceled()) {
            conn.disconnect();
            return null;
        }
        return new ConnectionResponse(conn);
    }

    static final class ConnectionResponse extends ResourceResponse {
        private final HttpURLConnection connection;
        private final int statusCode;
        private final String message;
        private final InputStream stream;

        ConnectionResponse(HttpURLConnection connection) throws IOException {
            this.connection = connection;
            this.statusCode = connection.getResponseCode();
            this.message = connection.getResponseMessage();
            this.stream = isSuccessful() ? connection.getInputStream() : connection.getErrorStream();
            this.headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        this.headers.add(new i.u620(field.getKey(), value));
                    }
                }
            }
        }

        @Override
        public final String getHeaderValue(String headerName) {
            return connection.getHeaderField(headerName);
        }

        @Override
        public final int getStatusCode() {
            return statusCode;
        }

        @Override
        public final boolean isSuccessful() {
            return statusCode >= 200 && statusCode < 300;
        }

        @Override
        public final String getContentType() {
            return connection.getContentType();
        }

        @Override
        public final List<i.u620> getHeaders() {
            return headers;
        }

        @Override
        public final InputStream openStream() {
            return stream;
        }

        @Override
        public final String getBody() {
            return message;
        }
    }
}
