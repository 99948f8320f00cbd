/*
 * Defers ad material downloads until the network is back, and caches material for ad responses. A
 * process-wide singleton registers one broadcast receiver. AdResponseCallback handles each
 * response: it reports an impression URL, creates a Session and prefetches web resources. It then
 * either loads material at once through MaterialCache, or queues a LoadTask in the shared pending
 * list when the slot is in mode 1 and the device is not on Wi-Fi. When the receiver sees its
 * action with a network type other than 0, it posts every queued task to a background executor and
 * empties the list.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PendingAdLoader {
    /**
     * Holds the application context, so this static reference does not keep an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PendingAdLoader instance;

    public final AdLoader2 adConfig;
    public Context context;
    /**
     * Guards registration in the constructor and unregistration in finalize, so each happens at
     * most once per instance.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Tasks waiting for connectivity. onSuccess removes the oldest entry before adding, so the
     * list holds at most one task: with [A] queued, a new response B leaves [B].
     */
    List<LoadTask> pending = Collections.synchronizedList(new ArrayList<>());

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            // Only the action the constructor registered for is handled; any other intent is
            // ignored.
            if (StringDecoder.decode("BgZVFB0cF0VEXRNGUgkcG10oZXYpLXIyOyM6P3NnJCBwKDUw").equals(action)) {
                int netType = NetworkUtils2.getNetworkType2(context);
                if (netType != 0) {
                    // A synchronized list still needs an explicit lock on itself while iterating,
                    // otherwise a concurrent add from onSuccess could throw
                    // ConcurrentModificationException.
                    synchronized (pending) {
                        Iterator<LoadTask> it = pending.iterator();
                        while (it.hasNext()) {
                            ExecutorManager.getInstance().postBackground(it.next(), 1);
                            // Each task is removed right after posting, so it runs once and a
                            // later broadcast finds the list empty.
                            it.remove();
                        }
                    }
                }
            }
        }
    };

    /**
     * Deferred download of one event's material; as an inner class it reads the loader's context.
     */
    final class LoadTask implements Runnable {
        EventInfo event;
        AdSlot slot;

        LoadTask(EventInfo event, AdSlot slot) {
            this.event = event;
            this.slot = slot;
        }

        @Override
        public final void run() {
            // Only a successful load saves the slot with its event; a failed load is dropped and
            // not queued again.
            MaterialCache materialCache = MaterialCache.getInstance(context);
            materialCache.load(event, new MaterialCache.LoadCallback<Object>() {
                @Override
                public final void onLoaded(boolean success) {
                    if (success) {
                        MaterialCache.getInstance(context).saveSlot(slot, event);
                    }
                }
            });
        }
    }

    private PendingAdLoader(Context context) {
        this.adConfig = AppRuntime.getCacheFactory();
        // A null argument falls back to the runtime's app context; otherwise the application
        // context is taken from the one passed in.
        this.context = context == null ? AppRuntime.getAppContext() : context.getApplicationContext();

        if (!registered.get()) {
            registered.set(true);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode("BgZVFB0cF0VEXRNGUgkcG10oZXYpLXIyOyM6P3NnJCBwKDUw"));
            // A registration failure is swallowed, so construction still succeeds.
            try {
                this.context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                // 静默处理异常
            }
        }
    }

    /**
     * Double-checked locking on the volatile field: the first call builds the instance, and later
     * calls return it and ignore their context argument.
     */
    public static PendingAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (PendingAdLoader.class) {
                if (instance == null) {
                    instance = new PendingAdLoader(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (registered.get()) {
            registered.set(false);
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                // 静默处理异常
            }
        }
    }

    /**
     * Handles the result of one ad request for a slot; the only constructor sets autoLoad to true
     * and errorListener to null.
     */
    public static final class AdResponseCallback
            implements AdLoader2.ErrorCallback {
        final PendingAdLoader loader;
        final boolean autoLoad;
        final AdLoader3.AdErrorListener errorListener;
        final AdSlot slot;

        public AdResponseCallback(PendingAdLoader pendingAdLoader, AdSlot slot) {
            loader = pendingAdLoader;
            autoLoad = true;
            errorListener = null;
            this.slot = slot;
        }

        @Override
        public final void onError(int errorCode, String message) {
            if (!autoLoad && errorListener != null) {
                errorListener.onError(errorCode, message);
            }
        }

        @Override
        public final void onSuccess(DownloadInfo2 info) {
            // A null or empty segment list counts as no ad; below, only the first segment is used.
            if (info.segments == null || info.segments.isEmpty()) {
                if (!autoLoad && errorListener != null) {
                    errorListener.onError(-3, ErrorMessages.getMessage(-3));
                }
            } else {
                StringDecoder.decode("IR1dCiEWAQ5PVjEBVQMdORwKTnUGBlABFwc=");
                Logger2.logInfo(StringDecoder.decode("AA1FRh8UBw5YUQYEEQITARJLWU0EC1QVAU9T") + autoLoad);
                final EventInfo event = info.segments.get(0);
                try {
                    // The impression report is best effort: any Throwable is caught, so a
                    // reporting failure does not stop prefetching or loading.
                    if (event.expandedCreative != null && !TextUtils.isEmpty(event.expandedCreative.url)) {
                        String impressionUrl = event.expandedCreative.url;
                        ReportParams params = new ReportParams();
                        params.setSlotId(slot.codeId);
                        params.setType(8);
                        params.setSessionId(event.sessionId);
                        params.setKey(event.key);
                        params.setMessage(AppReportUtils.getMessage(event.key));
                        ClientProvider.get(loader.context).getReporter().report(impressionUrl, params);
                    }
                } catch (Throwable ignored) {
                }

                // Created before any load starts, so the load callback can record the cached path
                // on it.
                final Session session = new Session(loader.context, event, slot);

                WebResourceCache2.getInstance().prefetch(event, new WebResourceCache2.Callback() {
                    @Override
                    public final void onComplete() {
                    }
                });

                if (event.hasValidCreatives()) {
                    // In auto mode, a slot in mode 1 whose event is not completed is deferred, not
                    // loaded now; other non-completed events load immediately.
                    if (autoLoad && !event.isCompletedMode() && AppRuntime.getTaskScheduler().getSlotState(slot.codeId).mode == 1) {
                        if (!NetworkUtils2.isWifi(loader.context)) {
                            PendingAdLoader adLoader = loader;
                            synchronized (adLoader.pending) {
                                // Drops the older queued task so only the newest response waits
                                // for the network.
                                if (adLoader.pending.size() > 0) {
                                    adLoader.pending.remove(0);
                                }
                                adLoader.pending.add(adLoader.new LoadTask(event, slot));
                            }
                        }
                    } else if (!event.isCompletedMode()) {
                        // Loads material now; on success the cached path goes to the session and,
                        // in auto mode, the slot is saved.
                        MaterialCache.getInstance(loader.context).load(event, new MaterialCache.LoadCallback<Object>() {
                                    @Override
                                    public final void onLoaded(boolean success) {
                                        StringDecoder.decode("IR1dCiEWAQ5PVjEBVQMdORwKTnUGBlABFwc=");
                                        Logger2.logInfo(StringDecoder.decode("AwdGCB4aEg8KTg4MVAlSExoHTwJH") + success + StringDecoder.decode("S0hBFBcZHApOAkc=") + autoLoad);

                                        if (success) {
                                            MaterialCache cache = MaterialCache.getInstance(loader.context);
                                            String path = null;
                                            if (event != null && event.config != null && !TextUtils.isEmpty(event.config.url)) {
                                                // The lookup key combines the config URL, file name
                                                // and the event key's sub code as a string; without
                                                // a URL the path stays null.
                                                path = cache.getCachedPath(event.config.url, event.config.fileName, String.valueOf(AppReportUtils.getSubCode(event.key)));
                                            }
                                            // The path is recorded only while the session has not
                                            // started, so a running session is not changed under
                                            // it.
                                            if (!session.started.get()) {
                                                session.initialized = true;
                                                session.label = path;
                                            }
                                        }

                                        if (!autoLoad) {
                                            if (success && errorListener != null) {
                                                return;
                                            }
                                        } else if (success) {
                                            MaterialCache.getInstance(loader.context).saveSlot(slot, event);
                                        }
                                    }
                                });
                    }
                } else if (!autoLoad && errorListener != null) {
                    errorListener.onError(-4, ErrorMessages.getMessage(-4));
                }
            }
        }
    }
}
