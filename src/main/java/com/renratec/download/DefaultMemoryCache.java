package com.renratec.download;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * 默认内存缓存：占应用可用内存的八分之一
 */
public final class DefaultMemoryCache extends LruMemoryCache implements ImageCache {
    public DefaultMemoryCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }
}
