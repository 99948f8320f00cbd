package com.renratec.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class LoadImageTask implements Runnable {
    private ImageLoader4.ImageListener listener;
    private int maxWidth;
    private int maxHeight;
    private ImageView.ScaleType scaleType;
    final ImageLoader4 loader;
    final String url;
    public LoadImageTask(ImageLoader4 imageLoader, String url, ImageLoader4.ImageListener listener,
                         int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        this.loader = imageLoader;
        this.url = url;
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public final void run() {
        final String cacheKey = ResourceCache.getInstance().resolveKey(url);

        /** Check for a cached response **/
        final ResourceCache.CacheEntry cachedEntry = ResourceCache.getInstance().getEntry(cacheKey);
        if (cachedEntry != null&&cachedEntry.data!=null) {
            ImageLoader4.ImageResponse response = new ImageLoader4.ImageResponse(cachedEntry.data, listener, cacheKey, url);
            loader.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            return ;
        }
        ImageLoader4.PendingRequest pendingRequest = loader.pendingRequests.get(cacheKey);
        if (pendingRequest != null) {// We have a request for this URL in flight.
            pendingRequest.addListener(listener);
            return ;
        }
        ImageRequest request = new ImageRequest(url, new ImageRequest.ImageListener() {
            @Override
            public void onSuccess(NetResponse<byte[]> response) {
                ImageLoader4.PendingRequest request = loader.pendingRequests.remove(cacheKey);
                if (request != null) {
                    request.response = response;
                    request.data = response.result;
                    ImageLoader4.deliverResponse(cacheKey, url, request);
                }
            }

            @Override
            public void onFailure(NetResponse<byte[]> error) {
                ImageLoader4.PendingRequest request = loader.pendingRequests.remove(cacheKey);
                if (request != null) {
                    request.response = error;
                    request.error = error.error;
                    ImageLoader4.deliverResponse(cacheKey, url, request);
                }
            }

            @Override
            public void onImageLoaded() {
                ImageLoader4.PendingRequest request = loader.pendingRequests.get(cacheKey);
                if (request != null) {
                    // the listeners are walked without being notified
                    for (ImageLoader4.ImageListener waitingListener : request.listeners) {
                    }
                }
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);
        ImageLoader4.PendingRequest pendingRequest2 = new ImageLoader4.PendingRequest(request, listener);
        loader.pendingRequests.put(cacheKey, pendingRequest2);
        loader.requestQueue.add(request);

    }
}
