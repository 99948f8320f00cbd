package com.renratec.download;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.k;
import com.ss.android.socialbase.downloader.task.c;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTaskManager2 {

    private static void removeFromExecutor(c task) {
        try {
            ExecutorService executor = SdkContext.getDownloadExecutor();
            if (executor != null &&
                    executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).remove(task);
                if (task != null) {
                    boolean enabled = AppConfig.getConfigForTask(task.ށ())
                            .getBoolean(StringDecoder.decode(""), false);
                    if (enabled) {
                        Future future = task.֏;
                        if (future != null) {
                            future.cancel(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int taskCounter = 0;
    public volatile SparseArray<c> tasks =
            new SparseArray<c>();

    public final void removeInactive() {
        try {
            List<Integer> inactive = new ArrayList<Integer>();
            for (int i = 0; i < tasks.size(); i++) {
                int key = tasks.keyAt(i);
                c task = tasks.get(key);
                if (!task.ށ.get()) {
                    inactive.add(key);
                }
            }
            for (int i = 0; i < inactive.size(); i++) {
                try {
                    Integer id = inactive.get(i);
                    if (id != null) {
                        tasks.remove(id);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean isRunning(int taskId) {
        synchronized (DownloadTaskManager2.class) {
            if (tasks != null && tasks.size() > 0) {
                c task = tasks.get(taskId);
                return task != null && task.ށ.get();
            }
            return false;
        }
    }

    public final c cancelTask(int taskId) {
        synchronized (DownloadTaskManager2.class) {
            removeInactive();
            c task = tasks.get(taskId);
            if (task != null) {
                task.ނ = k.ހ;
                if (task.ހ != null) {
                    task.ހ.ؠ();
                } else {
                    task.ހ();
                    task.ނ = k.ހ;
                    task.ؠ();
                }
                task.ނ();
                removeFromExecutor(task);
                tasks.remove(taskId);
                return task;
            }
            return null;
        }
    }

    /**
     * Returns the ids of the tasks that are still running, after dropping inactive ones.
     *
     * @return a new list containing the task ids
     */
    public final List<Integer> getTaskIds() {
        synchronized (DownloadTaskManager2.class) {
            removeInactive();
            List<Integer> ids = new ArrayList<Integer>();
            for (int i = 0; i < tasks.size(); i++) {
                c task = tasks.get(tasks.keyAt(i));
                if (task != null) {
                    ids.add(task.ށ());
                }
            }
            return ids;
        }
    }

    public final void pauseTask(int taskId) {
        synchronized (DownloadTaskManager2.class) {
            removeInactive();
            c task = tasks.get(taskId);
            if (task != null) {
                task.֏();
                removeFromExecutor(task);
                tasks.remove(taskId);
            }
        }
    }
}
