/*
 * Drives one download task's status. Each action updates the shared taskInfo, persists through
 * dbAccessor and then calls notifyStatus, which records timing, reports watched codes, stores the
 * possibly mapped status code and fans it out to listeners. loadParams re-reads taskInfo, the
 * listener arrays, the status handler and the interceptor from params at construction and on every
 * notifyStatus call that gets past the -3/4 check. Delivery goes through callbackHandler when a
 * listener can be reached, and otherwise to the task manager. sizeKnown links onSizeReceived to
 * the next checkProgress call.
 */
package com.renratec.download;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.b;
import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.constants.TaskStatus;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import com.app.download.HeaderUtils;

/**
 * 单个下载任务的状态控制器。
 * <p>
 * 负责状态流转、数据库持久化以及向各类监听器派发状态通知。
 */
public class DownloadStatusHandler {

    // ─── 内部标识 ─────────────────────────────────────────────────────────

    public static final String TAG = "";

    // ─── 核心字段 ─────────────────────────────────────────────────────────

    /** 当前下载任务信息 */
    public DownloadInfo taskInfo;

    /** 下载拦截器，可声明需要额外上报的状态码 */
    public DataProvider interceptor;

    /** 下载任务参数集合，提供任务信息、监听器与处理器 */
    public DownloadTaskRecord params;

    /** 下载信息数据库访问接口 */
    public final DownloadInfoDao dbAccessor;

    /** 状态通知所用的 Handler */
    private final Handler callbackHandler;

    // ─── 状态追踪 ─────────────────────────────────────────────────────────

    /** 获取到文件总大小后置位，下一次进度通知时复位 */
    private boolean sizeKnown = false;

    public volatile long lastSavedBytes = 0;

    /** 重试通知时清零 */
    public final AtomicLong pendingBytes = new AtomicLong();

    public boolean isBackground = false;

    /** 分片大小（字节），由文件总大小推算得出 */
    public long sliceSize;

    public int sliceCount;

    // ─── 监听器空间 ───────────────────────────────────────────────────────

    /** h.֏ 类型的监听器 */
    private SparseArray<DownloadStatusListener> mainListeners;

    /** h.ހ 类型的监听器 */
    private SparseArray<DownloadStatusListener> subListeners;

    /** h.ؠ 类型的监听器 */
    private SparseArray<DownloadStatusListener> ackListeners;

    /** 在需上报的状态下接收状态与错误信息 */
    private StatusListener errorHandler;

    // ─── 构造与初始化 ─────────────────────────────────────────────────────

    /**
     * 构造下载控制器实例。
     *
     * @param params          下载任务参数集合
     * @param callbackHandler 状态通知所用的 Handler
     */
    public DownloadStatusHandler(DownloadTaskRecord params, Handler callbackHandler) {
        this.params = params;
        // params must be non-null for the other methods, since they dereference taskInfo, which
        // loadParams sets from params.
        loadParams();
        this.callbackHandler = callbackHandler;
        this.dbAccessor = SdkContext.getDownloadInfoDao();
    }

    // ─── 公开业务方法 ─────────────────────────────────────────────────────

    /**
     * 将任务状态置为 1，并在后台线程中写库后通知。
     */
    public final void start() {
        // When needsSpecialHandling() is true, the status stays as it was and nothing is written
        // or notified.
        if (taskInfo.needsSpecialHandling()) {
            return;
        }
        // Set on the calling thread before the background work. If no executor is available, the
        // status still changes but the database call and the notification are skipped.
        taskInfo.setStatusCode(1);
        Executor taskExecutor = SdkContext.getBackgroundExecutor();
        if (taskExecutor != null) {
            taskExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    dbAccessor.getRunningTask(taskInfo.getDownloadId());
                    notifyStatus(1, null, true);
                }
            });
        }
    }

    /**
     * 通知下载进入某个状态（不附带错误信息）。
     *
     * @param statusCode 目标状态码
     */
    public final void notifyStatus(int statusCode) {
        notifyStatus(statusCode, null, true);
    }

    /**
     * 通知下载进入某个状态，可附带错误信息，并可选择是否经由 Handler 通知监听器。
     *
     * @param statusCode         目标状态码
     * @param error              关联的错误信息，无错误时传 null
     * @param notifyMainListener 是否经由 Handler 通知监听器
     */
    public final void notifyStatus(int statusCode, a error, boolean notifyMainListener) {
        // Captured before the status is overwritten below. It drives both the early return and the
        // flag reset for tasks that were at -3 or -1.
        int currentState = taskInfo.getStatusCode();

        // 当前状态为 -3 时忽略状态 4
        if (currentState == -3 && statusCode == 4) {
            return;
        }

        loadParams();

        // Code 4 never updates timing even if isTerminalCode accepts it, and updateDuration runs
        // only for codes that isStoppedCode also accepts.
        if (statusCode != 4 && StatusCodes.isTerminalCode(statusCode)) {
            taskInfo.updateElapsedNanos(false);
            if (StatusCodes.isStoppedCode(statusCode)) {
                taskInfo.updateDuration();
            }
        }

        // 检测拦截器是否关注当前状态
        boolean stateOfInterest = false;
        if (interceptor != null && interceptor instanceof IntArrayProvider) {
            int[] watchedStates = ((IntArrayProvider) interceptor).getIntArray();
            if (watchedStates != null && watchedStates.length > 0) {
                for (int i = 0; i < watchedStates.length; i++) {
                    if (statusCode == watchedStates[i]) {
                        stateOfInterest = true;
                        break;
                    }
                }
            }
        }

        // 需上报的状态或拦截器关注的状态：交给错误处理器并上报
        if (StatusCodes.isPausedCode(statusCode) || stateOfInterest) {
            // Any throwable from errorHandler is dropped, so the report, the status write and
            // listener delivery still happen.
            try {
                if (errorHandler != null) {
                    errorHandler.onStatusChanged(taskInfo, error, statusCode);
                }
            } catch (Throwable ignored) {
            }
            DownloadReporter2.report(interceptor, taskInfo, error, statusCode);
        }

        // 写入最终状态码：6 记为 2，-6 记为 -3
        if (statusCode == 6) {
            // Only the stored code is mapped. A call with 6 stores 2, yet ackListeners, the
            // Handler message and the task manager below all still receive 6. Likewise, -6 is
            // stored as -3 but delivered as -6.
            taskInfo.setStatusCode(2);
        } else if (statusCode == -6) {
            taskInfo.setStatusCode(-3);
        } else {
            taskInfo.setStatusCode(statusCode);
        }

        // 原状态为 -3 或 -1 时重置相关标志
        if (currentState == -3 || currentState == -1) {
            // Runs only when the earlier status was -3 or -1, whatever the new code is, and each
            // field moves only from its one matching value.
            if (taskInfo.status == TaskStatus.WAITING) {
                taskInfo.status = TaskStatus.FINISHED;
            }
            if (taskInfo.ޛ == com.ss.android.socialbase.downloader.b.a.ށ) {
                taskInfo.ޛ = com.ss.android.socialbase.downloader.b.a.ނ;
            }
            if (taskInfo.ࢪ == b.ހ) {
                taskInfo.ࢪ = b.ށ;
            }
        }

        // ackListeners see every code that gets past the early -3/4 return, including -4, before
        // the return just below.
        TaskActionDispatcher.dispatch(statusCode, ackListeners, true, taskInfo, error);

        // 状态 -4 不再通知其他监听器
        if (statusCode == -4) {
            // -4 reaches only ackListeners; neither the Handler nor the task manager hears of it.
            return;
        }

        // 有可通知的监听器时经由 Handler 投递，否则交给任务管理器
        boolean hasDirectListener = notifyMainListener && (
                (mainListeners != null && mainListeners.size() > 0) ||
                (subListeners != null && subListeners.size() > 0 && taskInfo.isResumable()));

        // Example: with notifyMainListener true, no main listeners and two sub listeners, delivery
        // goes through the Handler only when the task is resumable. Otherwise the task manager
        // path is taken.
        boolean notified = false;
        if (hasDirectListener && callbackHandler != null) {
            // In the message, what is the status code, arg1 is the download id, arg2 is 0 and obj
            // is the error, which may be null.
            callbackHandler.obtainMessage(statusCode, taskInfo.getDownloadId(), 0, error).sendToTarget();
            notified = true;
        }

        if (!notified) {
            // Fallback whenever the Handler path was not taken: notifyMainListener was false, no
            // listener could be reached, or callbackHandler is null.
            DownloadTaskManager3 taskManager = SdkContext.getTaskManager();
            if (taskManager != null) {
                taskManager.updateTaskState(taskInfo.getDownloadId(), statusCode);
            }
        }
    }

    /**
     * 文件大小就绪回调：记录总大小等元数据，计算分片参数并更新数据库。
     *
     * @param totalBytes 文件总字节数
     * @param eTag       ETag 标识
     * @param url        下载链接，仅在原值为空时写入
     */
    public final void onSizeReceived(long totalBytes, String eTag, String url) {
        DownloadInfo info = taskInfo;
        info.totalBytes = totalBytes;
        info.eTag = eTag;

        // The url argument is written into fileName only when fileName is empty and url is not.
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(taskInfo.fileName)) {
            taskInfo.fileName = url;
        }

        try {
            // Database errors are printed and do not stop the status-3 notification.
            dbAccessor.getTaskByDetails(taskInfo.getDownloadId(), totalBytes, eTag, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent before sliceSize and sliceCount are recomputed, so listeners acting on status 3
        // still see the previous values.
        notifyStatus(3, null, true);

        // 分片大小 = 总大小 / (ތ + 1)，ތ 不大于 0 时按 100 计算
        int divisor = taskInfo.threadCount <= 0 ? 100 : taskInfo.threadCount;
        // Example: 10,000,000 bytes with threadCount 4 gives 10,000,000 / 5 = 2,000,000. With
        // threadCount 0 the divisor is 100, so 50 bytes gives 50 / 101 = 0 and the 1 MiB fallback
        // is used.
        long computed = totalBytes / (divisor + 1);
        sliceSize = computed > 0 ? computed : 1048576L; // 结果不大于 0 时取 1 MiB
        sliceCount = taskInfo.getBufferSize();
        // Consumed by the next checkProgress call that still has bytes left, which then sets
        // status 4.
        sizeKnown = true;

        RetryScheduler.getInstance().schedule(5, false);
    }

    /**
     * 下载出错处理：持久化进度并以状态 -1 通知监听器。
     *
     * @param error 下载错误信息，可为 null
     */
    public final void onError(a error) {
        taskInfo.chunkSupported = false;

        if (error != null && error.getCause() != null
                && error.getCause() instanceof SQLiteFullException) {
            // 磁盘已满：不再写入进度
            try {
                dbAccessor.getFailedTask(taskInfo.getDownloadId());
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } else {
            // 持久化当前进度，失败时退回到不写进度的方式
            try {
                // Only SQLiteException is caught on either path. Any other runtime exception from
                // the DAO ends onError before lastError is set or -1 is sent.
                dbAccessor.getTaskByKey(taskInfo.getDownloadId(), taskInfo.getDownloadedBytes());
            } catch (SQLiteException e) {
                try {
                    dbAccessor.getFailedTask(taskInfo.getDownloadId());
                } catch (SQLiteException e2) {
                    e2.printStackTrace();
                }
            }
        }

        // 配置开启且错误满足条件时，根据网络状态改写错误码
        boolean checkEnabled = AppConfig.get(taskInfo.getDownloadId())
                .optInt(StringDecoder.decode(""), 0) == 1;
        if (checkEnabled && HeaderUtils.isRetryableError(error)) {
            Context context = SdkContext.getContext();
            if (context != null && !HeaderUtils.isNetworkConnected(context)) {
                // The code is rewritten only when the config flag is 1 and no network is
                // connected. wifiOnly tasks get 1013 and others get 1049, and error.b is kept.
                int errorCode = taskInfo.wifiOnly ? 1013 : 1049;
                error = new a(errorCode, error.b);
            }
        }

        taskInfo.lastError = error;
        notifyStatus(-1, error, true);

        // 配置值大于 0 时交给重试调度器
        if (AppConfig.get(taskInfo.getDownloadId())
                .optInt(StringDecoder.decode(""), 0) > 0) {
            // Checked after the -1 notification, so listeners see the failure before the task is
            // queued for retry.
            RetryScheduler.getInstance().addFailedTask(taskInfo);
        }
    }

    /**
     * 清零计数、更新数据库，并以状态 7 或 5 通知监听器。
     *
     * @param error   关联的错误信息
     * @param delayed true 时通知状态 7，否则通知状态 5
     */
    public final void notifyFailed(a error, boolean delayed) {
        taskInfo.chunkSupported = false;

        pendingBytes.set(0);

        dbAccessor.getFirstTask(taskInfo.getDownloadId());

        notifyStatus(delayed ? 7 : 5, error, true);
    }

    /**
     * 进度检测：已接收全部字节时只写库，否则以状态 4 通知进度。
     *
     * @param force 是否允许经由 Handler 通知监听器
     * @return 已接收全部字节时为 false，否则为 force
     */
    public final boolean checkProgress(boolean force) {
        boolean downloadComplete = false;

        // Exact equality, so a task whose totalBytes is still 0 with nothing downloaded also takes
        // this branch and returns false without notifying.
        if (taskInfo.getDownloadedBytes() == taskInfo.totalBytes) {
            // 已下载字节数与总字节数持平，只写库不通知
            try {
                dbAccessor.getTaskBySize(taskInfo.getDownloadId(), taskInfo.getDownloadedBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloadComplete;
        }

        // 获取总大小后的首次进度更新，将任务状态置为 4
        if (sizeKnown) {
            // Cleared here so that only the first progress check after onSizeReceived sets status
            // 4 directly.
            sizeKnown = false;
            taskInfo.setStatusCode(4);
        }

        // The Handler is used only when taskInfo.ready and force are both true; otherwise the
        // status goes to the task manager instead.
        notifyStatus(4, null, taskInfo.ready && force);

        return force;
    }

    /**
     * 以状态 -4 通知。
     */
    public final void dispatchWaiting() {
        notifyStatus(-4, null, true);
    }

    /**
     * 暂停下载：持久化进度，并以状态 -2 通知监听器。
     */
    public final void pause() {
        // Set before notifyStatus, so the previous status it captures is -2 and the -3/-1 flag
        // reset does not run.
        taskInfo.setStatusCode(-2);
        try {
            dbAccessor.getTaskByOffset(taskInfo.getDownloadId(), taskInfo.getDownloadedBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        notifyStatus(-2, null, true);
    }

    /**
     * 将任务状态置为 8 并通知任务管理器。
     */
    public final void finish() {
        // Unlike the other actions, this does not call notifyStatus, so no listener or report sees
        // 8; only the task manager is told.
        taskInfo.setStatusCode(8);

        taskInfo.ޛ = com.ss.android.socialbase.downloader.b.a.ؠ;

        DownloadTaskManager3 requestRepo = SdkContext.getTaskManager();
        if (requestRepo != null) {
            requestRepo.updateTaskState(taskInfo.getDownloadId(), 8);
        }
    }

    // ─── 内部辅助 ─────────────────────────────────────────────────────────

    /**
     * 从 {@link DownloadTaskRecord} 参数收集任务信息、各类监听器与处理器。
     */
    private void loadParams() {
        DownloadTaskRecord params = this.params;
        if (params != null) {
            taskInfo = params.info;
            mainListeners = params.getSegmentsByType(h.֏);
            subListeners = params.getSegmentsByType(h.ހ);
            ackListeners = params.getSegmentsByType(h.ؠ);
            errorHandler = params.segmentRecord;
            interceptor = params.saveDir;
        }
    }
}
