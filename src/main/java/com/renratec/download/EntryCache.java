/*
 * Two-level store for CacheEntry records: an in-memory LruCache weighed by string bytes, backed by
 * a content-provider table reached through ProviderClient. getEntry reads memory first and falls
 * back to a single-row query. saveEntry checks whether the row exists, then updates or inserts it,
 * and refreshes memory. loadAll reads every row and fills memory. All three also add the keys they
 * touch to knownKeys. One lazily created instance is shared through double-checked locking.
 */
package com.renratec.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntryCache {
    /**
     * Budget is 0x80000 = 524288 size units, which sizeOf makes bytes of string data.
     */
    private LruCache<String, CacheEntry> memoryCache;
    /**
     * Keys are only ever added here, including by the three read and write paths. Eviction from
     * the LruCache does not remove them, so the set can name keys no longer held in memory.
     */
    Set<String> knownKeys;
    /**
     * volatile is required for double-checked locking to publish a fully constructed instance.
     */
    private static volatile EntryCache instance;

    private EntryCache() {
        super();
        // Entries are weighed by the byte size of their string fields.
        this.memoryCache = new LruCache<String, CacheEntry>(0x80000) {
            // Sums the byte lengths of the six string fields, skipping empty ones, using the
            // platform default charset. For example, key "ab" and data "xyz" with the rest empty
            // give 2 + 3 = 5. A null entry, or one with all fields empty, falls back to LruCache's
            // default size of 1, so an entry never counts as zero.
            private int sizeOfEntry(String key, CacheEntry entry) {
                int altLength = 0;
                int length = 0;
                if (entry != null) {
                    altLength = length;
                    if (!TextUtils.isEmpty(entry.key)) {
                        try {
                            altLength = length + entry.key.getBytes().length;
                        } catch (Throwable ignored) {
                        }
                    }

                    if(!TextUtils.isEmpty(entry.data)) {
                        try {
                            altLength += entry.data.getBytes().length;
                        } catch (Throwable ignored) {
                        }
                    }

                    if(!TextUtils.isEmpty(entry.id)) {
                        try {
                            altLength += entry.id.getBytes().length;
                        }
                        catch(Throwable ignored) {
                        }
                    }

                    if(!TextUtils.isEmpty(entry.extra)) {
                        try {
                            altLength += entry.extra.getBytes().length;
                        }
                        catch(Throwable ignored) {
                        }
                    }

                    if(!TextUtils.isEmpty(entry.tag)) {
                        try {
                            altLength += entry.tag.getBytes().length;
                        }
                        catch(Throwable ignored) {
                        }
                    }

                    if(!TextUtils.isEmpty(entry.type)) {
                        try {
                            altLength += entry.type.getBytes().length;
                        }
                        catch(Throwable ignored) {
                        }
                    }
                }

                return altLength <= 0 ? super.sizeOf(key, entry) : altLength;
            }

            @Override  // android.util.LruCache
            protected int sizeOf(String s, CacheEntry entry) {
                return this.sizeOfEntry(s, entry);
            }
        };
        // Wrapped so that adds from several threads are synchronized; iterating the set still
        // needs a manual lock on it.
        this.knownKeys = Collections.synchronizedSet(new HashSet<>());
    }

    static SharedPreferences getPreferences() {
        // Requires AppRuntime's context to be set; the preferences file is private to the app.
        return AppRuntime.getAppContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static EntryCache getInstance() {
        if(EntryCache.instance == null) {
            synchronized(EntryCache.class) {
                if(EntryCache.instance == null) {
                    EntryCache.instance = new EntryCache();
                }
            }
        }

        return EntryCache.instance;
    }

    /**
     * Concatenates sixteen decoded pieces and recomputes them on every call.
     */
    public static String buildKey() {
        return StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("")+
                StringDecoder.decode("");
    }

    /**
     * A null or empty key returns null without querying. On a memory miss it queries the provider
     * and uses only the first row. It caches that row under the row's own key column. A miss is
     * not cached, so each later lookup of the same missing key queries again. The cursor is closed
     * in finally, even on the early return.
     */
    final CacheEntry getEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CacheEntry cachedEntry = memoryCache.get(String.valueOf(key));
        if(cachedEntry != null) {
            return cachedEntry;
        }
        Cursor dbCursor = ProviderClient.query(AppRuntime.getAppContext(), StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{key});
        try {
            if (dbCursor != null) {
                if(dbCursor.moveToNext()) {
                    String id = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String entryKey = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String data = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String extra = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String type = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String tag = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    cachedEntry = new CacheEntry();
                    cachedEntry.id = id;
                    cachedEntry.key = entryKey;
                    cachedEntry.data = data;
                    cachedEntry.extra = extra;
                    cachedEntry.type = type;
                    cachedEntry.tag = tag;
                    memoryCache.put(entryKey, cachedEntry);
                    knownKeys.add(entryKey);
                    return cachedEntry;
                }
            }
        }
        finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return null;
    }

    /**
     * entry must be non-null, because its key is read first; an empty key is ignored. The row
     * counts as existing when the query returns at least one row.
     */
    final void saveEntry(CacheEntry entry) {
        if(TextUtils.isEmpty(entry.key)) {
            return;
        }

        Cursor dbCursor = ProviderClient.query(AppRuntime.getAppContext(), StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{entry.key});
        boolean isExisted = false;
        if (dbCursor != null && dbCursor.getCount() > 0) {
            isExisted = true;
        }

        // Errors while closing are ignored so the write still happens.
        if (dbCursor != null) {
            try {
                dbCursor.close();
            }
            catch(Throwable unused) {
            }
        }

        // All six fields are written, including null ones, so an update overwrites stored values
        // with nulls.
        ContentValues tempContentValues = new ContentValues();
        tempContentValues.put(StringDecoder.decode(""), entry.id);
        tempContentValues.put(StringDecoder.decode(""), entry.key);
        tempContentValues.put(StringDecoder.decode(""), entry.data);
        tempContentValues.put(StringDecoder.decode(""), entry.extra);
        tempContentValues.put(StringDecoder.decode(""), entry.type);
        tempContentValues.put(StringDecoder.decode(""), entry.tag);
        if(isExisted) {
            ProviderClient.update(AppRuntime.getAppContext(), StringDecoder.decode(""), tempContentValues, StringDecoder.decode(""), new String[]{entry.key});
        }
        else {
            ProviderClient.insert(AppRuntime.getAppContext(), StringDecoder.decode(""), tempContentValues);
        }

        // Memory is refreshed whatever the provider update or insert returned, since those results
        // are not checked.
        this.memoryCache.put(entry.key, entry);
        this.knownKeys.add(entry.key);
    }

    /**
     * Queries with no selection, so every row is returned. A null cursor gives an empty list. The
     * list holds all rows even when their combined size exceeds the memory budget, in which case
     * earlier rows may already have been evicted from memory.
     */
    final List<CacheEntry> loadAll() {
        ArrayList<CacheEntry> entries;
        final Cursor dbCursor;
        entries = new ArrayList<>();
        dbCursor = ProviderClient.query(AppRuntime.getAppContext(), StringDecoder.decode(""), null, null, null);
        if(dbCursor != null) {
            try {
                while(dbCursor.moveToNext()) {
                    String id = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String entryKey = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String data = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String extra = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String type = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    String tag = dbCursor.getString(dbCursor.getColumnIndex(StringDecoder.decode("")));
                    final CacheEntry entry = new CacheEntry();
                    entry.id = id;
                    entry.key = entryKey;
                    entry.data = data;
                    entry.extra = extra;
                    entry.type = type;
                    entry.tag = tag;
                    entries.add(entry);
                    // The element fetched back is the entry just added, so memory and the list
                    // hold the same object.
                    this.memoryCache.put(entryKey, entries.get(entries.size() - 1));
                    this.knownKeys.add(entryKey);
                }
            }
            finally {
                if(dbCursor != null) {
                    dbCursor.close();
                }
            }
        }

        return entries;
    }
}
