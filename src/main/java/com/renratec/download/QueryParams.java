package com.renratec.download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class QueryParams {
    private final Map<String, List<String>> params;
    private String baseUrl;

    public QueryParams() {

        this.params = new LinkedHashMap();

        this.baseUrl = null;
    }

    public QueryParams(String baseUrl) {
        this.params = new LinkedHashMap();
        this.baseUrl = baseUrl;
    }

    private static String encode(String string, String string2) {
        try {
            if (string2 == null) {
                string2 = StringDecoder.decode("");
            }
            return URLEncoder.encode(string, string2);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        if (this.params.isEmpty()) {
            return this.baseUrl;
        }
        Map<String, List<String>> map = this.params;
        String next = StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String encode = encode(entry.getKey(), next);
            List<String> value = entry.getValue();
            if (value != null && value.size() > 0) {
                for (String str : value) {
                    String encode2 = str != null ? encode(str, next) : "";
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(""));
                    }
                    sb.append(encode);
                    if (!encode2.isEmpty()) {
                        sb.append(StringDecoder.decode(""));
                        sb.append(encode2);
                    }
                }
            }
        }
        String sb2 = sb.toString();
        if (this.baseUrl != null && this.baseUrl.length() != 0) {
            if (this.baseUrl.indexOf(63) >= 0) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.baseUrl);
                sb3.append(StringDecoder.decode(""));
                sb3.append(sb2);
                return sb3.toString();
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append(this.baseUrl);
            sb4.append(StringDecoder.decode(""));
            sb4.append(sb2);
            return sb4.toString();
        }
        return sb2;
    }

    public final void add(String key, int value) {
        List<String> list = this.params.get(key);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(String.valueOf(value));
        this.params.put(key, list);
    }

    public final void add(String key, String value) {
        List<String> list = this.params.get(key);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(value);
        this.params.put(key, list);
    }
}
