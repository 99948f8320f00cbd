package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that queues material loads while the device is offline and posts them to
 * the background executor when the watched broadcast reports a network again.
 */
public class PendingAdLoader {
    @SuppressLint("StaticFieldLeak")
    private static volatile PendingAdLoader instance;

    public final AdLoader2 adConfig;
    public Context context;
    private AtomicBoolean registered = new AtomicBoolean(false);
    List<LoadTask> pending = Collections.synchronizedList(new ArrayList<>());

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (StringDecoder.decode("BgZVFB0cF0VEXRNGUgkcG10oZXYpLXIyOyM6P3NnJCBwKDUw").equals(action)) {
                int netType = NetworkUtils2.getNetworkType2(context);
                // Tasks are posted only when the network type is nonzero. On zero they stay queued
                // for the next broadcast.
                if (netType != 0) {
                    synchronized (pending) {
                        Iterator<LoadTask> it = pending.iterator();
                        while (it.hasNext()) {
                            ExecutorManager.getInstance().postBackground(it.next(), 1);
                            // Each task is removed once posted, so a later broadcast does not run it
                            // again.
                            it.remove();
                        }
                    }
                }
            }
        }
    };

    /**
     * Loads the event's material first and loads the slot only if that succeeds.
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
        // Only the application context is kept, because the instance lives in a static field. A
        // null argument falls back to the runtime's app context.
        this.context = context == null ? AppRuntime.getAppContext() : context.getApplicationContext();

        // Registers the receiver at most once per instance. A failed registration is swallowed and
        // the flag stays set.
        if (!registered.get()) {
            registered.set(true);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode("BgZVFB0cF0VEXRNGUgkcG10oZXYpLXIyOyM6P3NnJCBwKDUw"));
            try {
                this.context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                // 静默处理异常
            }
        }
    }

    /**
     * Double-checked locking over the volatile field. Only the first caller's context is used, and
     * later arguments are ignored.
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
        // Unregisters only if the flag is set, so a second call does nothing.
        if (registered.get()) {
            registered.set(false);
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                // 静默处理异常
            }
        }
    }
}
