package com.renratec.download;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ResponseCache {
    void initialize();

    CacheEntry get(String key);

    void clear();

    final class CacheEntry {
        public byte[] data;
        public String etag;
        public long softExpiry;
        public long expiry;
        public long maxAge;
        public long serverDate;
        public Map<String, String> headers = Collections.emptyMap();

        public int statusCode;
        public List<KeyValue> headerList;

        public final boolean isExpired() {
            return this.expiry < System.currentTimeMillis();
        }

    }
    void put(String key, CacheEntry entry);
}
