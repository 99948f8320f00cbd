package com.bytedance.sdk.openadsdk.params;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地代理的视频请求：播放器经代理地址请求的缓存键、缓存文件名、源地址与起始位置
 */
public final class i {
    private static final String KEY = "k";
    private static final String FILE = "f";
    private static final String URL = "u";

    public final String key;
    public final String fileKey;
    public final List<String> urls;
    public final long rangeStart;

    private i(String key, String fileKey, List<String> urls, long rangeStart) {
        this.key = key;
        this.fileKey = fileKey;
        this.urls = urls;
        this.rangeStart = rangeStart;
    }

    /**
     * 生成代理地址的路径部分
     */
    public static String ֏(String key, String fileKey, List<String> urls) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileKey) || urls == null || urls.isEmpty()) {
            return null;
        }
        StringBuilder path = new StringBuilder("/?").append(KEY).append('=').append(Uri.encode(key))
                .append('&').append(FILE).append('=').append(Uri.encode(fileKey));
        for (String url : urls) {
            path.append('&').append(URL).append('=').append(Uri.encode(url));
        }
        return path.toString();
    }

    /**
     * 读取播放器发来的请求行与请求头中的起始位置
     */
    public static i parse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2) {
            throw new IOException(requestLine);
        }
        String key = null;
        String fileKey = null;
        List<String> urls = new ArrayList<>();
        int query = parts[1].indexOf('?');
        if (query >= 0) {
            for (String param : parts[1].substring(query + 1).split("&")) {
                int eq = param.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String name = param.substring(0, eq);
                String value = Uri.decode(param.substring(eq + 1));
                if (KEY.equals(name)) {
                    key = value;
                } else if (FILE.equals(name)) {
                    fileKey = value;
                } else if (URL.equals(name)) {
                    urls.add(value);
                }
            }
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileKey) || urls.isEmpty()) {
            throw new IOException(parts[1]);
        }
        long rangeStart = 0;
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            String header = line.toLowerCase(Locale.US).replace(" ", "");
            if (header.startsWith("range:bytes=")) {
                int dash = header.indexOf('-');
                try {
                    rangeStart = Long.parseLong(header.substring(12, dash < 0 ? header.length() : dash));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new i(key, fileKey, urls, rangeStart);
    }

    /**
     * 请求头：名称与值
     */
    public static final class u620 {
        public final String ֏;
        public final String ؠ;

        public u620(String name, String value) {
            this.֏ = name;
            this.ؠ = value;
        }
    }
}
