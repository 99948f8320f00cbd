/*
 * Holds process-wide state for a file cache and wires it up once. init records the application
 * context, keeps the first cache options it receives, and gets the shared CacheStore2. It then
 * adds a listener that removes evicted keys from the store's in-memory map and its database.
 * Finally it hands the same options and store to the LoopbackServer and PreloadManager singletons.
 * Later calls to init keep the first options but still replace the stored context. The other
 * static flags are plain switches changed by the small setters, and getOptions returns null until
 * init has succeeded.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.sdk.openadsdk.params.PreloadManager;

import java.util.Map;
import java.util.Set;

public final class AdInitializer {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Context appContext = null;
    static volatile FileCache3 options = null;
    private static volatile CacheStore2 dbHelper = null;
    static volatile FileCache2 fileCache = null;
    static volatile boolean registered = false;
    public static volatile Integer logLevel = null;
    public static final boolean debugBuild = DebugLog.isEnabled();
    public static volatile boolean verbose = false;
    static volatile boolean strictCheck = false;
    static volatile boolean enabled = true;
    static volatile int state = 0;
    public static volatile int maxRetries = 3;

    public static Context getAppContext() {
        return AdInitializer.appContext;
    }

    /**
     * Both arguments must be non-null, otherwise it throws IllegalArgumentException. The context
     * is stored before the early return, so a repeated call still replaces appContext even though
     * the options stay as first set.
     */
    public static void init(FileCache3 cacheOptions, Context context) {
        FileCache3 currentOptions;
        FileCache3.CacheListener listener;
        if(cacheOptions == null || context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        AdInitializer.appContext = context.getApplicationContext();
        if(AdInitializer.options != null) {
            return;
        }
        // Refuses options whose cache directory has the same absolute path as the directory of an
        // existing fileCache, so two caches do not share one directory. Because the comparison is
        // on path strings, two different spellings of the same directory through a link are not
        // caught.
        if(AdInitializer.fileCache != null && AdInitializer.fileCache.dir.getAbsolutePath().equals(
                cacheOptions.cacheDir.getAbsolutePath())) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(""));
        }

        // Options are published before the listener is attached, so a second caller that arrives
        // now returns early at the null check above instead of registering again.
        AdInitializer.options = cacheOptions;
        AdInitializer.dbHelper = CacheStore2.getInstance(context);
        currentOptions = AdInitializer.options;
        listener = new FileCache3.CacheListener() {
            @Override
            public void onFileCreated(String s) {
                if(AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    new StringBuilder().append(StringDecoder.decode("")).append(s);
                }
            }

            @Override
            public void onFilesEvicted(Set<String> set) {
                // For a non-empty set of n keys it builds n + 1 selection arguments: the keys
                // first, then "0" last. For example, the evicted set {"a","b"} gives ["a","b","0"]
                // and makePlaceholders(3). A null or empty set does no database work but is still
                // logged in debug builds.
                CacheStore2 store = AdInitializer.dbHelper;
                if(set != null && !set.isEmpty()) {
                    // Drop the removed keys from the in-memory records and from the database.
                    String[] selectionArgs = new String[set.size() + 1];
                    int index = -1;
                    // Only the first map in recordMaps is pruned. If that map is null, the keys
                    // are still collected, so the database delete still runs.
                    Map<String, FileEntry> records = store.recordMaps.get(0);
                    for(String key: set) {
                        if(records != null) {
                            records.remove(key);
                        }
                        index++;
                        selectionArgs[index] = key;
                    }
                    index++;
                    selectionArgs[index] = "0";
                    // Database failures are swallowed, so the keys removed from memory stay
                    // removed even if the rows remain.
                    try {
                        store.openHelper.getWritableDatabase()
                                .delete(StringDecoder.decode(""),
                                StringDecoder.decode("") + CacheStore2.makePlaceholders(selectionArgs.length)
                                + StringDecoder.decode("") + StringDecoder.decode("")
                                + StringDecoder.decode(""), selectionArgs);
                    } catch(Throwable ignored) {
                    }
                }
                if(AdInitializer.debugBuild) {
                    StringDecoder.decode("");
                    new StringBuilder().append(StringDecoder.decode("")).append(set);
                }
            }
        };
        // currentOptions is the same object as cacheOptions, so the listener observes the cache
        // that was just stored.
        currentOptions.listeners.add(listener);
        // Both singletons get the same options object and the same store, so they share one cache
        // and one database helper with this class.
        LoopbackServer cacheClient = LoopbackServer.getInstance();
        cacheClient.cache = cacheOptions;
        cacheClient.handler = AdInitializer.dbHelper;
        PreloadManager preloader = PreloadManager.getInstance();
        preloader.cache = cacheOptions;
        preloader.callback = AdInitializer.dbHelper;
    }

    public static void setEnabled() {
        AdInitializer.enabled = true;
    }

    public static void setRegistered() {
        AdInitializer.registered = true;
    }

    public static void setStateReady() {
        // state moves from 0 to 1; nothing here ever sets it back.
        AdInitializer.state = 1;
    }

    public static FileCache3 getOptions() {
        return AdInitializer.options;
    }

    public static FileCache2 getFileCache() {
        return AdInitializer.fileCache;
    }
}
