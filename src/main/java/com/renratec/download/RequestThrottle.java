package com.renratec.download;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * The monitor's request counts (MonitorProvider): the requests of each key in the last minute. A
 * key passes while it has had fewer than KEY_LIMIT of them; all are held while the keys together
 * have had TOTAL_LIMIT.
 */
public final class RequestThrottle {
    static final long WINDOW_MILLIS = 60000L;
    static final int KEY_LIMIT = 10;
    static final int TOTAL_LIMIT = 30;
    private static final RequestThrottle instance = new RequestThrottle();
    private final Map<String, LinkedList<Long>> requests = new HashMap<>();

    public static RequestThrottle getInstance() {
        return instance;
    }

    private void dropOld(long now) {
        Iterator<Map.Entry<String, LinkedList<Long>>> it = requests.entrySet().iterator();
        while (it.hasNext()) {
            LinkedList<Long> times = it.next().getValue();
            while (!times.isEmpty() && now - times.getFirst() >= WINDOW_MILLIS) {
                times.removeFirst();
            }
            if (times.isEmpty()) {
                it.remove();
            }
        }
    }

    /** Counts one request of the key; answers whether the key is within its limit. */
    public final synchronized boolean recordAndCheck(String key) {
        long now = SystemClock.elapsedRealtime();
        dropOld(now);
        LinkedList<Long> times = requests.get(key);
        if (times == null) {
            times = new LinkedList<>();
            requests.put(key, times);
        }
        times.addLast(now);
        return times.size() <= KEY_LIMIT;
    }

    public final synchronized boolean isBlocked() {
        dropOld(SystemClock.elapsedRealtime());
        int total = 0;
        for (LinkedList<Long> times : requests.values()) {
            total += times.size();
        }
        return total >= TOTAL_LIMIT;
    }

    public final synchronized String getMostFrequentKey() {
        dropOld(SystemClock.elapsedRealtime());
        String most = null;
        int count = 0;
        for (Map.Entry<String, LinkedList<Long>> entry : requests.entrySet()) {
            if (entry.getValue().size() > count) {
                most = entry.getKey();
                count = entry.getValue().size();
            }
        }
        return most;
    }
}
