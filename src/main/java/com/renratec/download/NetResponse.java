/*
 * Carries the outcome of a network request: either a result with its cache entry or a VAdError,
 * built through the success and error factories. isSuccess checks only that error is null, so a
 * success with a null result still counts as success.
 */
package com.renratec.download;

import com.bytedance.sdk.adnet.err.VAdError;

import java.util.Map;

public final class NetResponse<T> {
    public final T result;

    public final ResponseCache.CacheEntry cacheEntry;

    public final VAdError error;

    public boolean fromCache = false;

    public long ttl = 0;

    public long softTtl = 0;

    public long serverTime = 0;

    public Map<String, Object> headers;

    public interface Listener<T> {

        public void onSuccess(NetResponse<T> response);

        public void onFailure(NetResponse<T> response);
    }

    public static <T> NetResponse<T> success(T result, ResponseCache.CacheEntry cacheEntry) {
        return new NetResponse<T>(result, cacheEntry);
    }

    public static <T> NetResponse<T> error(VAdError error) {
        return new NetResponse<T>(error);
    }

    private NetResponse(T result, ResponseCache.CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private NetResponse(VAdError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
        // Copies the timestamp of the failed network response into serverTime when the error
        // carries one; otherwise serverTime stays 0.
        if(serverTime == 0 && error != null && error.networkResponse != null) {
            serverTime = error.networkResponse.timestamp;
        }
    }

    public final boolean isSuccess() {
        return error == null;
    }
}
