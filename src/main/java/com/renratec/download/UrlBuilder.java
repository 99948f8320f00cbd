package com.renratec.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Builds the events SDK's request addresses: a server address with the header's fields as its query. */
final class UrlBuilder {
    static String buildUrl(Context context, JSONObject header, String uri, Map<String, String> appParams) {
        HashMap<String, String> params = new HashMap<>();
        if (header != null) {
            for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = header.opt(key);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        if (appParams != null) {
            params.putAll(appParams);
        }
        return AppUtils2.buildQuery(uri, params, null);
    }

    /** The addresses that batches of events are sent to. */
    static String[] buildSuccRateUrl(Context context, JSONObject header) {
        String[] uris = NetClient.getUriConfig().getSendUris();
        String[] urls = new String[uris.length];
        for (int i = 0; i < uris.length; i++) {
            urls[i] = buildUrl(context, header, uris[i], null);
        }
        return urls;
    }
}
