package com.renratec.download;

import java.util.Date;
import java.util.Map;

import okhttp3.internal.http.HttpDate;

/** Reads the charset and the cache rules of a response from its headers. */
final class HttpCacheUtils {
    static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    static ResponseCache.CacheEntry parseCacheHeaders(HttpResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        if (headers == null) {
            return null;
        }
        long serverDate = parseDate(headers.get("Date"));
        long serverExpires = parseDate(headers.get("Expires"));
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    maxAge = parseLong(token.substring(8));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    staleWhileRevalidate = parseLong(token.substring(23));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        long softExpire = 0;
        long finalExpire = 0;
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }
        ResponseCache.CacheEntry entry = new ResponseCache.CacheEntry();
        entry.data = response.body;
        entry.etag = headers.get("ETag");
        // the dispatcher reads maxAge as the soft expiry and isExpired() as the hard one
        entry.softExpiry = softExpire;
        entry.maxAge = softExpire;
        entry.expiry = finalExpire;
        entry.serverDate = serverDate;
        entry.headers = headers;
        entry.statusCode = response.statusCode;
        entry.headerList = response.headerList;
        return entry;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseDate(String value) {
        Date date = value == null ? null : HttpDate.parse(value);
        return date == null ? 0 : date.getTime();
    }
}
