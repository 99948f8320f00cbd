package com.renratec.download;

/** A URL split at its '?' into the base and the query (null when it has none). */
public final class ParsedUrl {
    private final String base;
    private final String query;

    public ParsedUrl(String url) {
        int index = url.indexOf('?');
        this.base = index < 0 ? url : url.substring(0, index);
        this.query = index < 0 ? null : url.substring(index + 1);
    }

    public final String getBase() {
        return base;
    }

    public final String getQuery() {
        return query;
    }
}
