/*
 * Loads bitmaps by URL through a cache and a request queue, merging concurrent gets for one image
 * into a single network request. get works on a cached thread pool: it posts onStart, serves a
 * cache hit at once, or else joins or creates a RequestEntry in inFlightEntries. When the request
 * ends, decoding and caching run back on the pool, the entry moves to pendingDeliveries, and
 * deliverResponse notifies each waiting container on the main thread after a short delay. Both
 * maps are guarded by the inFlightEntries monitor, which lets a late get join an entry still
 * waiting for delivery.
 */
package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("all")
public final class ImageLoader3 {
    final RequestQueue requestQueue;
    final ImageCache imageCache;
    final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Delay in milliseconds before delivery, leaving time for gets that arrive just after
     * completion to join the entry.
     */
    private int deliveryDelayMillis = 50;
    /**
     * Keyed by cache key; holds entries whose network request is still running.
     */
    final Map<String, RequestEntry> inFlightEntries = Collections.synchronizedMap(new HashMap<>());
    /**
     * Entries whose result is known but not yet handed to listeners; a get arriving in this window
     * joins them instead of starting a new request.
     */
    final Map<String, RequestEntry> pendingDeliveries = Collections.synchronizedMap(new HashMap<>());
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader3(RequestQueue requestQueue, ImageCache imageCache) {
        this.requestQueue = requestQueue;
        this.imageCache = imageCache;
    }

    /**
     * The entry goes into pendingDeliveries before the delayed post, so it stays joinable between
     * leaving inFlightEntries and being delivered.
     */
    final void deliverResponse(final String cacheKey, final RequestEntry requestEntry) {
        this.pendingDeliveries.put(cacheKey, requestEntry);
        Runnable deliveryTask = new Runnable() {
            @Override
            public final void run() {
                // under the in-flight lock, so that a get adds to this entry before it is delivered, or finds it gone
                synchronized (inFlightEntries) {
                    // The list is walked only now, so containers added to this entry during the
                    // delay are delivered too.
                    RequestEntry requestEntry = pendingDeliveries.get(cacheKey);
                    if (requestEntry != null) {
                        // The synchronized list is walked without its own lock; this holds
                        // together because every add to it also happens under the inFlightEntries
                        // monitor.
                        Iterator<ImageContainer> iterator = requestEntry.containers.iterator();
                        while (iterator.hasNext()) {
                            ImageContainer container = iterator.next();
                            // Containers without a listener are skipped; success sets the bitmap
                            // before onResponse, failure passes the network response, and onFinish
                            // follows either way.
                            if (container.listener != null) {
                                if (requestEntry.error == null) {
                                    container.bitmap = requestEntry.bitmap;
                                    container.listener.onResponse(container);
                                } else {
                                    container.listener.onFailure(requestEntry.response);
                                }
                                container.listener.onFinish();
                            }
                        }
                    }
                    pendingDeliveries.remove(cacheKey);
                }
            }
        };
        this.mainHandler.postDelayed(deliveryTask, this.deliveryDelayMillis);
    }

    /**
     * Returns at once; the cache lookup and all other work run on the executor, and each listener
     * call is posted to the main thread.
     */
    public final void get(final String requestUrl, final ImageListener listener) {
        final int maxWidth = 0;
        final int maxHeight = 0;
        // Fixed request parameters, also folded into the fallback cache key.
        final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // 通知listener准备开始加载图片
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onStart();
                    }
                });
                String str = imageCache.createCacheKey(requestUrl);
                // When the cache gives a null or empty key, a fallback is built from decoded
                // separators, width, height, the scale-type ordinal and then the URL; with 0, 0
                // and CENTER_INSIDE fixed, keys differ only by URL.
                String cacheKey = TextUtils.isEmpty(str) ? new StringBuilder(requestUrl.length() + 12).append(StringDecoder.decode("RD8=")).append(maxWidth).append(StringDecoder.decode("RCA=")).append(maxHeight).append(StringDecoder.decode("RDs=")).append(scaleType.ordinal()).append(requestUrl).toString() : str;
                Bitmap bitmap = imageCache.getBitmap(cacheKey);
                if (bitmap != null) {
                    // The hit container carries no cache key or listener, since the listener is
                    // called directly below.
                    final ImageContainer container = new ImageContainer(bitmap, requestUrl, null, null);
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // 图片加载成功
                            listener.onResponse(container);
                            listener.onFinish();
                        }
                    });
                    return;
                }
                // This container keeps the listener, so delivery can notify it later.
                ImageContainer imageContainer = new ImageContainer(null, requestUrl, cacheKey, listener);
                // one lookup and put at a time, so that two gets of one image share one request
                synchronized (inFlightEntries) {
                    RequestEntry requestEntry = inFlightEntries.get(cacheKey);
                    if (requestEntry == null) {
                        // Checking pendingDeliveries too lets a get join a finished request whose
                        // delivery is still queued instead of fetching again.
                        requestEntry = pendingDeliveries.get(cacheKey);
                    }
                    if (requestEntry != null) {
                        requestEntry.containers.add(imageContainer);
                    } else {
                        ImageRequest imageRequest = new ImageRequest(requestUrl, new ImageRequest.ImageListener() {
                            @Override
                            public final void onSuccess(final NetResponse<byte[]> response) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Decoding runs on the pool, off both the network callback
                                        // thread and the main thread.
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(response.result, 0, response.result.length);
                                        imageCache.putBitmap(cacheKey, bitmap);
                                        // A missing entry means nothing is delivered; otherwise
                                        // the entry leaves inFlightEntries here and enters
                                        // pendingDeliveries in deliverResponse.
                                        RequestEntry paramRequestEntry = inFlightEntries.remove(cacheKey);
                                        if (paramRequestEntry != null) {
                                            paramRequestEntry.bitmap = bitmap;
                                            paramRequestEntry.response = response;
                                            deliverResponse(cacheKey, paramRequestEntry);
                                        }
                                    }
                                });
                            }

                            @Override
                            public final void onFailure(final NetResponse<byte[]> response) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public final void run() {
                                        RequestEntry paramRequestEntry = inFlightEntries.remove(cacheKey);
                                        if (paramRequestEntry != null) {
                                            // Only error and response are set; the bitmap stays
                                            // null and the non-null error sends delivery to
                                            // onFailure.
                                            paramRequestEntry.error = response.error;
                                            paramRequestEntry.response = response;
                                            deliverResponse(cacheKey, paramRequestEntry);
                                        }
                                    }
                                });
                            }

                            @Override
                            public final void onImageLoaded() {
                            }
                        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);
                        // Stored before queueing, and the callbacks' remove locks the same monitor
                        // as this block, so a fast response cannot miss the entry.
                        inFlightEntries.put(cacheKey, new RequestEntry(imageRequest, imageContainer));
                        requestQueue.add(imageRequest);
                    }
                }
            }
        });
    }

    public final class ImageContainer {
        public Bitmap bitmap;
        private final String requestUrl;
        private final String cacheKey;
        final ImageListener listener;

        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }
    }

    /**
     * onFailure is inherited from NetResponse.Listener; delivery passes it the failed NetResponse.
     */
    public interface ImageListener extends NetResponse.Listener<Bitmap> {
        void onStart();

        void onResponse(ImageContainer imageContainer);

        void onFinish();
    }

    public interface ImageCache {
        Bitmap getBitmap(String paramString);

        void putBitmap(String paramString, Bitmap paramBitmap);

        /**
         * A null or empty result makes get build its own key.
         */
        String createCacheKey(String paramString);
    }

    static final class RequestEntry {
        /**
         * Each container is one waiting get; the first belongs to the get that created the
         * request.
         */
        final List<ImageContainer> containers = Collections.synchronizedList(new ArrayList<ImageContainer>());
        Bitmap bitmap;
        VAdError error;
        NetResponse response;
        private final Request<?> request;

        public RequestEntry(Request<?> request, ImageContainer paramImageContainer) {
            this.request = request;
            this.containers.add(paramImageContainer);
        }
    }

}
