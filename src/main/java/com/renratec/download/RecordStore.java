package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The tracking urls that could not be sent yet, kept until they are.
 */
public final class RecordStore {
    private final SharedPreferences prefs;

    public RecordStore(Context context) {
        prefs = context.getSharedPreferences("tracking_urls", Context.MODE_PRIVATE);
    }

    public final synchronized void add(String url) {
        Set<String> urls = new HashSet<>(prefs.getStringSet("urls", new HashSet<String>()));
        urls.add(url);
        prefs.edit().putStringSet("urls", urls).apply();
    }

    public final synchronized void remove(String url) {
        Set<String> urls = new HashSet<>(prefs.getStringSet("urls", new HashSet<String>()));
        urls.remove(url);
        prefs.edit().putStringSet("urls", urls).apply();
    }

    public final synchronized Set<String> load() {
        return new HashSet<>(prefs.getStringSet("urls", new HashSet<String>()));
    }
}
