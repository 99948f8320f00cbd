package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageLoader4 {
    final RequestQueue requestQueue;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Map<String/**cacheKey*/, PendingRequest> pendingRequests = Collections.synchronizedMap((new HashMap<String, PendingRequest>()));
    public ImageLoader4(RequestQueue queue) {
        requestQueue = queue;
    }

    /**
     * Builds a response for every waiting listener of a finished request and then drops the listeners.
     */
    static void deliverResponse(String cacheKey, String requestUrl, PendingRequest request) {
        if (request != null) {
            boolean success = request.error == null && request.data != null;
            if (request.listeners != null) {
                for (ImageListener listener : request.listeners) {
                    if (listener != null) {
                        if (success) {
                            new ImageResponse(request.data, listener, cacheKey, requestUrl);
                        } else {
                            new ImageResponse(request.error, listener, cacheKey, requestUrl);
                        }
                    }
                }
                request.listeners.clear();
            }
        }
    }


    public static interface ImageListener {
    }

    static final class PendingRequest {
        ImageRequest request;
        NetResponse<byte[]> response;
        VAdError error;
        byte[] data;
        List<ImageListener> listeners = Collections.synchronizedList(new ArrayList<ImageListener>());

        public PendingRequest(ImageRequest request, ImageListener listener) {
            this.request = request;
            this.addListener(listener);
        }

        final void addListener(ImageListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    public static final class ImageResponse {
        /**
         * The image bytes, or null when the request failed.
         */
        private final byte[] data;
        private final String cacheKey;
        private final String requestUrl;
        private final VAdError error;
        private final ImageListener listener;

        public ImageResponse(VAdError error, ImageListener listener, String cacheKey, String requestUrl) {
            super();
            this.error = error;
            data = null;
            this.listener = listener;
            this.cacheKey = cacheKey;
            this.requestUrl = requestUrl;
        }

        public ImageResponse(byte[] data, ImageListener listener, String cacheKey, String requestUrl) {
            this.data = data;
            error = null;
            this.listener = listener;
            this.cacheKey = cacheKey;
            this.requestUrl = requestUrl;
        }
    }


    public static final class EmptyListener implements ImageListener {
    }


}
