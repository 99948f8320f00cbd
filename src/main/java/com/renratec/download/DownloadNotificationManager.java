/*
 * Keeps a process-wide singleton that maps download ids to notifiers and drives
 * DownloadNotificationService through intents. refreshNotification loads a download's info and,
 * when its status code is valid, sets errorCode 3 and saves it. Because 3 counts as a final
 * status, the same call then removes the notifier and sends a cancel intent. postNotification
 * sends a notification to the service in the same way. Id 0 is treated as no download throughout.
 * The notifier map is guarded by synchronizing on the map itself.
 */
package com.renratec.download;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.HashSet;
import java.util.Set;

public class DownloadNotificationManager {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile DownloadNotificationManager instance = null;

    private final static Object LOCK = new Object();

    private final Set<String> notifiedKeys;


    private final SparseArray<BaseDownloadNotifier> tasksById = new SparseArray<>();

    public final void addTask(BaseDownloadNotifier notifier) {
        if (notifier == null) {
            return;
        }
        synchronized (tasksById) {
            tasksById.put(notifier.id, notifier);
        }

    }

    /**
     * This returns the live array; the lock is held only while the reference is returned, so a
     * caller that iterates must synchronize on it too.
     */
    public final SparseArray<BaseDownloadNotifier> getTasks() {
        synchronized (tasksById) {
            return tasksById;
        }
    }

    public final BaseDownloadNotifier getTask(int downloadId) {
        if (downloadId == 0) {
            return null;
        }
        synchronized (tasksById) {
            return tasksById.get(downloadId);
        }
    }

    public final void dismissNotification(int downloadId) {
        this.removeTask(downloadId);
        if (downloadId != 0) {
            final DownloadNotificationManager manager = getInstance();
            // cancelNotification is static; the instance obtained here only serves as the receiver
            // of the call.
            manager.cancelNotification(downloadId);
        }
    }

    private void resumeIfNeeded(DownloadInfo info) {
        final boolean end = isNotifiable(info);
        if (end) {
            dismissNotification(info.getDownloadId());
        }
    }

    public void refreshNotification(int downloadId) {
        final Context savedContext = SdkContext.getContext();
        DownloadFacade2.getInstance(savedContext);
        final DownloadInfo info = DownloadFacade2.getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        // Order matters: markAndUpdate may set errorCode to 3, which makes isNotifiable true. If
        // the DAO is null or the status is invalid, dismissal depends on the errorCode already
        // stored.
        markAndUpdate(info);
        resumeIfNeeded(info);
    }

    private static void markAndUpdate(DownloadInfo info) {
        DownloadInfoDao dao = SdkContext.getDownloadInfoDao();
        if (dao == null) {
            return;
        }
        final boolean valid = StatusCodes.isValidCode(info.getStatusCode());
        if (!valid) {
            return;
        }
        // The in-memory errorCode stays 3 even if the database update below fails.
        info.errorCode = 3;
        try {
            dao.updateTask(info);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    private static boolean isNotifiable(DownloadInfo info) {
        final boolean valid = StatusCodes.isValidCode(info.getStatusCode());
        if (!valid) {
            return false;
        }
        return isFinalStatus(info.errorCode);
    }

    private static boolean isFinalStatus(int errorCode) {
        // Only codes 1 and 3 count as final; any other code keeps the notification.
        return errorCode == 1 || errorCode == 3;
    }

    private static void cancelNotification(int downloadId) {
        final Context context = SdkContext.getContext();
        if (context == null || downloadId == 0) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), downloadId);
            // startService can throw on newer Android versions when the app is in the background;
            // the catch keeps that from reaching the caller.
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private DownloadNotificationManager() {
        this.notifiedKeys = new HashSet<>();
    }

    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * A key of 0, a null notification or a missing context makes this return without sending
     * anything.
     */
    public static void postNotification(int key, int st, Notification notification) {
        final Context context = SdkContext.getContext();
        if (context == null || key == 0 || notification == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), notification);
            intent.putExtra(StringDecoder.decode(""), st);
            intent.putExtra(StringDecoder.decode(""), key);
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private BaseDownloadNotifier removeTask(int downloadId) {
        final BaseDownloadNotifier result;
        if (downloadId == 0) {
            return null;
        }
        synchronized (tasksById) {

            result = tasksById.get(downloadId);
            if (result != null) {
                // The id is logged only when a notifier was actually removed; an unknown id
                // returns null.
                tasksById.remove(downloadId);
                TraceLog.info(StringDecoder.decode("") + downloadId);
            }
        }
        return result;
    }
}
