package com.renratec.download;

import java.io.File;

public final class DiskCache extends BaseDiskCache {
    public DiskCache(File cacheDir, File reserveCacheDir, KeyGenerator keyGenerator) {
        super(cacheDir, reserveCacheDir, keyGenerator);
    }
}
