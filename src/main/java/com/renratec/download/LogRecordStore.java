package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The queue of event records waiting for upload, with the uploader's retry count and paused flag.
 */
public final class LogRecordStore implements ItemBuffer<EventRecord4> {
    private final List<EventRecord4> records = new LinkedList<>();
    private final Map<EventRecord4, long[]> retries = new HashMap<>();
    private final SharedPreferences prefs;

    public LogRecordStore(Context context) {
        prefs = context.getSharedPreferences("event_records", Context.MODE_PRIVATE);
    }

    @Override
    public final synchronized List<EventRecord4> loadRecords() {
        return new ArrayList<>(records);
    }

    @Override
    public final void saveCount(int count) {
        prefs.edit().putInt("retry_count", count).apply();
    }

    @Override
    public final synchronized void recordDuration(int maxRetries, long expireAge) {
        long now = System.currentTimeMillis();
        for (Iterator<EventRecord4> it = records.iterator(); it.hasNext(); ) {
            long[] state = retries.get(it.next());
            if (state[0] > maxRetries || now - state[1] > expireAge) {
                it.remove();
            }
        }
        retries.keySet().retainAll(records);
    }

    @Override
    public final synchronized void add(EventRecord4 item) {
        records.add(item);
        retries.put(item, new long[]{0, System.currentTimeMillis()});
    }

    @Override
    public final synchronized void remove(List<EventRecord4> items) {
        records.removeAll(items);
        retries.keySet().retainAll(records);
    }

    @Override
    public final synchronized void removeAndRecord(List<EventRecord4> items, int maxRetries, long expireAge) {
        for (EventRecord4 item : items) {
            long[] state = retries.get(item);
            if (state != null) {
                state[0]++;
            }
        }
        recordDuration(maxRetries, expireAge);
    }

    @Override
    public final void setEnabled(boolean paused) {
        prefs.edit().putBoolean("paused", paused).apply();
    }

    @Override
    public final boolean isEnabled() {
        return prefs.getBoolean("paused", false);
    }

    @Override
    public final int size() {
        return prefs.getInt("retry_count", 0);
    }
}
