package com.renratec.download;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import okhttp3.internal.http.HttpHeaders;

/**
 * Parsed caching directives, together with their header form.
 */
public final class CacheControl2 {
    public static final CacheControl2 FORCE_NETWORK;

    public static final CacheControl2 FORCE_CACHE;

    public final boolean noCache;

    public final boolean noStore;

    public final int maxAgeSeconds;

    private final int sMaxAgeSeconds;

    public final boolean isPrivate;

    public final boolean isPublic;

    public final boolean mustRevalidate;

    public final int maxStaleSeconds;

    public final int minFreshSeconds;

    public final boolean onlyIfCached;

    private final boolean noTransform;

    private final boolean immutable;

    /** Cached result of {@link #toString()}. */
    @Nullable String headerValue;

    static {
        Builder networkBuilder = new Builder();
        networkBuilder.noCache = true;
        FORCE_NETWORK = networkBuilder.build();
        Builder cacheBuilder = new Builder();
        cacheBuilder.onlyIfCached = true;
        long maxStaleSecondsLong = TimeUnit.SECONDS.toSeconds(2147483647L);
        cacheBuilder.maxStaleSeconds = maxStaleSecondsLong > Integer.MAX_VALUE
                ? Integer.MAX_VALUE
                : (int) maxStaleSecondsLong;
        FORCE_CACHE = cacheBuilder.build();
    }

    CacheControl2(Builder builder) {
        this.noCache = builder.noCache;
        this.noStore = builder.noStore;
        this.maxAgeSeconds = builder.maxAgeSeconds;
        this.sMaxAgeSeconds = -1;
        this.isPrivate = false;
        this.isPublic = false;
        this.mustRevalidate = false;
        this.maxStaleSeconds = builder.maxStaleSeconds;
        this.minFreshSeconds = builder.minFreshSeconds;
        this.onlyIfCached = builder.onlyIfCached;
        this.noTransform = builder.noTransform;
        this.immutable = builder.immutable;
    }

    private CacheControl2(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds,
                          boolean isPrivate, boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
                          boolean onlyIfCached, boolean noTransform, boolean immutable, @Nullable String headerValue) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.maxAgeSeconds = maxAgeSeconds;
        this.sMaxAgeSeconds = sMaxAgeSeconds;
        this.isPrivate = isPrivate;
        this.isPublic = isPublic;
        this.mustRevalidate = mustRevalidate;
        this.maxStaleSeconds = maxStaleSeconds;
        this.minFreshSeconds = minFreshSeconds;
        this.onlyIfCached = onlyIfCached;
        this.noTransform = noTransform;
        this.immutable = immutable;
        this.headerValue = headerValue;
    }

    /**
     * Parses the directives found in the given headers. This always returns a non-null instance.
     */
    public static CacheControl2 parse(Headers headers) {
        boolean noCache = false;
        boolean noStore = false;
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;

        boolean canUseHeaderValue = true;
        String headerValue = null;

        // The array holds names and values alternately.
        for (int i = 0, size = headers.namesAndValues.length / 2; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);

            if (name.equalsIgnoreCase(XorCipher.decode("", ""))) {
                if (headerValue != null) {
                    // Several matching headers mean the raw value can't be reused.
                    canUseHeaderValue = false;
                } else {
                    headerValue = value;
                }
            } else if (name.equalsIgnoreCase(XorCipher.decode("", ""))) {
                canUseHeaderValue = false;
            } else {
                continue; // Irrelevant header.
            }

            for (int pos = 0, len = value.length(); pos < len; ) {
                int tokenStart = pos;
                pos = HttpHeaders.skipUntil(value, pos, XorCipher.decode("", ""));

                String directive = value.substring(tokenStart, pos).trim();
                String parameter;

                if (pos == len || value.charAt(pos) == ',' || value.charAt(pos) == ';') {
                    pos++; // Consume ',' or ';' (if necessary).
                    parameter = null;
                } else {
                    pos++; // Skip the delimiter before the parameter.
                    pos = HttpHeaders.skipWhitespace(value, pos);

                    // Parse a quoted parameter.
                    if (pos < len && value.charAt(pos) == '\"') {
                        pos++; // Consume '\"'.
                        int parameterStart = pos;
                        pos = HttpHeaders.skipUntil(value, pos, XorCipher.decode("", ""));
                        parameter = value.substring(parameterStart, pos);
                        pos++; // Skip the closing delimiter.
                        // Parse an unquoted parameter.
                    } else {
                        int parameterStart = pos;
                        pos = HttpHeaders.skipUntil(value, pos, XorCipher.decode("", ""));
                        parameter = value.substring(parameterStart, pos).trim();
                    }
                }

                if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    maxAgeSeconds = HttpHeaders.parseSeconds(parameter, -1);
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = HttpHeaders.parseSeconds(parameter, -1);
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    maxStaleSeconds = HttpHeaders.parseSeconds(parameter, Integer.MAX_VALUE);
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    minFreshSeconds = HttpHeaders.parseSeconds(parameter, -1);
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if (XorCipher.decode("", "").equalsIgnoreCase(directive)) {
                    immutable = true;
                }
            }
        }

        if (!canUseHeaderValue) {
            headerValue = null;
        }
        return new CacheControl2(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic,
                mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable,
                headerValue);
    }

    @Override public final String toString() {
        String result = headerValue;
        return result != null ? result : (headerValue = headerValue());
    }

    private String headerValue() {
        StringBuilder result = new StringBuilder();
        if (noCache) result.append(XorCipher.decode("", ""));
        if (noStore) result.append(XorCipher.decode("", ""));
        if (maxAgeSeconds != -1) {
            result.append(XorCipher.decode("", ""))
                    .append(maxAgeSeconds)
                    .append(XorCipher.decode("", ""));
        }
        if (sMaxAgeSeconds != -1) {
            result.append(XorCipher.decode("", ""))
                    .append(sMaxAgeSeconds)
                    .append(XorCipher.decode("", ""));
        }
        if (isPrivate) result.append(XorCipher.decode("", ""));
        if (isPublic) result.append(XorCipher.decode("", ""));
        if (mustRevalidate) result.append(XorCipher.decode("", ""));
        if (maxStaleSeconds != -1) {
            result.append(XorCipher.decode("", ""))
                    .append(maxStaleSeconds)
                    .append(XorCipher.decode("", ""));
        }
        if (minFreshSeconds != -1) {
            result.append(XorCipher.decode("", ""))
                    .append(minFreshSeconds)
                    .append(XorCipher.decode("", ""));
        }
        if (onlyIfCached) result.append(XorCipher.decode("", ""));
        if (noTransform) result.append(XorCipher.decode("", ""));
        if (immutable) result.append(XorCipher.decode("", ""));

        if (result.length() == 0) return "";
        result.delete(result.length() - 2, result.length()); // Drop the trailing separator.
        return result.toString();
    }

    /**
     * Collects the values for a {@link CacheControl2}.
     */
    public static final class Builder {
        boolean noCache;
        boolean noStore;
        int maxAgeSeconds = -1;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached;
        boolean noTransform;
        boolean immutable;

        public final CacheControl2 build() {
            return new CacheControl2(this);
        }
    }
}
