/*
 * Caches string values read from a content provider and turns a read on a worker thread into a
 * blocking call. getInstance stores the context, starts a HandlerThread worker, builds a
 * ProviderReader, and sets the enabled flag from a reflectively read property, in that order.
 * fetchValue posts a numbered request and waits on a shared lock for up to 2000 ms. The worker
 * fills pendingResult and notifies only for the newest number. Getters return a cached value when
 * present; otherwise they fetch once and register a SettingsObserver so later changes refresh it.
 */
package com.vivo.mobilead.util.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.renratec.download.StringDecoder;

import java.lang.reflect.Method;

public class SettingsCache {
    /**
     * Query types; ProviderReader, registerObserver and fetchValue switch on these same values.
     */
    public static final int TYPE_MAIN	= 0;
    public static final int TYPE_KEY	= 1;
    public static final int TYPE_PACKAGE= 2;
    public static final int TYPE_EXTRA	= 3;

    private static final int C_QUERY_VALUE	= 11;

    private static SettingsCache instance = null;

    private static boolean initialized = false;
    private static Context context;
    private static ProviderReader reader;
    private static Object lock = new Object();
    private static HandlerThread workerThread = null;
    private static Handler handler = null;
    /**
     * Handoff slot written by the worker thread and read then cleared by fetchValue while it holds
     * lock.
     */
    private static String pendingResult = null;
    // Number of the latest request; only its answer wakes the waiter
    private static int requestCount = 0;

    /**
     * Cached values per query type. Null means not fetched yet, so the getters fall through to a
     * fetch.
     */
    private static String globalValue = null;
    private static String keyValue = null;
    private static String packageValue = null;
    private static String extraValue = null;

    private static SettingsObserver globalObserver;
    private static SettingsObserver keyObserver;
    private static SettingsObserver packageObserver;

    private SettingsCache() {
        super();
    }

    public static SettingsCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new SettingsCache();
            context = ctx;
            // start worker for async Handler call
            startWorker();
            // create reader to query value
            reader = new ProviderReader(context);
            // check if cache is enabled
            checkEnabled();
        }
        return instance;
    }

    /**
     * Reads a value through a reflectively loaded getter, falling back to the default on failure.
     */
    public static String readProperty(String key, String defvalue) {
        Class<?> sql;
        try {
            sql = Class.forName(StringDecoder.decode(""));
            Method get = sql.getMethod(StringDecoder.decode(""),
                String.class, String.class);
            // The class object is passed as receiver, so the target must be a static method.
            // defvalue is returned only when loading, lookup or invocation throws.
            String value = (String) get.invoke(sql, key,
                StringDecoder.decode(""));
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defvalue;
    }

    /**
     * Registers a content observer for the given query type.
     * @param ctx the Context
     * @param type the query type to observe
     * @param key the key observed for TYPE_KEY and TYPE_PACKAGE
     */
    private static void registerObserver(Context ctx, int type, String key) {
        // The TYPE_MAIN observer also fires for descendant URIs, while key and package observers
        // watch only their exact URI. The package URI is built from the context's package name,
        // not from the key argument.
        switch (type) {

            case TYPE_MAIN:
                globalObserver = new SettingsObserver(instance, TYPE_MAIN, null);
                ctx.getContentResolver().registerContentObserver(
                    Uri.parse(StringDecoder.decode("")),
                    true, globalObserver);
                break;

            case TYPE_KEY:
                keyObserver = new SettingsObserver(instance, TYPE_KEY, key);
                ctx.getContentResolver().registerContentObserver(
                    Uri.parse(StringDecoder.decode("") + key),
                    false, keyObserver);
                break;

            case TYPE_PACKAGE:
                packageObserver = new SettingsObserver(instance, TYPE_PACKAGE, key);
                ctx.getContentResolver().registerContentObserver(
                    Uri.parse(StringDecoder.decode("") + ctx.getPackageName()),
                    false, packageObserver);
                break;

            default:
                break;
        }
    }

    private void sendRequest(int queryType, String queryKey) {
        Message msg = handler.obtainMessage();
        msg.what = C_QUERY_VALUE;
        // Pre-increment makes this message's number equal the current requestCount. For example,
        // if request 5 timed out and request 6 is now pending, the late reply to 5 no longer
        // matches and wakes nobody.
        msg.arg1 = ++requestCount;

        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(""), queryType);
        // Only key and package queries carry a key; for other types the worker reads a null key.
        if (queryType == TYPE_KEY || queryType == TYPE_PACKAGE) {
            data.putString(StringDecoder.decode(""), queryKey);
        }
        msg.setData(data);

        handler.sendMessage(msg);
    }

    /**
     * Check if this cache is enabled or not
     */
    public static void checkEnabled() {
        // The cache is enabled only when the property equals the expected string. If reflection
        // fails, readProperty returns the default passed here, which then decides the flag.
        initialized = StringDecoder.decode("").equals(
            SettingsCache.readProperty(
            StringDecoder.decode(""),
            StringDecoder.decode("")));
    }

    private static void startWorker() {
        workerThread = new HandlerThread(StringDecoder.decode(""));
        workerThread.start();

        handler = new Handler(workerThread.getLooper()) {

            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == C_QUERY_VALUE) {
                    int queryType = msg.getData().getInt(StringDecoder.decode(""));
                    String queryKey = msg.getData().getString(StringDecoder.decode(""));

                    // The provider query runs on the worker thread without holding lock. The
                    // result is stored first, and only the reply to the newest request number
                    // calls notify.
                    pendingResult = reader.queryValue(queryType, queryKey);

                    synchronized(lock) {
                        if (msg.arg1 == requestCount) {
                            lock.notify();
                        }
                    }
                    return;
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        };
    }

    public void fetchValue(int queryType, String queryKey) {
        // The request is sent while lock is held, so the worker cannot notify before this thread
        // waits. Its synchronized block blocks until wait releases the lock.
        synchronized(lock) {
            sendRequest(queryType, queryKey);

            long startTime = SystemClock.uptimeMillis();
            try {
                lock.wait(20*100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Elapsed time decides the timeout. If 2000 ms (20*100) or more have passed, no cache
            // field is touched and the call returns.
            if (SystemClock.uptimeMillis() - startTime >= 20*100) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return;
            }

            // TYPE_MAIN stores even a null result, clearing the cached global value. The other
            // types keep their previous value when the result is null.
            switch (queryType) {
                case TYPE_MAIN:
                    globalValue = pendingResult;
                    pendingResult = null;
                    break;

                case TYPE_KEY:
                    if (pendingResult != null) {
                        keyValue = pendingResult;
                        pendingResult = null;
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    break;

                case TYPE_PACKAGE:
                    if (pendingResult != null) {
                        packageValue = pendingResult;
                        pendingResult = null;
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    break;

                case TYPE_EXTRA:
                    if (pendingResult != null) {
                        extraValue = pendingResult;
                        pendingResult = null;
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public boolean isEnabled() {
        return initialized;
    }

    public String getGlobalValue() {
        if (!isEnabled()) {
            return null;
        }
        // A cached non-null value skips the provider round trip; the registered observer refreshes
        // it when the content changes.
        if (globalValue != null) {
            return globalValue;
        }
        fetchValue(TYPE_MAIN, null);
        /**
         * Register TYPE_MAIN type change observer
         */
        if (globalObserver == null) {
            // The global observer is registered once, after the first fetch, even if that fetch
            // produced null.
            registerObserver(context, TYPE_MAIN, null);
        }
        return globalValue;
    }

    public String getKeyValue() {
        if (!isEnabled()) {
            return null;
        }
        if (keyValue != null) {
            return keyValue;
        }
        fetchValue(TYPE_KEY, StringDecoder.decode(""));
        /**
         * Register TYPE_KEY type change observer
         */
        if (keyObserver == null && keyValue != null) {
            // Unlike the global getter, the key observer is registered only after a non-null value
            // arrives. A missing key is therefore re-queried on every call.
            registerObserver(context, TYPE_KEY, StringDecoder.decode(""));
        }
        return keyValue;
    }

}
