package com.renratec.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.Priority;
import com.ss.android.socialbase.downloader.constants.TaskStatus;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.m.h;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import com.app.download.HeaderUtils;

/**
 * Manages download task queues and task lifecycle.
 */
public abstract class DownloadTaskManager3 implements WeakMessageHandler.MessageListener {
    final SparseArray<DownloadTaskRecord> activeTasks = new SparseArray<>();
    private final SparseArray<DownloadTaskRecord> pausedTasks = new SparseArray<>();
    private final SparseArray<DownloadTaskRecord> failedTasks = new SparseArray<>();
    private final SparseArray<DownloadTaskRecord> completedTasks = new SparseArray<>();
    private final SparseArray<DownloadTaskRecord> cachedTasks = new SparseArray<>();
    private final h<Integer, DownloadTaskRecord> pendingHolders = new h<>();
    private final LinkedBlockingDeque<DownloadTaskRecord> taskQueue = new LinkedBlockingDeque<>();
    protected final WeakMessageHandler handler = new WeakMessageHandler(Looper.getMainLooper(), this);
    private final DownloadInfoDao taskDao = SdkContext.getDownloadInfoDao();

    protected DownloadTaskManager3() {}

    protected abstract com.ss.android.socialbase.downloader.task.c loadDownloadInfo(int downloadId);

    /**
     * Resubmits failed tasks whose key is contained in the given list.
     */
    public final synchronized void resumeTasksForUrls(List<String> targetUrls) {
        try {
            boolean hasNetwork = !FeatureFlags.isEnabled(1048576)
                    || HeaderUtils.isNetworkConnected(SdkContext.getContext());

            for (int i = failedTasks.size() - 1; i >= 0; i--) {
                int key = failedTasks.keyAt(i);
                DownloadTaskRecord item = failedTasks.get(key);
                if (item == null) continue;
                DownloadInfo task = item.info;
                if (task == null) continue;
                if (!targetUrls.contains(task.redirectUrl)) continue;
                if (task.wifiOnly && !hasNetwork) continue;
                task.ࢧ = true;
                task.ࢨ = true;
                submitTask(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTask(DownloadTaskRecord request, boolean fromFailedFlow) {
        if (request == null) {
            return;
        }
        DownloadInfo task = request.info;
        if (task == null) {
            return;
        }
        if (task.isInfoIncomplete()) {
            DownloadReporter2.reportError(request.saveDir, task, new a(1003, StringDecoder.decode("") + task.baseUrl + StringDecoder.decode("") + task.fileName + StringDecoder.decode("") + task.savePath), task != null ? task.getStatusCode() : 0);
            return;
        }
        final int downloadId = task.getDownloadId();
        if (fromFailedFlow) {
            cancelAlarm(task);
        }
        synchronized (failedTasks) {
            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
        }
        synchronized (pausedTasks) {
            if (pausedTasks.get(downloadId) != null) {
                pausedTasks.remove(downloadId);
            }
        }
        synchronized (completedTasks) {
            if (completedTasks.get(downloadId) != null) {
                completedTasks.remove(downloadId);
            }
        }
        synchronized (cachedTasks) {
            if (cachedTasks.get(downloadId) != null) {
                cachedTasks.remove(downloadId);
            }
        }
        if (FeatureFlags.isEnabled(512) && canResumeTask(downloadId)) {
            synchronized (activeTasks) {
                DownloadTaskRecord existing = activeTasks.get(downloadId);
                if (existing != null) {
                    existing.absorbRecord(request);
                } else {
                    activeTasks.put(downloadId, request);
                }
            }
        }
        if (canResumeTask(downloadId) && !task.isSerialMode()) {
            TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            if (task.ໟ) {
                request.notifyFailure();
            }
            DownloadReporter2.reportError(request.saveDir, task, new a(1003, StringDecoder.decode("")), task != null ? task.getStatusCode() : 0);
            return;
        }
        if (task.isSerialMode()) {
            task.ޛ = com.ss.android.socialbase.downloader.b.a.ހ;
        }
        if (FeatureFlags.isEnabled(32768)) {
            DownloadTaskRecord pending = null;
            synchronized (pendingHolders) {
                pending = pendingHolders.remove(Integer.valueOf(downloadId));
            }
            if (pending != null) {
                request.mergeFrom(pending);
            }
        }
        synchronized (activeTasks) {
            Long lastUpdate = lastUpdateTimes.get(downloadId);
            long lastTs = lastUpdate != null ? lastUpdate.longValue() : 0L;
            long now = SystemClock.uptimeMillis();
            if (now - lastTs < 50L) {
                DownloadTaskRecord existing = activeTasks.get(downloadId);
                boolean inProgress = false;
                int existingStatus = 0;
                if (existing != null && existing.info != null) {
                    existingStatus = existing.info.getStatusCode();
                    inProgress = StatusCodes.isInProgressCode(existingStatus);
                }
                if (inProgress) {
                    TraceLog.log(StringDecoder.decode(""), StringDecoder.decode("") + existingStatus);
                    if ((existingStatus >= 0 && existingStatus < 2) || task.ໟ) {
                        request.notifyFailure();
                    } else {
                        DownloadReporter2.reportError(request.saveDir, task, new a(1003, StringDecoder.decode("")), task != null ? task.getStatusCode() : 0);
                        activeTasks.put(downloadId, request);
                        lastUpdateTimes.put(downloadId, now);
                        startRunnerFor(downloadId, request);
                    }
                } else {
                    activeTasks.put(downloadId, request);
                    lastUpdateTimes.put(downloadId, now);
                    startRunnerFor(downloadId, request);
                }
            } else {
                activeTasks.put(downloadId, request);
                lastUpdateTimes.put(downloadId, now);
                startRunnerFor(downloadId, request);
            }
        }
    }

    // Last start time per download id, used to detect repeated starts within a short interval
    private final SparseArray<Long> lastUpdateTimes = new SparseArray<>();

    private static void cancelAlarm(DownloadInfo task) {
        try {
            if (task == null) {
                return;
            }
            if (task.getStatusCode() != 7 && task.status == TaskStatus.DEFAULT) {
                return;
            }
            task.setStatusCode(5);
            task.status = TaskStatus.DEFAULT;
            AlarmManager manager = SdkContext.getAlarmManager();
            Intent cancelIntent = new Intent(StringDecoder.decode(""));
            cancelIntent.putExtra(StringDecoder.decode(""), task.getDownloadId());
            cancelIntent.setClass(SdkContext.getContext(), DownloadHandleService.class);
            PendingIntent pending = PendingIntent.getService(SdkContext.getContext(), task.getDownloadId(), cancelIntent, PendingIntent.FLAG_ONE_SHOT);
            manager.cancel(pending);
            TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract void removeRunner(com.ss.android.socialbase.downloader.task.c runner);

    private void enqueueTask(DownloadTaskRecord request) {
        if (request == null) {
            return;
        }
        DownloadInfo task = request.info;
        if (task == null) {
            return;
        }
        try {
            synchronized (taskQueue) {
                if (taskQueue.isEmpty()) {
                    startTask(request, true);
                    taskQueue.put(request);
                } else {
                    if (task.priority == Priority.HIGHEST) {
                        if (taskQueue.getFirst().getDownloadId() == request.getDownloadId() && canResumeTask(request.getDownloadId())) {
                            return;
                        }
                        Iterator<DownloadTaskRecord> queueIterator = taskQueue.iterator();
                        while (queueIterator.hasNext()) {
                            DownloadTaskRecord existing = queueIterator.next();
                            if (existing != null && existing.getDownloadId() == request.getDownloadId()) {
                                queueIterator.remove();
                                break;
                            }
                        }
                        taskQueue.put(request);
                        new DownloadStatusHandler(request, handler).start();
                        return;
                    }
                    DownloadTaskRecord head = taskQueue.getFirst();
                    if (head.getDownloadId() == request.getDownloadId() && canResumeTask(request.getDownloadId())) {
                        return;
                    }
                    pauseTask(head.getDownloadId());
                    startTask(request, true);
                    if (head.getDownloadId() != request.getDownloadId()) {
                        taskQueue.putFirst(request);
                    }
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    public final void submitTask(DownloadTaskRecord request) {
        if (request == null) {
            return;
        }
        DownloadInfo task = request.info;
        if (task == null) {
            return;
        }
        if (task.priority != Priority.NORMAL) {
            enqueueTask(request);
        } else {
            startTask(request, true);
        }
    }

    private synchronized void deleteTask(int downloadId, boolean removeFile) {
        try {
            DownloadInfo task = taskDao.queryById(downloadId);
            if (task != null) {
                if (removeFile) {
                    HeaderUtils.deleteFileIfExists(task.savePath, task.fileName);
                }
                HeaderUtils.deleteFileIfExists(task.getTargetDir(), HeaderUtils.formatHeaderValue(task.fileName));
                Context context = SdkContext.getContext();
                if (context != null) {
                    try {
                        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                        pref.edit().remove(Integer.toString(task.getDownloadId())).apply();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                taskDao.removeTask(downloadId);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            updateTaskState(downloadId, -4);
            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
            if (pausedTasks.get(downloadId) != null) {
                pausedTasks.remove(downloadId);
            }
            synchronized (pendingHolders) {
                pendingHolders.remove(Integer.valueOf(downloadId));
            }
            AppConfig.evict(downloadId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void stopTask(int downloadId, boolean removeFile) {
        DownloadInfo info = taskDao.queryById(downloadId);
        if (info != null) {
            cancelAlarm(info);
        }
        loadDownloadInfo(downloadId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().dismissNotification(downloadId);
            }
        });

        if (HeaderUtils.isMainThread()) {
            Runnable deleteRunnable = new Runnable() {
                @Override
                public void run() {
                    deleteTask(downloadId, removeFile);
                }
            };
            Executor executor = SdkContext.getBackgroundExecutor();
            if (executor != null) {
                executor.execute(deleteRunnable);
            }
        } else {
            deleteTask(downloadId, removeFile);
        }
    }

    private DownloadTaskRecord findTask(int downloadId) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            return record;
        }
        record = failedTasks.get(downloadId);
        if (record != null) {
            return record;
        }
        record = pausedTasks.get(downloadId);
        if (record != null) {
            return record;
        }
        record = completedTasks.get(downloadId);
        if (record != null) {
            return record;
        }
        return cachedTasks.get(downloadId);
    }

    public final synchronized void addListener(int downloadId, int listenerIndex, DownloadStatusListener listener,
                                  com.ss.android.socialbase.downloader.b.h deliverType, boolean removeListener) {
        DownloadTaskRecord existing = findTask(downloadId);
        if (existing != null) {
            existing.addSegmentListener(listenerIndex, listener, deliverType, removeListener);
            DownloadInfo task = existing.info;
            final DownloadInfo taskInfo = task;
            if (task != null && !canResumeTask(downloadId)
                    && (deliverType == com.ss.android.socialbase.downloader.b.h.֏
                    || deliverType == com.ss.android.socialbase.downloader.b.h.ހ)) {
                boolean allow = true;
                if (deliverType == com.ss.android.socialbase.downloader.b.h.ހ && !task.isResumable()) {
                    allow = false;
                }
                if (allow) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (taskInfo != null && listener != null) {
                                if (taskInfo.getStatusCode() == -3) {
                                    listener.onDownloadCancel(taskInfo);
                                } else if (taskInfo.getStatusCode() == -1) {
                                    listener.onPrepareError(taskInfo,
                                            new a(1000,
                                                    StringDecoder.decode("")));
                                }
                            }
                        }
                    });
                }
            }
            return;
        }
        if (FeatureFlags.isEnabled(32768)) {
            DownloadInfo dbInfo = taskDao.queryById(downloadId);
            if (dbInfo != null && dbInfo.getStatusCode() != -3) {
                DownloadTaskRecord pending = pendingHolders.get(downloadId);
                if (pending == null) {
                    pending = new DownloadTaskRecord(dbInfo);
                    synchronized (pendingHolders) {
                        pendingHolders.put(downloadId, pending);
                    }
                }
                pending.addSegmentListener(listenerIndex, listener, deliverType, removeListener);
            }
        }
    }

    protected abstract void onTaskRemoved(int downloadId);
    protected abstract void startRunnerFor(int downloadId, DownloadTaskRecord record);

    public final synchronized void removeListener(int downloadId, int listenerIndex, DownloadStatusListener listener,
                                     com.ss.android.socialbase.downloader.b.h deliverType, boolean clearAll) {
        DownloadTaskRecord existing = findTask(downloadId);
        if (existing == null) {
            existing = pendingHolders.get(downloadId);
        }
        if (existing == null) {
            return;
        }
        SparseArray<DownloadStatusListener> segmentArray = existing.getSegmentsByType(deliverType);
        if (segmentArray == null) {
            if (clearAll && existing.segmentsByType.containsKey(deliverType)) {
                existing.segmentsByType.remove(deliverType);
            }
            return;
        }
        synchronized (segmentArray) {
            if (clearAll) {
                DownloadStatusListener existingListener = listener;
                if (existing.segmentsByType.containsKey(deliverType)) {
                    existingListener = existing.segmentsByType.get(deliverType);
                    existing.segmentsByType.remove(deliverType);
                }
                if (existingListener != null) {
                    int indexOfValue = segmentArray.indexOfValue(existingListener);
                    if (indexOfValue >= 0 && indexOfValue < segmentArray.size()) {
                        segmentArray.removeAt(indexOfValue);
                    }
                }
            } else {
                segmentArray.remove(listenerIndex);
                synchronized (existing.typeByKey) {
                    com.ss.android.socialbase.downloader.b.h key = existing.typeByKey.get(listenerIndex);
                    if (key != null && existing.segmentsByType.containsKey(key)) {
                        existing.segmentsByType.remove(key);
                        existing.typeByKey.remove(listenerIndex);
                    }
                }
            }
        }
    }

    /**
     * Moves a task between the state collections according to the new status.
     */
    public final synchronized void updateTaskState(int downloadId, int status) {
        switch (status) {
            case -7:
            case -1: {
                DownloadTaskRecord record = activeTasks.get(downloadId);
                if (record != null) {
                    if (failedTasks.get(downloadId) == null) {
                        failedTasks.put(downloadId, record);
                    }
                    activeTasks.remove(downloadId);
                }
                advanceQueue(downloadId);
                return;
            }
            case -6: {
                DownloadTaskRecord record = activeTasks.get(downloadId);
                pausedTasks.put(downloadId, record);
                activeTasks.remove(downloadId);
                return;
            }
            case -4:
                activeTasks.remove(downloadId);
                break;
            case -3: {
                DownloadTaskRecord record = activeTasks.get(downloadId);
                pausedTasks.put(downloadId, record);
                activeTasks.remove(downloadId);
                break;
            }
            case 7: {
                DownloadTaskRecord record = activeTasks.get(downloadId);
                if (record != null) {
                    if (completedTasks.get(downloadId) == null) {
                        completedTasks.put(downloadId, record);
                    }
                    activeTasks.remove(downloadId);
                }
                advanceQueue(downloadId);
                return;
            }
            case 8: {
                DownloadTaskRecord record = activeTasks.get(downloadId);
                if (record != null && cachedTasks.get(downloadId) == null) {
                    cachedTasks.put(downloadId, record);
                }
                break;
            }
            default:
                return;
        }
        advanceQueue(downloadId);
    }

    @Override
    public final void handleMessage(Message message) {
        int downloadId = message.arg1;
        a error;
        if (message.obj instanceof Exception) {
            error = (a) message.obj;
        } else {
            error = null;
        }
        synchronized (this) {
            DownloadTaskRecord record = activeTasks.get(downloadId);
            if (record == null) {
                return;
            }
            int what = message.what;
            DownloadInfo info = record.info;
            SparseArray<DownloadStatusListener> mainListeners = record.getSegmentsByType(com.ss.android.socialbase.downloader.b.h.֏);
            SparseArray<DownloadStatusListener> subListeners = record.getSegmentsByType(com.ss.android.socialbase.downloader.b.h.ހ);
            boolean notifySub = record.info != null ? record.info.ޏ() : false;
            TaskActionDispatcher.dispatch(what, mainListeners, true, info, error);
            TaskActionDispatcher.dispatch(what, subListeners, notifySub, info, error);
            updateTaskState(downloadId, message.what);
        }
    }

    private void advanceQueue(int downloadId) {
        if (taskQueue.isEmpty()) {
            return;
        }
        synchronized (taskQueue) {
            DownloadTaskRecord head = taskQueue.getFirst();
            if (head != null && head.getDownloadId() == downloadId) {
                taskQueue.poll();
            }
            if (taskQueue.isEmpty()) {
                return;
            }
            DownloadTaskRecord next = taskQueue.getFirst();
            if (next != null) {
                startTask(next, true);
            }
        }
    }

    protected abstract List<Integer> getAllTaskIds();

    public final void pauseAllTasks() {
        List<Integer> ids = getAllTaskIds();
        if (ids == null) {
            return;
        }
        for (Integer id : ids) {
            pauseTask(id.intValue());
        }
    }

    public final List<DownloadInfo> getTasksByUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        List<Integer> ids = getAllTaskIds();
        List<DownloadInfo> results = new ArrayList<>();
        for (Integer id : ids) {
            DownloadInfo info = getDownloadInfo(id.intValue());
            if (info != null && baseUrl.equals(info.redirectUrl)) {
                results.add(info);
            }
        }
        return results;
    }

    public final List<DownloadInfo> getActiveTasksByUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        List<DownloadInfo> results = taskDao.listTasksByUrl(baseUrl);
        if (results == null || results.isEmpty()) {
            synchronized (activeTasks) {
                results = new ArrayList<>();
                int size = activeTasks.size();
                for (int i = 0; i < size; i++) {
                    DownloadTaskRecord rec = activeTasks.valueAt(i);
                    if (rec != null && rec.info != null
                            && baseUrl.equals(rec.info.baseUrl)) {
                        results.add(rec.info);
                    }
                }
            }
        }
        return results;
    }

    public final DownloadInfo getDownloadInfo(int downloadId) {
        DownloadInfo info = taskDao.queryById(downloadId);
        if (info == null) {
            synchronized (activeTasks) {
                DownloadTaskRecord rec = activeTasks.get(downloadId);
                if (rec != null) {
                    return rec.info;
                }
            }
        }
        return info;
    }

    public final boolean cancelTask(int downloadId, boolean abort) {
        DownloadTaskRecord current = activeTasks.get(downloadId);
        if (current == null && FeatureFlags.isEnabled(65536)) {
            current = findTask(downloadId);
        }
        if (current != null) {
            DownloadStatusHandler controller = new DownloadStatusHandler(current, handler);
            controller.dispatchWaiting();
            DownloadInfo info = current.info;
            final SparseArray mainListeners = current.getSegmentsByType(com.ss.android.socialbase.downloader.b.h.֏);
            final SparseArray subListeners = current.getSegmentsByType(com.ss.android.socialbase.downloader.b.h.ހ);
            final DownloadInfo finalInfo = info;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int index;
                    int key;
                    DownloadStatusListener listener;
                    if (mainListeners != null) {
                        synchronized (mainListeners) {
                            for (index = 0; index < mainListeners.size(); index++) {
                                key = mainListeners.keyAt(index);
                                listener = (DownloadStatusListener) mainListeners.get(key);
                                if (listener != null) {
                                    listener.onDownloadRetry(finalInfo);
                                }
                            }
                        }
                    }
                    if (finalInfo != null && finalInfo.isResumable() && subListeners != null) {
                        synchronized (subListeners) {
                            for (index = 0; index < subListeners.size(); index++) {
                                key = subListeners.keyAt(index);
                                listener = (DownloadStatusListener) subListeners.get(key);
                                if (listener != null) {
                                    listener.onDownloadRetry(finalInfo);
                                }
                            }
                        }
                    }
                }
            });
        }
        DownloadInfo info = taskDao.queryById(downloadId);
        if ((FeatureFlags.isEnabled(65536) ? info != null
                : info != null && StatusCodes.isInProgressCode(info.getStatusCode()))) {
            info.setStatusCode(-4);
        }
        stopTask(downloadId, abort);
        return true;
    }

    public final boolean pauseTask(int downloadId) {
        TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
        onTaskRemoved(downloadId);
        DownloadInfo info = taskDao.queryById(downloadId);
        if (info == null) {
            synchronized (activeTasks) {
                DownloadTaskRecord record = activeTasks.get(downloadId);
                if (record == null) {
                    return false;
                }
                DownloadStatusHandler controller = new DownloadStatusHandler(record, handler);
                controller.pause();
            }
            return true;
        } else {
            cancelAlarm(info);
            if (info.getStatusCode() == 1) {
                synchronized (activeTasks) {
                    DownloadTaskRecord record = activeTasks.get(downloadId);
                    if (record == null) {
                        return false;
                    }
                    DownloadStatusHandler controller = new DownloadStatusHandler(record, handler);
                    controller.pause();
                }
            } else {
                if (!StatusCodes.isInProgressCode(info.getStatusCode())) {
                    return false;
                }
                info.setStatusCode(-2);
            }
        }
        return true;
    }

    /** Marks an active task to be handed on after a delay when it is dispatched again. */
    public final synchronized void setStatusFlag(int downloadId, boolean paused) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            record.paused = paused;
        }
    }

    public final synchronized boolean resumeTask(int downloadId) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            submitTask(record);
        } else {
            retryTask(downloadId);
        }
        return true;
    }

    public final synchronized DownloadFilter getTaskInfo(int downloadId) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            return record.retryRecord;
        }
        record = pausedTasks.get(downloadId);
        if (record != null) {
            return record.retryRecord;
        }
        record = failedTasks.get(downloadId);
        if (record != null) {
            return record.retryRecord;
        }
        record = completedTasks.get(downloadId);
        if (record != null) {
            return record.retryRecord;
        }
        record = cachedTasks.get(downloadId);
        if (record != null) {
            return record.retryRecord;
        }
        return null;
    }

    public final synchronized DownloadCallback getTaskExtra(int downloadId) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            return record.fileRecord;
        }
        record = pausedTasks.get(downloadId);
        if (record != null) {
            return record.fileRecord;
        }
        record = failedTasks.get(downloadId);
        if (record != null) {
            return record.fileRecord;
        }
        record = completedTasks.get(downloadId);
        if (record != null) {
            return record.fileRecord;
        }
        record = cachedTasks.get(downloadId);
        if (record != null) {
            return record.fileRecord;
        }
        return null;
    }

    public final synchronized UriResolver getTaskConfig(int downloadId) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            return record.errorRecord;
        }
        record = pausedTasks.get(downloadId);
        if (record != null) {
            return record.errorRecord;
        }
        record = failedTasks.get(downloadId);
        if (record != null) {
            return record.errorRecord;
        }
        record = completedTasks.get(downloadId);
        if (record != null) {
            return record.errorRecord;
        }
        record = cachedTasks.get(downloadId);
        if (record != null) {
            return record.errorRecord;
        }
        return null;
    }

    public final synchronized boolean tryResumeTask(int downloadId) {
        DownloadTaskRecord record = completedTasks.get(downloadId);
        if (record != null) {
            DownloadInfo info = record.info;
            if (info != null) {
                if (info.canUseChunks()) {
                    startTask(record, false);
                }
                return true;
            }
        }
        DownloadInfo info = taskDao.queryById(downloadId);
        if (info != null && info.canUseChunks()) {
            DownloadTaskRecord request = new DownloadTaskRecord(info);
            startTask(request, false);
        }
        return false;
    }

    public final boolean retryTask(int downloadId) {
        synchronized (this) {
            DownloadTaskRecord record = failedTasks.get(downloadId);
            if (record != null) {
                submitTask(record);
                return true;
            }
            record = completedTasks.get(downloadId);
            if (record != null) {
                submitTask(record);
                return true;
            }
        }
        return false;
    }

    public final boolean tryRestoreTask(int downloadId) {
        synchronized (this) {
            DownloadTaskRecord record = cachedTasks.get(downloadId);
            if (record != null) {
                DownloadInfo info = record.info;
                if (info != null) {
                    if (info.isSerialMode()) {
                        submitTask(record);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final synchronized void markPausedByUser(int downloadId) {
        DownloadTaskRecord record = activeTasks.get(downloadId);
        if (record != null) {
            DownloadInfo info = record.info;
            if (info != null) {
                info.ޞ = true;
                submitTask(record);
            }
        }
    }

    public abstract boolean canResumeTask(int downloadId);

    public final synchronized boolean hasTask(int downloadId) {
        return downloadId != 0 && ((activeTasks != null && activeTasks.get(downloadId) != null)
                || (failedTasks != null && failedTasks.get(downloadId) != null));
    }

}
