package com.renratec.download;

import android.text.TextUtils;

import java.io.Closeable;

/**
 * 视频预载应答的检查与缓存条目的记录
 */
final class ResponseUtil {

    private ResponseUtil() {
    }

    /**
     * 应答不可用时返回其状态码，可用时返回null；strict 时还要求应答带内容类型，needLength 时要求带长度
     */
    static String validate(ResourceResponse response, boolean strict, boolean needLength) {
        if (!response.isSuccessful()
                || (strict && TextUtils.isEmpty(response.getHeaderValue("Content-Type")))
                || (needLength && contentLength(response) <= 0)) {
            return String.valueOf(response.getStatusCode());
        }
        return null;
    }

    /**
     * 资源总长度：分段应答取 Content-Range 的总长，否则取 Content-Length
     */
    static int contentLength(ResourceResponse response) {
        try {
            String range = response.getHeaderValue("Content-Range");
            if (!TextUtils.isEmpty(range) && range.lastIndexOf('/') >= 0) {
                return Integer.parseInt(range.substring(range.lastIndexOf('/') + 1).trim());
            }
            String length = response.getHeaderValue("Content-Length");
            return TextUtils.isEmpty(length) ? -1 : Integer.parseInt(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static void saveEntry(ResourceResponse response, CacheStore2 cacheStore, String key, int type) {
        if (cacheStore.get(key, type) == null) {
            cacheStore.put(new FileEntry(key, contentLength(response), response.getHeaderValue("Content-Type"), type));
        }
    }

    static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }
}
