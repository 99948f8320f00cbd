package com.renratec.download;

import com.bytedance.sdk.a.b.s;

public final class UrlUtils {

    public static String toFullUrl(s url) {
        String urlString = url.ނ();
        String query = url.ބ();
        return query != null ? urlString + '?' + query : urlString;
    }
}
