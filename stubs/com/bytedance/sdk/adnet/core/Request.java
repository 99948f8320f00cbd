package com.bytedance.sdk.adnet.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.err.VAdError;
import com.renratec.download.HttpResponse;
import com.renratec.download.NetResponse;
import com.renratec.download.RequestQueue;
import com.renratec.download.ResponseCache;
import com.renratec.download.RetryPolicy;
import com.renratec.download.DefaultRetryPolicy;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the ad SDK's network library request (outside code): one request on the app's
 * RequestQueue with its method, url, retry policy, cache entry, markers and listener.
 * Members keep the names the app's files call.
 */
public abstract class Request<T> implements Comparable<Request<T>> {
    /** Priority. */
    public enum b { ֏, ؠ, ހ, ށ }

    /** Told when the network answered, so that requests waiting on the same key can go on. */
    public interface u58f {
        void ֏(Request<?> request);

        void ֏(Request<?> request, NetResponse<?> response);
    }

    /** Method: -1 deprecated GET or POST, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. */
    public int ֏;
    /** Url. */
    public String ؠ;
    /** User agent added to the request, if any. */
    public String ހ;
    /** Traffic stats tag. */
    public int ށ;
    /** Guards the listener. */
    public final Object ނ = new Object();
    /** Sequence number given by the queue. */
    public int ބ;
    /** Queue that holds the request (the app's RequestQueue sets itself here). */
    public RequestQueue ޅ;
    /** Whether the response may be cached. */
    public boolean ކ = true;
    /** Retry policy. */
    public RetryPolicy ވ = new DefaultRetryPolicy();
    /** Cache entry sent along to refresh a stale entry. */
    public ResponseCache.CacheEntry މ;
    /** Time the queue took the request. */
    public long ދ;
    /** Network time of the response. */
    public long ތ;
    /** Whether results are delivered on the main thread. */
    public boolean ލ = true;
    /** Address the host resolved to. */
    public String ގ;
    /** Headers handed on with the response. */
    public Map<String, Object> ޏ;
    /** Network-complete listener. */
    public u58f ސ;
    /** Main thread handler. */
    public final Handler ޑ = new Handler(Looper.getMainLooper());

    private NetResponse.Listener<T> listener;
    private boolean canceled;
    private boolean delivered;
    private int stage;

    public Request(int method, String url, NetResponse.Listener<T> listener) {
        this.֏ = method;
        this.ؠ = url;
        this.listener = listener;
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        this.ށ = host == null ? 0 : host.hashCode();
    }

    /** Parses the network response. */
    public abstract NetResponse<T> ֏(HttpResponse response);

    /** Delivers a parsed result. */
    public abstract void ֏(NetResponse<T> response);

    /** Delivers an error. */
    public void ؠ(NetResponse<T> response) {
        NetResponse.Listener<T> current;
        synchronized (ނ) {
            current = listener;
        }
        if (current != null) {
            current.onFailure(response);
        }
    }

    /** Adds a marker to the request's log. */
    public void ֏(String marker) {
    }

    /** Ends the request: it leaves its queue's current requests. */
    public void ؠ(String marker) {
        ֏(marker);
        RequestQueue queue = ޅ;
        if (queue != null) {
            synchronized (queue.currentRequests) {
                queue.currentRequests.remove(this);
            }
        }
    }

    /** Puts the request on a queue. */
    public Request<T> ֏(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    /** Marks the start and the end of one processing step. */
    public void ބ() {
        stage++;
    }

    /** Cancels the request: no callback is delivered. */
    public void ֏() {
        synchronized (ނ) {
            canceled = true;
            listener = null;
        }
    }

    public boolean ކ() {
        synchronized (ނ) {
            return canceled;
        }
    }

    public void މ() {
        synchronized (ނ) {
            delivered = true;
        }
    }

    public boolean ފ() {
        synchronized (ނ) {
            return delivered;
        }
    }

    /** Tells the network-complete listener that no usable response came. */
    public void ދ() {
        u58f current;
        synchronized (ނ) {
            current = ސ;
        }
        if (current != null) {
            current.֏(this);
        }
    }

    public void ֏(u58f completeListener) {
        synchronized (ނ) {
            ސ = completeListener;
        }
    }

    /** Cache key. */
    public String ޅ() {
        return ֏ == 0 || ֏ == -1 ? ؠ : ֏ + "-" + ؠ;
    }

    /** Timeout of the next try. */
    public int ވ() {
        return ވ.getTimeoutMs();
    }

    /** Extra request headers. */
    public Map<String, String> ؠ() {
        return Collections.emptyMap();
    }

    /** Body of a request with method -1. */
    public byte[] ށ() {
        return ރ();
    }

    /** Content type of the body. */
    public String ނ() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Body. */
    public byte[] ރ() {
        return null;
    }

    public b ހ() {
        return b.ؠ;
    }

    /** Network errors are handed on as they are. */
    public static VAdError ֏(VAdError error) {
        return error;
    }

    @Override
    public int compareTo(Request<T> other) {
        b left = ހ();
        b right = other.ހ();
        return left == right ? this.ބ - other.ބ : right.ordinal() - left.ordinal();
    }
}
