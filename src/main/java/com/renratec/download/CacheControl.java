/*
 * Holds parsed HTTP caching directives in final fields and turns them back into header text. parse
 * reads headers of two accepted names, splits each value into directives with optional plain or
 * quoted parameters, and passes the results, plus the raw text when one header supplied it, to the
 * private constructor. The builder path sets fewer fields and leaves the text null, so toString
 * renders it on first call and stores it in headerValue. Int fields use -1 for an absent
 * directive.
 */
package com.renratec.download;

import java.util.concurrent.TimeUnit;
import okhttp3.internal.http.HttpHeaders;

public final class CacheControl {
    public final boolean noCache;
    public final boolean noStore;
    /**
     * Seconds from the directive's parameter, or -1 when the directive was absent or its parameter
     * did not read as a number.
     */
    public final int maxAgeSeconds;
    private final int sMaxAgeSeconds;
    public final boolean isPrivate;
    public final boolean isPublic;
    public final boolean mustRevalidate;
    public final int maxStaleSeconds;
    public final int minFreshSeconds;
    public final boolean onlyIfCached;
    private final boolean noTransform;
    public final boolean immutable;
    /**
     * Not final: parse may fill it with raw header text, and toString writes its rendered result
     * back here so later calls return the same string.
     */
    String headerValue;
    public static final CacheControl NO_CACHE;
    public static final CacheControl FORCE_CACHE;

    static {
        CacheControl.CacheControlBuilder builder = new CacheControl.CacheControlBuilder();
        builder.noCache = true;
        NO_CACHE = builder.build();
        CacheControl.CacheControlBuilder builder_ = new CacheControl.CacheControlBuilder();
        builder_.onlyIfCached = true;
        // TimeUnit.SECONDS.toSeconds(2147483647) gives 2147483647, which is not greater than the
        // int limit, so the next line stores Integer.MAX_VALUE; the comparison clamps only if a
        // larger value or coarser unit is used.
        long maxStaleSecondsLong = TimeUnit.SECONDS.toSeconds(2147483647L);
        builder_.maxStaleSeconds = maxStaleSecondsLong > 2147483647L ? Integer.MAX_VALUE : (int) maxStaleSecondsLong;
        FORCE_CACHE = builder_.build();
    }

    private CacheControl(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate, boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds, boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue) {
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
     * Fields the builder lacks get fixed values: -1 for the shared-cache max age and false for the
     * three flags; headerValue stays null, so toString builds the text from the fields.
     */
    CacheControl(CacheControl.CacheControlBuilder builder) {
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

    public static CacheControl parse(Headers headers) {
        // namesAndValues alternates names and values, so a length of 6 gives 3 headers.
        int headerCount = headers.namesAndValues.length / 2;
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
        // Stays true only while exactly one header of the first accepted name and none of the
        // second has been seen; otherwise the raw text would not cover all merged directives.
        boolean canUseHeaderValue = true;
        String headerValue = null;

        for (int i = 0; i < headerCount; ++i) {
            String name = headers.name(i);
            String value = headers.value(i);
            // The first header of this name supplies the candidate raw text; a repeat marks it
            // unusable, but the repeat's directives are still parsed below.
            if (name.equalsIgnoreCase(StringDecoder.decode(""))) {
                if (headerValue != null) {
                    canUseHeaderValue = false;
                } else {
                    headerValue = value;
                }
            } else {
                if (!name.equalsIgnoreCase(StringDecoder.decode(""))) {
                    continue;
                }
                // A second cache header means the raw value cannot be reused.
                canUseHeaderValue = false;
            }

            int pos = 0;
            while (pos < value.length()) {
                int tokenEnd = HttpHeaders.skipUntil(value, pos, StringDecoder.decode(""));
                String directive = value.substring(pos, tokenEnd).trim();
                String parameter;
                // Stopping on a delimiter other than comma or semicolon means a parameter follows,
                // so the code steps over it and skips whitespace before reading the parameter.
                if (tokenEnd != value.length() && value.charAt(tokenEnd) != ',' && value.charAt(tokenEnd) != ';') {
                    ++tokenEnd;
                    int parameterStart = HttpHeaders.skipWhitespace(value, tokenEnd);
                    // A quoted parameter runs from after the opening quote to the next closing
                    // delimiter, and tokenEnd moves one past that closer; an unquoted one runs to
                    // the next delimiter and is trimmed.
                    if (parameterStart < value.length() && value.charAt(parameterStart) == '"') {
                        ++parameterStart;
                        int parameterEnd = HttpHeaders.skipUntil(value, parameterStart, StringDecoder.decode(""));
                        parameter = value.substring(parameterStart, parameterEnd);
                        tokenEnd = parameterEnd + 1;
                    } else {
                        tokenEnd = HttpHeaders.skipUntil(value, parameterStart, StringDecoder.decode(""));
                        parameter = value.substring(parameterStart, tokenEnd).trim();
                    }
                } else {
                    // With no parameter, stepping over the comma or semicolon starts the next
                    // directive; at the end of the value this pushes pos past the length and ends
                    // the loop.
                    ++tokenEnd;
                    parameter = null;
                }

                // Directive names match case-insensitively, unknown ones are ignored, and a
                // directive repeated later overwrites the earlier value.
                if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    // HttpHeaders.parseSeconds returns its second argument when the parameter is
                    // null or not a number and clamps large values to the int maximum, so this
                    // directive without a number stays -1.
                    maxAgeSeconds = HttpHeaders.parseSeconds(parameter, -1);
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = HttpHeaders.parseSeconds(parameter, -1);
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    // Here the fallback is 2147483647, so this directive without a value reads as
                    // the largest int rather than as absent.
                    maxStaleSeconds = HttpHeaders.parseSeconds(parameter, 2147483647);
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    minFreshSeconds = HttpHeaders.parseSeconds(parameter, -1);
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if (StringDecoder.decode("").equalsIgnoreCase(directive)) {
                    immutable = true;
                }

                pos = tokenEnd;
            }
        }

        // Dropping the raw text makes toString render a string from the parsed fields instead of
        // returning one header's value.
        if (!canUseHeaderValue) {
            headerValue = null;
        }

        return new CacheControl(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerValue);
    }

    @Override
    public final String toString() {
        String result = this.headerValue;
        if (result != null) {
            return result;
        } else {
            StringBuilder result1 = new StringBuilder();
            if (this.noCache) {
                result1.append(StringDecoder.decode(""));
            }

            if (this.noStore) {
                result1.append(StringDecoder.decode(""));
            }

            if (this.maxAgeSeconds != -1) {
                result1.append(StringDecoder.decode(""));
                result1.append(this.maxAgeSeconds);
                result1.append(StringDecoder.decode(""));
            }

            if (this.sMaxAgeSeconds != -1) {
                result1.append(StringDecoder.decode(""));
                result1.append(this.sMaxAgeSeconds);
                result1.append(StringDecoder.decode(""));
            }

            if (this.isPrivate) {
                result1.append(StringDecoder.decode(""));
            }

            if (this.isPublic) {
                result1.append(StringDecoder.decode(""));
            }

            if (this.mustRevalidate) {
                result1.append(StringDecoder.decode(""));
            }

            if (maxStaleSeconds != -1) {
                result1.append(StringDecoder.decode(""));
                result1.append(this.maxStaleSeconds);
                result1.append(StringDecoder.decode(""));
            }

            if (this.minFreshSeconds != -1) {
                result1.append(StringDecoder.decode(""));
                result1.append(this.minFreshSeconds);
                result1.append(StringDecoder.decode(""));
            }

            if (this.onlyIfCached) {
                result1.append(StringDecoder.decode(""));
            }

            if (this.noTransform) {
                result1.append(StringDecoder.decode(""));
            }

            if (this.immutable) {
                result1.append(StringDecoder.decode(""));
            }

            // No directives set yields the empty string; otherwise the last two characters, the
            // tail of the final appended piece, are removed.
            if (result1.length() == 0) {
                result = "";
            } else {
                result1.delete(result1.length() - 2, result1.length());
                result = result1.toString();
            }

            // The fields are final, so caching the rendered text cannot go stale.
            this.headerValue = result;
            return result;
        }
    }

    /**
     * Ints start at -1 so unset ones count as absent; build copies the current values into a new
     * CacheControl.
     */
    public static final class CacheControlBuilder {
        boolean noCache;
        boolean noStore;
        int maxAgeSeconds = -1;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached;
        boolean noTransform;
        boolean immutable;

        public final CacheControl build() {
            return new CacheControl(this);
        }
    }
}
