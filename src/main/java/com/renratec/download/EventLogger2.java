package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class EventLogger2 implements EventSink {
    private final WeakReference<Context> contextRef;

    public EventLogger2(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public final void logEvent(String event, final String url, final Map<String, Object> params) {
        int method = 0;
        switch (event.hashCode()) {
            case 70454:
                if (event.equals(StringDecoder.decode(""))) {
                    method = 0;
                    break;
                }
                method = -1;
                break;
            case 2461856:
                if (event.equals(StringDecoder.decode(""))) {
                    method = 1;
                    break;
                }
                method = -1;
                break;
            default:
                method = -1;
                break;
        }
        int requestMethod;
        switch (method) {
            case 0:
                requestMethod = 0;
                break;
            case 1:
                requestMethod = 1;
                break;
            default:
                requestMethod = 0;
                break;
        }
        ResponseFuture future = ResponseFuture.create();
        new StringRequest(requestMethod, url, future) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return result;
            }
        }.enqueue(ClientProvider.getClient(AppRuntime.getInstance()).build());
        Response<String> resp = null;
        try {
            resp = future.getResult();
        } catch (Throwable ignored) {
        }
        if (resp == null || !resp.isSuccessful()) {
            String msg = resp != null && resp.error != null ? resp.error.getMessage() : null;
            TextUtils.isEmpty(msg);
        }
    }
}
