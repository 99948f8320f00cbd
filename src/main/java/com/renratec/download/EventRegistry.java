package com.renratec.download;

import com.bytedance.tea.crash.c;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the app registers with the crash monitor: a filter, handlers, and fields for the reports. */
public final class EventRegistry {
    public volatile CrashFilter filter;
    public final List<Object> crashHandlers = new CopyOnWriteArrayList<>();
    public final List<Object> entries = new CopyOnWriteArrayList<>();
    public final Map<String, String> params = new ConcurrentHashMap<>();
    public final Map<c, List<ExtraProvider>> extraProviders = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public Map<String, Object> getValues() {
        return values;
    }
}
