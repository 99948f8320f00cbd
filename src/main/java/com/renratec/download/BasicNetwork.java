package com.renratec.download;

import android.os.SystemClock;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs a request through an HttpStack, reads the body and tries again as the request's retry policy allows. */
public final class BasicNetwork implements RequestExecutor {
    private final HttpStack stack;

    public BasicNetwork(HttpStack stack) {
        this.stack = stack;
    }

    @Override
    public HttpResponse execute(Request<?> request) throws VAdError {
        long start = SystemClock.elapsedRealtime();
        while (true) {
            HttpResponse3 raw = null;
            byte[] body = null;
            List<KeyValue> headers = null;
            try {
                raw = stack.performRequest(request, cacheHeaders(request.މ));
                int status = raw.statusCode;
                headers = raw.headers;
                long elapsed = SystemClock.elapsedRealtime() - start;
                if (status == 304) {
                    ResponseCache.CacheEntry entry = request.މ;
                    return new HttpResponse(304, entry == null ? null : entry.data, true, elapsed, headers);
                }
                body = raw.body == null ? new byte[0] : readAll(raw.body);
                if (status < 200 || status > 299) {
                    throw new IOException(String.valueOf(status));
                }
                return new HttpResponse(status, body, false, elapsed, headers);
            } catch (IOException e) {
                if (raw == null) {
                    // no answer at all: a timeout is tried again, anything else ends the request
                    if (e instanceof java.net.SocketTimeoutException) {
                        retry(request, new VAdError(e));
                        continue;
                    }
                    throw new VAdError(e);
                }
                HttpResponse response = new HttpResponse(raw.statusCode, body, false,
                        SystemClock.elapsedRealtime() - start, headers);
                VAdError error = new VAdError(response);
                if (raw.statusCode >= 400 && raw.statusCode < 500 && raw.statusCode != 401 && raw.statusCode != 403) {
                    throw error;
                }
                retry(request, error);
            }
        }
    }

    private static void retry(Request<?> request, VAdError error) throws VAdError {
        request.ވ.retry(error);
        request.֏("retry");
    }

    private static Map<String, String> cacheHeaders(ResponseCache.CacheEntry entry) {
        Map<String, String> headers = new HashMap<String, String>();
        if (entry != null && entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        return headers;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
