package com.renratec.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The deep links of the ads (styles 1 and 2) whose download was prepared. */
final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    final List<StringHolder> links = new CopyOnWriteArrayList<>();

    static CacheManager getInstance() {
        return INSTANCE;
    }

    final void store(StringHolder link) {
        links.add(link);
    }
}
