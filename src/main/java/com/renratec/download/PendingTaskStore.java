package com.renratec.download;

import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.CopyOnWriteArrayList;

public class PendingTaskStore {
    private static final String TAG = "\u0525"; 

    private static PendingTaskStore instance;
    private boolean initialized = false;
    public String label;
    private TaskListStore storage = new TaskListStore();
    private CopyOnWriteArrayList<PendingTask> pendingRecords;
    public CopyOnWriteArrayList<PendingTask> historyRecords;

    private PendingTaskStore() {
        pendingRecords = TaskListStore.load(StringDecoder.decode(""), StringDecoder.decode(""));
        historyRecords = TaskListStore.load(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static PendingTaskStore getInstance() {
        if (instance == null) {
            instance = new PendingTaskStore();
        }
        return instance;
    }

    public final void savePending(long id, long who, long what, String arg3, String method, String url, String path) {
        boolean update = false;
        int i = 0;
        while (i < pendingRecords.size()) {
            PendingTask task = pendingRecords.get(i);
            if (task != null && task.endTime == who) {
                update = true;
                pendingRecords.set(i, new PendingTask(id, who, what, arg3, method, url, path));
                break;
            }
            i++;
        }

        if (!update) {
            pendingRecords.add(new PendingTask(id, who, what, arg3, method, url, path));
        }
        TaskListStore.save(StringDecoder.decode(""), StringDecoder.decode(""), pendingRecords);
    }

    public final void addHistory(PendingTask task) {
        if (task == null) {
            return;
        }

        boolean exist = false;
        int i = 0;

        while (i < historyRecords.size()) {
            PendingTask history = historyRecords.get(i);
            if (history != null && history.endTime == task.endTime) {
                exist = true;
                break;
            }
            i++;
        }

        if (!exist) {
            historyRecords.add(task);
            TaskListStore.save(StringDecoder.decode(""), StringDecoder.decode(""), historyRecords);
        }
    }

    public static final class InstalledAppDialogListener implements NotificationHelper.Listener {
        final PendingTaskStore store;
        final Context context;
        final StoredResponse downloadInfo;

        public InstalledAppDialogListener(PendingTaskStore store, Context context, StoredResponse downloadInfo) {
            this.store = store;
            this.context = context;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public final void onConfirm(DialogInterface dialog) {
            if (downloadInfo != null) {
                try {
                    if (DeepLinkOpener.openMarket(context, downloadInfo.path).value != 3) {
                        ProgressNotifer taskScheduler = ServiceLocator.getNotifier();
                        downloadInfo.toCacheRecord();
                        taskScheduler.showMessage(context, StringDecoder.decode(""));
                        EventReporter.Holder.getInstance();
                        EventReporter.report(StringDecoder.decode(""), downloadInfo);
                    } else {
                        EventReporter.Holder.getInstance();
                        EventReporter.report(StringDecoder.decode(""), downloadInfo);
                    }
                } catch (Exception ignored) {
                }
            }
            dialog.dismiss();
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            EventReporter.Holder.getInstance();
            EventReporter.report(StringDecoder.decode(""), downloadInfo);
            dialog.dismiss();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            
        }
    }
}
