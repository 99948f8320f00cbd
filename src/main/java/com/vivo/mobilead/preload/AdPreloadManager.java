/*
 * Keeps package keys in insertion order and, while an activity is resumed, shows at most one
 * notice at a time through NotificationHelper. The activity lifecycle callbacks keep resumed and
 * currentActivity current. Methods that need an activity return early while currentActivity is
 * null, so registerLifecycle must be called first. All access to pendingEntries is posted to a
 * dedicated HandlerThread, while notices are built on the main looper. A package broadcast
 * receiver is registered at most once while the count is zero, and is unregistered when the map
 * empties after a shown notice.
 */
package com.vivo.mobilead.preload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.NotificationHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdPreloadManager {
    private static final String TAG = "c";

    static class InstanceHolder{
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    }

    public static AdPreloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private AdPreloadManager(){
        workerThread = new HandlerThread(StringDecoder.decode(""));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }


    /**
     * Stays at 0 or 1; it gates registering and unregistering the receiver so neither happens
     * twice.
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);
    private Activity currentActivity;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Minimum gap between notices, 300000 ms (five minutes) by default.
     */
    private long intervalMs = 300000L;
    private boolean enabled = true;


    private PackageChangeReceiver networkReceiver;
    private NotificationHelper notifier;


    private boolean resumed;


    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume, pause and destroy change state; the other callbacks are intentionally
            // empty.
            resumed = true;
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The notice is dismissed so it does not outlive the activity it was attached to.
            if(notifier != null){
                notifier.dismiss();
                notifier = null;
            }
            currentActivity = null;
        }
    };

    /**
     * Returns an empty string when there is no current activity or the package is not installed;
     * notifyAppReady treats an empty label as a reason to skip.
     */
    private String getAppLabel(String pkg) {
        if (currentActivity == null){
            return "";
        }
        Context context = currentActivity.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        String result="";
        try{
            ApplicationInfo info = pm.getApplicationInfo(pkg,0);
            if(info != null){
                result = pm.getApplicationLabel(info).toString();
            }
        }catch (PackageManager.NameNotFoundException e){
            // label stays empty when the package is not installed
        }

        return result;
    }


    private HandlerThread workerThread;
    private Handler workerHandler;

    private LinkedHashMap<String,CacheEntry> pendingEntries =new LinkedHashMap();


    private long lastShowTime;

    /**
     * Negative values are ignored. Zero allows a notice whenever any time has passed since the
     * last one.
     */
    public void setInterval(long duration){
        if(duration< 0){
            return;
        }
        intervalMs = duration;
    }

    private boolean isResumed(){
        return resumed;
    }


    public void registerLifecycle(Application application){
        if(application == null){
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Marks the key's entry as shown. The notice only goes out if an activity is resumed and more
     * than intervalMs has passed since the last one. For example, with a 300000 ms interval and
     * the last notice 200000 ms ago, nothing is shown, but the entry stays marked for a later
     * call. When a notice is due, entries are walked in insertion order and each shown entry is
     * removed. Stale ones are dropped silently, and the first one added within the last ten
     * minutes is announced, which ends the walk.
     */
    public void showEntry(final String key) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key)) return;
                CacheEntry m = pendingEntries.get(key);
                if (m == null) return;
                m.setShown(true);
                long now = System.currentTimeMillis();
                boolean canShow = now - lastShowTime > intervalMs;
                if (isResumed() && canShow) {
                    try {
                        Iterator<Map.Entry<String, CacheEntry>> iterator = pendingEntries.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, CacheEntry> entry = iterator.next();
                            CacheEntry info = entry.getValue();
                            if (!info.isShown()) continue;
                            String k = entry.getKey();
                            iterator.remove();
                            // only entries added within the last ten minutes are announced
                            if (System.currentTimeMillis() - info.getAddTime() <= 600000) {
                                lastShowTime = System.currentTimeMillis();
                                notifyAppReady(k);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        VADLog.e(TAG, StringDecoder.decode("") + e.getMessage());
                    }
                    // Once nothing is pending, the package receiver is no longer needed.
                    if (pendingEntries.size() == 0) {
                        unregisterPackageReceiver();
                    }
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Needs the manager enabled and a current activity. Registration is posted to the worker
     * thread, and the zero-count check keeps a second call from registering another receiver.
     */
    public void registerPackageReceiver(){
        if(!enabled){
            return;
        }
        if (currentActivity == null){
            return;
        }
        final Context appContext = currentActivity.getApplicationContext();
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (receiverCount.get() == 0){
                    receiverCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decode(""));
                    filter.addDataScheme(StringDecoder.decode(""));
                    networkReceiver = new PackageChangeReceiver();
                    appContext.registerReceiver(networkReceiver,filter);
                }
            }
        });
    }

    /**
     * Posted to the main looper because it builds UI. Any notice already showing is dismissed and
     * replaced.
     */
    public void notifyAppReady(final String pkg) {
        if (currentActivity == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String label = getAppLabel(pkg);
                if (TextUtils.isEmpty(label)) {
                    return;
                }
                if (notifier != null) {
                    notifier.dismiss();
                }
                notifier = new NotificationHelper(currentActivity);
                notifier.show(pkg, label);
            }
        });
    }

    /**
     * Runs on the caller's thread. The count is decremented only when positive, so repeated calls
     * unregister at most once.
     */
    public void unregisterPackageReceiver() {
        Activity activity = currentActivity;
        if (activity == null){
            return;
        }
        if (receiverCount.get() > 0){
            receiverCount.decrementAndGet();
            activity.getApplicationContext().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * A key that is already present keeps its original add time and shown flag.
     */
    public void addEntry(final String key) {
        if (!enabled) return;
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key)) return;
                CacheEntry entry = pendingEntries.get(key);
                if (entry == null) {
                    entry = new CacheEntry();
                    entry.setPackageName(key);
                    entry.setAddTime(System.currentTimeMillis());
                    entry.setShown(false);
                    pendingEntries.put(key, entry);
                }
            }
        });
    }
}
