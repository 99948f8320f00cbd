package com.renratec.download;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 图片加载信息
 */
public final class ImageLoadingInfo {

    public final String uri;
    public final ImageAware imageAware;
    public final Dimension targetSize;
    public final DisplayImageOptions options;
    public final ImageCache cache;
    public final ProgressListener progressListener;
    public final ReentrantLock uriLock;
    public final String memoryCacheKey;

    public ImageLoadingInfo(String uri, ImageAware imageAware, Dimension targetSize, String memoryCacheKey,
                     DisplayImageOptions options, ImageCache cache,ReentrantLock uriLock) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.targetSize = targetSize;
        this.options = options;
        this.cache = cache;
        this.progressListener = null;
        this.uriLock = uriLock;
        this.memoryCacheKey = memoryCacheKey;
    }

}
