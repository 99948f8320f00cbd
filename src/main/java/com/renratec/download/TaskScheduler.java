/*
 * Schedules downloads. startRunnerFor builds a runner from a task record, registers it in a queue
 * held in a static field, and hands it to SdkContext's download executor, reporting code 1003 when
 * that fails. removeRunner, canResumeTask, onTaskRemoved and loadDownloadInfo act on the same
 * queue, and registration and removal both lock on the DownloadTaskManager2 class. Static helpers
 * run batches on the background executor, and pollQueuedTask takes back a submitted job that has
 * not yet started.
 */
package com.renratec.download;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.task.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import com.app.download.HeaderUtils;

public final class TaskScheduler extends DownloadTaskManager3 {

    private static DownloadTaskManager2 taskQueue2;

    /** The download side's dialogs and messages, as ServiceLocator.progressNotifer (a ProgressNotifer) serves them. */
    public interface Ui {

        Dialog createDialog(NotificationHelper notificationHelper);

        void showMessage(Context context, String text);
    }

    public TaskScheduler() {
        // The queue is static, so each new scheduler replaces it for every instance. Runners
        // registered earlier are then no longer reachable through it.
        taskQueue2 = new DownloadTaskManager2();
    }

    @Override
    public final List<Integer> getAllTaskIds() { return taskQueue2.getTaskIds(); }

    @Override
    public final void startRunnerFor(int param, DownloadTaskRecord record) {
        if (record == null) return;
        TraceLog.info(StringDecoder.decode(""), StringDecoder.decode("") + param);
        c downloadRunnable = new c(record, handler);
        DownloadTaskManager2 queue = taskQueue2;
        downloadRunnable.ރ.֏();
        // removeRunner takes the same class lock, so the cleanup, the counter update and the
        // insert never interleave with a removal.
        synchronized (DownloadTaskManager2.class) {
            // Every 500 enqueued runners the queue is cleaned up and the counter restarts
            if (queue.taskCounter >= 500) {
                queue.removeInactive();
                queue.taskCounter = 0;
            } else {
                queue.taskCounter++;
            }
            // The entry is keyed by ށ(), so a later runner with the same key replaces the earlier
            // entry.
            queue.tasks.put(downloadRunnable.ށ(), downloadRunnable);
        }
        DownloadTaskRecord taskRecord = downloadRunnable.ؠ;
        try {
            ExecutorService executorService = SdkContext.getDownloadExecutor();
            if (executorService != null) {
                // A per-task AppConfig setting chooses submit, whose result is kept on the runner,
                // over plain execute. Either way the method returns once the executor accepts the
                // runner.
                if (AppConfig.forTask(downloadRunnable.ށ()).getBoolean(StringDecoder.decode(""), false)) {
                    downloadRunnable.֏ = executorService.submit(downloadRunnable);
                    return;
                }
                executorService.execute(downloadRunnable);
                return;
            }
            // This is reached only when there is no download executor. The record's status code is
            // reported, or 0 when the record has no info.
            DownloadReporter2.reportError(taskRecord.saveDir, taskRecord.info,
                    new a(1003, StringDecoder.decode("")),
                    taskRecord.info != null ? taskRecord.info.getStatusCode() : 0);
        } catch (Exception e) {
            // execute and submit can throw, for example RejectedExecutionException when the
            // executor refuses work. In that case the report's message is built from the
            // exception.
            if (taskRecord != null) {
                DownloadReporter2.reportError(taskRecord.saveDir, taskRecord.info,
                        new a(1003, HeaderUtils.buildErrorMessage(e, StringDecoder.decode(""))),
                        taskRecord.info != null ? taskRecord.info.getStatusCode() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (taskRecord != null) {
                DownloadReporter2.reportError(taskRecord.saveDir, taskRecord.info,
                        new a(1003, StringDecoder.decode("")),
                        taskRecord.info != null ? taskRecord.info.getStatusCode() : 0);
            }
            e.printStackTrace();
        }
    }

    public static void invokeAllTasks(List<Callable<Object>> callables) throws InterruptedException {
        // invokeAll blocks until every callable has finished, and the results are discarded. With
        // no background executor nothing runs and the call returns at once.
        ExecutorService executorService = SdkContext.getBackgroundExecutor();
        if (executorService != null) executorService.invokeAll(callables);
    }

    public static List<Future> submitAll(List<Runnable> runnables) {
        ExecutorService executorService = SdkContext.getBackgroundExecutor();
        List<Future> futures = new ArrayList<>(runnables.size());
        for (Runnable runnable : runnables) {
            futures.add(executorService.submit(runnable));
        }
        return futures;
    }

    public static Runnable pollQueuedTask(List<Future> futures) {
        if (futures == null || futures.isEmpty()) return null;
        try {
            ExecutorService executorService = SdkContext.getBackgroundExecutor();
            if (executorService instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
                Queue<Runnable> blockingQueue = threadPoolExecutor.getQueue();
                if (blockingQueue != null && !blockingQueue.isEmpty()) {
                    Runnable target = null;
                    for (Future future : futures) {
                        if (future instanceof Runnable) {
                            // Futures from a plain ThreadPoolExecutor.submit are Runnable, and
                            // remove succeeds only for one still waiting in the queue. Example:
                            // with [f1, f2], where f1 is running and f2 is queued, f2 leaves the
                            // queue, the list becomes [f1], and f2 is returned unstarted.
                            if (blockingQueue.remove(future)) {
                                target = (Runnable) future;
                                break;
                            }
                        }
                    }
                    if (target != null) {
                        futures.remove(target);
                        return target;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged and ends as null, the same as finding nothing.
            TraceLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
        }
        return null;
    }

    @Override
    public final void removeRunner(c runnable) {
        if (taskQueue2 == null) return;
        synchronized (DownloadTaskManager2.class) {
            try {
                // With this flag on, the entry holding this runner is located among the values.
                // Otherwise it is removed by its ށ() key, which also removes a different runner
                // stored under that key.
                if (FeatureFlags.isEnabled(524288)) {
                    int index = taskQueue2.tasks.indexOfValue(runnable);
                    if (index >= 0) taskQueue2.tasks.removeAt(index);
                } else {
                    taskQueue2.tasks.remove(runnable.ށ());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean canResumeTask(int taskId) {
        if (taskQueue2 == null) return false;
        // This returns true only when the queue reports the id running, the info exists, and the
        // status code is an in-progress one.
        if (!taskQueue2.isRunning(taskId)) {
            return false;
        }
        DownloadInfo info = getDownloadInfo(taskId);
        if (info == null) return false;
        if (!StatusCodes.isInProgressCode(info.getStatusCode())) {
            // A running entry whose status is no longer in progress is passed to onTaskRemoved, so
            // this check has that side effect.
            onTaskRemoved(taskId);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onTaskRemoved(int taskId) {
        if (taskQueue2 == null) return;
        taskQueue2.pauseTask(taskId);
    }

    @Override
    protected final c loadDownloadInfo(int taskId) {
        if (taskQueue2 == null) return null;
        return taskQueue2.cancelTask(taskId);
    }
}
