package com.renratec.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps the hash codes of the app's activities that are on screen (resumed). */
public final class ActivityTracker3 implements Application.ActivityLifecycleCallbacks {
    public final Set<Integer> resumedActivities = Collections.synchronizedSet(new HashSet<Integer>());
    private boolean registered;

    public final synchronized void register(Context context) {
        if (!registered && context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities.remove(activity.hashCode());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        resumedActivities.remove(activity.hashCode());
    }
}
