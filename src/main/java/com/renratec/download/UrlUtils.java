package com.renratec.download;

import com.bytedance.sdk.a.b.s;

import java.util.ArrayList;
import java.util.List;

public final class UrlUtils {

    public static String toFullUrl(s url) {
        String urlString = url.ނ();
        String query = url.ބ();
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
