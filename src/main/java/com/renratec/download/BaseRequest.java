package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;

import java.io.UnsupportedEncodingException;

/** A request that sends a JSON text as its body and hands its parsed result to a listener. */
public abstract class BaseRequest<T> extends Request<T> {
    private final Object listenerLock = new Object();
    private NetResponse.Listener<T> listener;
    private final String requestBody;

    public BaseRequest(int method, String url, String requestBody, NetResponse.Listener<T> listener) {
        super(method, url, listener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    public abstract NetResponse<T> parseNetworkResponse(HttpResponse response);

    @Override
    public final NetResponse<T> ֏(HttpResponse response) {
        return parseNetworkResponse(response);
    }

    @Override
    public final void ֏(NetResponse<T> response) {
        NetResponse.Listener<T> current;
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

    @Override
    public final String ނ() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] ރ() {
        try {
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
