/*
 * Small URL helpers built on okhttp3's HttpUrl and a plain prefix check, plus a hand-off to the
 * background executor.
 */
package com.renratec.download;

import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public final class UrlUtils {

    /**
     * Drops scheme, host and port: path /a with query x=1 gives /a?x=1.
     */
    public static String toFullUrl(HttpUrl url) {
        String urlString = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? urlString + '?' + query : urlString;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 取出有效的地址，没有时返回null
     */
    public static List<String> toUrlList(String[] urls) {
        List<String> list = new ArrayList<>(urls.length);
        for (String url : urls) {
            if (isValidUrl(url)) {
                list.add(url);
            }
        }
        return list.isEmpty() ? null : list;
    }

    public static void execute(Runnable runnable) {
        ExecutorManager.getInstance().postBackground(runnable, 5);
    }
}
