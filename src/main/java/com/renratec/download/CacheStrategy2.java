package com.renratec.download;

import java.util.Date;

import javax.annotation.Nullable;

public final class CacheStrategy2 {
    /**
     * The request; may be null.
     */
    public final @Nullable HttpRequest networkRequest;

    /**
     * The cached response; may be null.
     */
    public final @Nullable HttpResponse2 cacheResponse;

    CacheStrategy2(HttpRequest networkRequest, HttpResponse2 cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    /**
     * Returns true if {@code response} can be stored to later serve another request.
     */
    public static boolean isCacheable(HttpResponse2 response, HttpRequest request) {
        switch (response.code) {
            case 200: // OK
            case 203: // Non-Authoritative Information
            case 204: // No Content
            case 300: // Multiple Choices
            case 301: // Moved Permanently
            case 308: // Permanent Redirect
            case 404: // Not Found
            case 405: // Method Not Allowed
            case 410: // Gone
            case 414: // Request-URI Too Long
            case 501: // Not Implemented
                break;

            case 302: // Found
            case 307: // Temporary Redirect
                // These codes can only be cached with the right response headers.
                if (response.header(XorCipher.decode("", "")) != null
                        || response.cacheControl().maxAge != -1
                        || response.cacheControl().isPublic
                        || response.cacheControl().isPrivate) {
                    break;
                }
                // Fall-through.

            default:
                // All other codes cannot be cached.
                return false;
        }

        // A 'no-store' directive on request or response prevents the response from being cached.
        return !response.cacheControl().noStore
                && !request.cacheControl().noStore;
    }

    /**
     * Reads the caching-related headers of a cached response.
     */
    public static final class Factory {
        final long nowMillis;
        final HttpRequest request;
        final HttpResponse2 response;

        Date servedDate;
        String servedDateString;

        Date lastModified;
        String lastModifiedString;

        Date expires;

        long sentRequestMillis;

        long receivedResponseMillis;

        String etag;

        int ageSeconds = -1;

        public Factory(long nowMillis, HttpRequest request, HttpResponse2 cacheResponse) {
            this.nowMillis = nowMillis;
            this.request = request;
            this.response = cacheResponse;

            if (cacheResponse != null) {
                this.sentRequestMillis = cacheResponse.sentRequestMillis;
                this.receivedResponseMillis = cacheResponse.receivedResponseMillis;
                Headers headers = cacheResponse.headers;
                for (int i = 0, size = headers.namesAndValues.length / 2; i < size; i++) {
                    String fieldName = headers.name(i);
                    String value = headers.value(i);
                    if (XorCipher.decode("", "").equalsIgnoreCase(fieldName)) {
                        servedDate = HttpDate.parse(value);
                        servedDateString = value;
                    } else if (XorCipher.decode("", "").equalsIgnoreCase(fieldName)) {
                        expires = HttpDate.parse(value);
                    } else if (XorCipher.decode("", "").equalsIgnoreCase(fieldName)) {
                        lastModified = HttpDate.parse(value);
                        lastModifiedString = value;
                    } else if (XorCipher.decode("", "").equalsIgnoreCase(fieldName)) {
                        etag = value;
                    } else if (XorCipher.decode("", "").equalsIgnoreCase(fieldName)) {
                        ageSeconds = HttpHeaderUtils.parseIntClamped(value, -1);
                    }
                }
            }
        }
    }
}
