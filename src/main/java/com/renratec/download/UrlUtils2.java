package com.renratec.download;

/**
 * Utilities for constructing full URLs from parsed components.
 */
public final class UrlUtils2 {

    /**
     * Reconstructs a full URL string from a ParsedUrl, appending query only if present.
     */
    public static String toFullUrl(ParsedUrl parsed) {
        String base = parsed.getBase();
        String query = parsed.getQuery();
        return query != null ? base + "?" + query : base;
    }
}
