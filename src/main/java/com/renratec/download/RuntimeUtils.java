package com.renratec.download;

import com.bytedance.sdk.openadsdk.params.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RuntimeUtils {

    private RuntimeUtils() {
    }

    public static int cpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static List<String> toList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static List<i.u620> toHeaders(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        List<i.u620> list = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            list.add(new i.u620(header.getKey(), header.getValue()));
        }
        return list;
    }

    public static List<i.u620> copyHeaders(List<i.u620> headers) {
        return headers == null || headers.isEmpty() ? null : new ArrayList<>(headers);
    }

    public static void postTask(Runnable runnable) {
        ExecutorManager.getInstance().postBackground(runnable, 5);
    }
}
