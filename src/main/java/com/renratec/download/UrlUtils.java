package com.renratec.download;

import okhttp3.HttpUrl;

public final class UrlUtils {

    public static String toFullUrl(HttpUrl url) {
        String urlString = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? urlString + '?' + query : urlString;
    }
}
