/*
 * Tracks whether the app has a started activity and tells registered listeners when it moves
 * between foreground and background. The singleton, built on the first getInstance, registers
 * lifecycle callbacks on the Application from SdkContext. Started, resumed and stopped events
 * update a weak reference to the current activity and the foregroundState flag, then notify a
 * snapshot of the listeners synchronously inside the lifecycle callback. Until some event sets the
 * flag, isForeground falls back to a reflective scan for an activity record not flagged as paused.
 */
package com.renratec.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class ActivityTracker {
    private Application application;
    private final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * -1 means not yet known, 1 foreground, 0 background; volatile so isForeground sees writes
     * from the lifecycle thread without a lock.
     */
    private volatile int foregroundState = -1;
    /**
     * Weak so the tracker does not hold a finished activity alive; a cleared reference is treated
     * the same as no activity.
     */
    private WeakReference<Activity> currentActivity;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity paramActivity, Bundle paramBundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity paramActivity) {
        }

        @Override
        public final void onActivityPaused(Activity paramActivity) {
        }

        @Override
        public final void onActivityResumed(Activity paramActivity) {
            // Foreground fires only when no live activity was tracked before; resuming another
            // activity while one is tracked just swaps the reference.
            WeakReference<Activity> weakReference = currentActivity;
            Activity activity = (weakReference == null) ? null : weakReference.get();
            if (activity != paramActivity)
                currentActivity = new WeakReference<>(paramActivity);
            if (activity == null) {
                TraceLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                foregroundState = 1;
                Object[] listeners = snapshotListeners();
                if (listeners != null) {
                    int i = listeners.length;
                    for (int b = 0; b < i; b++)
                        ((ActivityTracker.ForegroundListener)listeners[b]).onForeground();
                }
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {
        }

        @Override
        public final void onActivityStarted(Activity paramActivity) {
            // Unlike resume, the reference is replaced even for the same activity; the old value
            // is read first so the foreground check still sees the previous state.
            WeakReference<Activity> weakReference = currentActivity;
            currentActivity = new WeakReference<>(paramActivity);
            if (weakReference == null || weakReference.get() == null) {
                TraceLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                foregroundState = 1;
                Object[] listeners = snapshotListeners();
                if (listeners != null) {
                    int i = listeners.length;
                    for (int b = 0; b < i; b++)
                        ((ActivityTracker.ForegroundListener)listeners[b]).onForeground();
                }
            }
        }

        @Override
        public final void onActivityStopped(Activity paramActivity) {
            WeakReference<Activity> weakReference = currentActivity;
            // Only the tracked activity's stop counts: after A starts and then B starts, stopping
            // A finds B tracked and does nothing, and only B's stop sends onBackground. With
            // nothing tracked, any stop sends it too.
            if (weakReference == null || weakReference.get() == paramActivity) {
                currentActivity = null;
                TraceLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                foregroundState = 0;
                Object[] listeners = snapshotListeners();
                if (listeners != null) {
                    int i = listeners.length;
                    for (int b = 0; b < i; b++)
                        ((ActivityTracker.ForegroundListener)listeners[b]).onBackground();
                }
            }
        }

    };

    /**
     * Holder idiom: the JVM creates INSTANCE, and so calls register, once, during class
     * initialization on the first call.
     */
    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActivityTracker() {
        register();
    }

    /**
     * Copies under the lock so listeners run unlocked and may add or remove themselves while being
     * notified; null stands for an empty list so callers skip the loop.
     */
    private Object[] snapshotListeners() {
        List<ForegroundListener> list = this.listeners;
        synchronized (list) {
            return (list.size() > 0) ? list.toArray() : null;
        }
    }

    private void resolveInitialState() {
        Activity activity = findResumedActivity();
        // The reflective scan has already run, but its result is stored only if no lifecycle event
        // set the state meanwhile.
        if (this.foregroundState == -1)
            if (activity != null) {
                this.currentActivity = new WeakReference<>(activity);
                this.foregroundState = 1;
            } else {
                this.foregroundState = 0;
            }

    }

    /**
     * Reaches a list of activity records through reflection, with every class, method and field
     * name taken from StringDecoder, and returns the activity of the first record whose boolean
     * field held in pausedField is false. Any failure, from a missing class to a bad cast, is
     * printed and yields null.
     */
    private static Activity findResumedActivity() {
        try {
            Class<?> activityThreadClass = Class.forName(StringDecoder.decode(""));
            Method method = activityThreadClass.getMethod(StringDecoder.decode(""));
            Object activityThread = method.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(StringDecoder.decode(""));
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>)activitiesField.get(activityThread);
            if (activities == null || activities.size() == 0)
                return null;
            Field pausedField = null;
            Class<?> activityClientRecordClass = null;
            for (Object activityRecord : activities.values()) {
                if (activityClientRecordClass == null) {
                    activityClientRecordClass = activityRecord.getClass();
                }

                // Field lookups happen once, on the first record's class, and are reused for later
                // records, so all records are taken to share that class.
                if (pausedField == null)
                    pausedField = activityClientRecordClass.getDeclaredField(StringDecoder.decode(""));
                pausedField.setAccessible(true);
                if (pausedField.getBoolean(activityRecord))
                    continue;
                Field activityField = activityClientRecordClass.getDeclaredField(StringDecoder.decode(""));
                activityField.setAccessible(true);
                return (Activity)activityField.get(activityRecord);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Ignores null and duplicates, so each listener is called at most once per event.
     */
    public final void addListener(ForegroundListener paramForegroundListener) {
        if (paramForegroundListener == null)
            return;
        List<ForegroundListener> list = this.listeners;
        synchronized (list) {
            if (!list.contains(paramForegroundListener))
                list.add(paramForegroundListener);
        }
    }

    /**
     * Does nothing until SdkContext holds an Application, so it can be called again later; the
     * outer check skips locking once registered and the inner one stops two threads registering
     * twice.
     */
    public final void register() {
        if (this.application != null)
            return;
        Context context = SdkContext.getContext();
        if (!(context instanceof Application))
            return;
        synchronized (ActivityTracker.class) {
            if (this.application == null) {
                this.application = (Application)context;
                this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
        }
    }

    public final void removeListener(ForegroundListener paramForegroundListener) {
        List<ForegroundListener> list = this.listeners;
        synchronized (list) {
            list.remove(paramForegroundListener);
        }
    }

    /**
     * Only the first call before any lifecycle event pays for the reflective scan; later calls
     * read the stored flag.
     */
    public final boolean isForeground() {
        int i = this.foregroundState;
        if (i == -1) {
            resolveInitialState();
            i = this.foregroundState;
        }
        return (i == 1);
    }

    static final class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

}
