package com.renratec.download;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.embedapplog.IPicker;

import java.util.HashSet;

/**
 * activity 生命周期监听，用于page事件
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final HashSet<Integer> createdActivityHashes = new HashSet<>(8);

    private static String lastPageName;
    private static String lastReferer;
    private static long pausedDuration;
    private static long pauseTime;
    private static int startedCount;
    private static int lastDecorHash = -1;
    private static Object lastActivity;

    private final IPicker picker;

    private static PageEvent currentPage;

    public ActivityLifecycleTracker(IPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdActivityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivityHashes.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentPage != null) {
            lastPageName = currentPage.pageName;
            pauseTime = System.currentTimeMillis();
            PageEvent clone = (PageEvent) currentPage.copy();
            clone.createTime = pauseTime;
            long duration = clone.createTime - currentPage.createTime;
            if (duration >= 0) {
                clone.durationMs = duration;
            } else {
                DebugReporter.reportAll();
            }
            EventDispatcher.addEvent(clone);
            currentPage = null;
            // 只记录 Activity
            if (!activity.isChild()) {
                lastDecorHash = -1;
                lastActivity = null;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        String name = activity.getClass().getName();
        String lastName = lastPageName;
        PageEvent page = new PageEvent();
        page.pageName = !TextUtils.isEmpty("") ? name + StringDecoder.decode("XQ==") : name;
        page.createTime = currentTimeMillis;
        page.durationMs = -1;
        page.refererPage = lastName == null ? "" : lastName;
        EventDispatcher.addEvent(page);

        currentPage = page;

        page.launchType = createdActivityHashes.remove(activity.hashCode()) ? 0 : 1;

        // 只记录 Activity
        if (!activity.isChild()) {
            try {
                lastDecorHash = activity.getWindow().getDecorView().hashCode();
                lastActivity = activity;
            } catch (Exception e) {
                DebugReporter.reportAll();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedCount == 1 && picker != null) {
            picker.show(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (lastPageName != null) {
            if (--startedCount <= 0) {
                lastPageName = null;
                lastReferer = null;
                pausedDuration = 0;
                pauseTime = 0;
                if (picker != null) {
                    picker.show(false);
                }
            }
        }
    }
}
