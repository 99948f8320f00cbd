package com.renratec.download;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class BitmapLruCache implements ImageLoader3.ImageCache {
    protected LruCache<String, Bitmap> cache;

    public BitmapLruCache() {
        this.cache = new LruCache<String, Bitmap>(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16) {
            @Override
            protected final int sizeOf(String str, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public String createCacheKey(String str) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String str) {
        try {
            return this.cache.get(str);
        } catch (Throwable th) {
            DebugLogger.logError(StringDecoder.decode(""));
            return null;
        }
    }

    @Override
    public void putBitmap(String str, Bitmap bitmap) {
        if (!TextUtils.isEmpty(str) && bitmap != null) {
            try {
                this.cache.put(str, bitmap);
            } catch (Throwable th) {
                DebugLogger.logError(StringDecoder.decode(""));
            }
        }
    }
}
