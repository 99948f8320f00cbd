package com.renratec.download;

/** A click that an ad's page reports through the JS bridge: its times and its touch point and size. */
public final class TouchInfo {
    public final int maxRetryCount;
    public final int connectTimeout;
    public final int readTimeout;
    public final int cacheDurationMillis;
    public final long maxCacheSize;
    public final long maxAge;
    public final int flagA;
    public final int flagB;
    public final int flagC;
    public final int flagD;

    private TouchInfo(Builder builder) {
        maxRetryCount = builder.maxRetryCount;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        cacheDurationMillis = builder.cacheDurationMillis;
        maxCacheSize = builder.maxCacheSize;
        maxAge = builder.maxAge;
        flagA = builder.flagA;
        flagB = builder.flagB;
        flagC = builder.flagC;
        flagD = builder.flagD;
    }

    public static final class Builder {
        public int maxRetryCount;
        public int connectTimeout;
        public int readTimeout;
        public int cacheDurationMillis;
        public long maxCacheSize;
        public long maxAge;
        public int flagA;
        public int flagB;
        public int flagC;
        public int flagD;

        public final TouchInfo build() {
            return new TouchInfo(this);
        }
    }
}
