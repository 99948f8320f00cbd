/*
 * Registers lifecycle callbacks on the Application to record the class name and wall-clock time of
 * the latest activity created, started, resumed, paused and stopped. It also keeps parallel lists
 * of activities still alive and of activities destroyed. The callbacks write into package-private
 * fields, and toJson later reads them to build one JSON snapshot through activityJson and the two
 * list serializers. runningTasksJson does not use that state; it asks ActivityManager for the
 * current task stack instead. Nothing is recorded unless the constructor receives an Application,
 * so with any other Context every snapshot holds null names and zero times.
 */
package com.renratec.download;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityTracker2 {

    private Context context;
    private Application application;
    /**
     * Goes up on each resume and down on each pause, so it counts activities that are between
     * onResume and onPause.
     */
    int activeCount;
    String createdActivity;
    long createdTime;
    String startedActivity;
    long startedTime;
    String resumedActivity;
    long resumedTime;
    String pausedActivity;
    long pausedTime;
    String stoppedActivity;
    long stoppedTime;
    /**
     * aliveActivities and aliveActivityTimes are parallel lists: index i of one pairs with index i
     * of the other, because every add and remove in the callbacks touches both together.
     */
    List<String> aliveActivities = new ArrayList<>();
    List<Long> aliveActivityTimes = new ArrayList<>();
    /**
     * Parallel in the same way as the alive lists, but entries are only appended, never removed.
     */
    List<String> destroyedActivities = new ArrayList<>();
    List<Long> destroyedActivityTimes = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    createdActivity = activity.getClass().getName();
                    createdTime = System.currentTimeMillis();
                    aliveActivities.add(createdActivity);
                    aliveActivityTimes.add(createdTime);
                }
                @Override
                public final void onActivityDestroyed(Activity activity) {
                    String act = activity.getClass().getName();

                    // Removes the first entry with this class name, so with two live instances of
                    // one class the older record goes: alive [A, B, A] becomes [B, A] when an A is
                    // destroyed. An activity created before registration is not found, and is only
                    // appended to the destroyed lists.
                    int index = aliveActivities.indexOf(act);
                    if (index >= 0 && index < aliveActivities.size()) {
                        aliveActivities.remove(index);
                        aliveActivityTimes.remove(index);
                    }

                    destroyedActivities.add(act);
                    destroyedActivityTimes.add(System.currentTimeMillis());
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                    pausedActivity = activity.getClass().getName();
                    pausedTime = System.currentTimeMillis();
                    activeCount--;
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    resumedActivity = activity.getClass().getName();
                    resumedTime = System.currentTimeMillis();
                    activeCount++;
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                    startedActivity = activity.getClass().getName();
                    startedTime = System.currentTimeMillis();
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                    stoppedActivity = activity.getClass().getName();
                    stoppedTime = System.currentTimeMillis();
                }
            };

    ActivityTracker2(Context context) {
        this.context = context;
        if (this.context instanceof Application) {
            this.application = (Application) context;
        }
        // Lifecycle callbacks exist only from API 14, and only an Application can register them;
        // in every other case the tracker keeps its default values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (application != null) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    /**
     * Builds a two-key object holding the name and the timestamp. org.json's put removes a key
     * when the value is null, so a stage that never fired yields only the timestamp 0.
     */
    private static JSONObject activityJson(String activityName, long ts) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), activityName);
            obj.put(StringDecoder.decode(""), ts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private JSONArray aliveActivitiesJson() {
        JSONArray jalives = new JSONArray();
        if (aliveActivities == null || aliveActivities.isEmpty()) {
            return jalives;
        }
        // Any failure, such as the times list being shorter than the names list, ends the loop and
        // returns the entries serialized so far.
        for (int i = 0; i < aliveActivities.size(); i++) {
            try {
                jalives.put(activityJson(aliveActivities.get(i), aliveActivityTimes.get(i)));
            } catch (Throwable ignored) {
                break;
            }
        }
        return jalives;
    }

    private JSONArray destroyedActivitiesJson() {
        JSONArray jdestroyed = new JSONArray();
        if (destroyedActivities == null || destroyedActivities.isEmpty()) {
            return jdestroyed;
        }
        // Same early-stop rule as the alive list: the first failure ends the loop and keeps what
        // was already added.
        for (int i = 0; i < destroyedActivities.size(); i++) {
            try {
                jdestroyed.put(activityJson(destroyedActivities.get(i), destroyedActivityTimes.get(i)));
            } catch (Throwable ignored) {
                break;
            }
        }
        return jdestroyed;
    }


    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // Writes the five latest-stage objects, then the alive and destroyed arrays. A
            // JSONException stops the sequence and leaves the earlier keys in place.
            obj.put(StringDecoder.decode(""), activityJson(createdActivity, createdTime));
            obj.put(StringDecoder.decode(""), activityJson(startedActivity, startedTime));
            obj.put(StringDecoder.decode(""), activityJson(resumedActivity, resumedTime));
            obj.put(StringDecoder.decode(""), activityJson(pausedActivity, pausedTime));
            obj.put(StringDecoder.decode(""), activityJson(stoppedActivity, stoppedTime));
            obj.put(StringDecoder.decode(""), aliveActivitiesJson());
            obj.put(StringDecoder.decode(""), destroyedActivitiesJson());
        } catch (JSONException e) {
            // ignore
        }
        return obj;
    }


    public final JSONArray runningTasksJson() {
        JSONArray jtasks = new JSONArray();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (am == null) {
                return jtasks;
            }
            // Asks for at most five tasks; a null manager or a null list yields an empty array.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(5);
            if (tasks == null) {
                return jtasks;
            }
            // Tasks with no base activity are skipped. An exception other than JSONException, for
            // example from a null top activity, reaches the outer catch and ends the loop,
            // returning the tasks collected before it.
            for (ActivityManager.RunningTaskInfo info : tasks) {
                if (info == null || info.baseActivity == null) {
                    continue;
                }
                try {
                    JSONObject jinfo = new JSONObject();
                    jinfo.put(StringDecoder.decode(""), info.id);
                    jinfo.put(StringDecoder.decode(""), info.baseActivity.getPackageName());
                    jinfo.put(StringDecoder.decode(""), info.description);
                    jinfo.put(StringDecoder.decode(""), info.numActivities);
                    jinfo.put(StringDecoder.decode(""), info.numRunning);
                    jinfo.put(StringDecoder.decode(""), info.topActivity.toString());
                    jinfo.put(StringDecoder.decode(""), info.baseActivity.toString());
                    jtasks.put(jinfo);
                } catch (JSONException e) {
                    // ignore
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return jtasks;
    }


}
