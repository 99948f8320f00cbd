package com.renratec.download;

import java.util.List;

/**
 * The store behind an upload batch: it keeps the items not yet sent, drops the sent ones, and
 * keeps the retry count and the paused flag of the uploader.
 */
public interface ItemBuffer<T> {
    List<T> loadRecords();

    void saveCount(int count);

    void recordDuration(int maxRetries, long expireAge);

    void add(T item);

    void remove(List<T> items);

    void removeAndRecord(List<T> items, int maxRetries, long expireAge);

    void setEnabled(boolean paused);

    boolean isEnabled();

    int size();
}
