package com.renratec.download;

import android.graphics.Bitmap;

/**
 * 图片内存缓存
 */
public interface ImageCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap value);
}
