package com.renratec.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The deep links of the ads (styles 1 and 2) whose download was prepared, and the disk cache of the ads' materials. */
final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    final List<StringHolder> links = new CopyOnWriteArrayList<>();
    private final DiskTrimPolicy diskCache = new FileCountTrimmer();

    static CacheManager getInstance() {
        return INSTANCE;
    }

    final void store(StringHolder link) {
        links.add(link);
    }

    /** The ads' material folders ({@link MaterialCache}): at most ten files each, trimmed to eight. */
    final DiskTrimPolicy getDiskCache() {
        return diskCache;
    }
}
