package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;

import com.bytedance.sdk.adnet.err.e;

import java.io.UnsupportedEncodingException;

/** A request whose response body is handed to its listener as text. */
public class StringRequest extends Request<String> {
    private final Object listenerLock = new Object();
    private NetResponse.Listener<String> listener;

    public StringRequest(int method, String url, NetResponse.Listener<String> listener) {
        super(method, url, listener);
        this.listener = listener;
    }

    @Override
    public final NetResponse<String> ֏(HttpResponse response) {
        try {
            return NetResponse.success(new String(response.body, HttpCacheUtils.parseCharset(response.headers, "utf-8")),
                    HttpCacheUtils.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException exception) {
            return NetResponse.error(new e(exception));
        }
    }

    @Override
    public final void ֏(NetResponse<String> response) {
        NetResponse.Listener<String> current;
        synchronized (listenerLock) {
            current = listener;
        }
        if (current != null) {
            current.onSuccess(response);
        }
    }

    @Override
    public final void ֏() {
        super.֏();
        synchronized (listenerLock) {
            listener = null;
        }
    }
}
