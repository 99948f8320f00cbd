/*
 * Saves and loads a list of PendingTask objects as one JSON object stored under a key in private
 * SharedPreferences. save keys each task by its endTime and stores toJson output; load parses the
 * entries back with PendingTask.fromJson. A CopyOnWriteArrayList is returned, so callers may
 * change it while other threads iterate.
 */
package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

final class TaskListStore {
    static CopyOnWriteArrayList<PendingTask> load(String filename, String key) {
        PendingTask downloadResponse;
        CopyOnWriteArrayList<PendingTask> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        try {
            // A missing key reads as an empty string, which yields an empty list.
            String string = ServiceLocator.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, "");
            if (!TextUtils.isEmpty(string)) {
                JSONObject jsonObject = new JSONObject(string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    // The list order follows JSONObject key iteration, not the order in which the
                    // tasks were saved. Entries that fromJson turns into null are skipped.
                    downloadResponse = PendingTask.fromJson(jsonObject.optJSONObject(keys.next()));
                    if (downloadResponse != null) {
                        copyOnWriteArrayList.add(downloadResponse);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure returns whatever tasks were collected before it.
            e.printStackTrace();
        }
        return copyOnWriteArrayList;
    }

    static void save(String filename, String key, CopyOnWriteArrayList<PendingTask> copyOnWriteArrayList) {
        if (copyOnWriteArrayList == null) {
            // A null list leaves the stored value untouched rather than clearing it.
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (PendingTask downloadResponse : copyOnWriteArrayList) {
                if (downloadResponse != null) {
                    // Tasks with equal endTime collide. For example, two tasks ending at 1000 are
                    // saved as one, the later one in the list.
                    jsonObject.put(String.valueOf(downloadResponse.endTime), downloadResponse.toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply() writes in the background. If an exception stops the loop early, the entries
        // built so far are still stored.
        ServiceLocator.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putString(key, jsonObject.toString()).apply();
    }
}
