package com.renratec.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpResponse {
    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final List<KeyValue> headerList;
    public final boolean fromCache;
    public final long timestamp;

    public HttpResponse(int statusCode, byte[] body, boolean fromCache, long timestamp,
                        List<KeyValue> headerList) {
        this(statusCode, body, toHeaderMap(headerList), headerList, fromCache, timestamp);
    }

    private HttpResponse(int statusCode, byte[] body, Map<String, String> headers,
                         List<KeyValue> headerList, boolean fromCache, long timestamp) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.headerList = headerList == null ? null :
                Collections.unmodifiableList(headerList);
        this.fromCache = fromCache;
        this.timestamp = timestamp;
    }

    @Deprecated
    public HttpResponse(byte[] body, Map<String, String> headers, byte ignored) {
        this(body, headers);
    }

    @Deprecated
    private HttpResponse(byte[] body, Map<String, String> headers) {
        this(200, body, headers, toHeaderList(headers), false, 0L);
    }

    /** Converts a header map to a KeyValue list. */
    private static List<KeyValue> toHeaderList(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List<KeyValue> list = new ArrayList<KeyValue>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            list.add(new KeyValue(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /** Converts a KeyValue list to a case-insensitive header map. */
    private static Map<String, String> toHeaderMap(List<KeyValue> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map =
                new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (KeyValue e : list) {
            map.put(e.key, e.value);
        }
        return map;
    }
}
