package com.renratec.download;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;
import java.util.regex.Pattern;

public final class NetUtils {

    private static final Pattern pattern;

    static {
        String regex = StringDecoder.decode("");
        pattern = Pattern.compile(regex);
    }

    public static int skipWhitespace(String input, int pos) {
        while (pos < input.length()) {
            char current = input.charAt(pos);
            if (current == ' ' || current == '\t') {
                pos++;
            } else {
                break;
            }
        }
        return pos;
    }

    public static int skipUntil(String input, int pos, String endMarkers) {
        while (pos < input.length() && endMarkers.indexOf(input.charAt(pos)) == -1) {
            pos++;
        }
        return pos;
    }

    public static long readHeaderAsLong(HttpResponse4 response) {
        String value = response.headers.get(StringDecoder.decode(""));
        return parseLongOrMinusOne(value);
    }

    private static long parseLongOrMinusOne(String s) {
        if (s == null) {
            return -1L;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException nfe) {
            return -1L;
        }
    }

    public static void processTaskList(TaskListProvider provider, HttpUrl src, Headers headers) {
        if (provider == TaskListProvider.NONE) {
            return;
        }
        List<Cookie> tasks = Cookie.parseAll(
                src, okhttp3.Headers.of(headers.namesAndValues));
        if (tasks.isEmpty()) {
        }
    }

    public static int parseIntOr(String input, int defaultValue) {
        long result;
        try {
            result = Long.parseLong(input);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (result < 0) {
            return 0;
        } else {
            return (int) result;
        }
    }


    public static boolean isCacheable(HttpResponse4 response) {
        if (response.request.method.equals(StringDecoder.decode(""))) {
            return false;
        }
        int responseCode = response.code;
        // 1xx, 204 and 304 responses only pass when one of the header checks below succeeds
        if ((responseCode < 100 || responseCode >= 200)
                && responseCode != 204
                && responseCode != 304) {
            return true;
        }
        if (readHeaderAsLong(response) != -1L) {
            return true;
        }
        return StringDecoder.decode("")
                .equalsIgnoreCase(response.header(StringDecoder.decode("")));
    }
}
