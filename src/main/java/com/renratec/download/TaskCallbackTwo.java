/*
 * Result callback tied to one DownloadStatusHandler. A successful run either raises error 1034
 * with file cleanup when the file info check fails, or disables retry, notifies -3 and writes the
 * final size and latest record. Throwables there turn into error 1008. A failure is logged and
 * handed to the owner's onError.
 */
package com.renratec.download;

import com.ss.android.socialbase.downloader.b.i;
import com.ss.android.socialbase.downloader.e.a;
import com.app.download.HeaderUtils;

/**
 * 下载任务的结果回调（实现二）。
 * <p>
 * 与 {@link TaskCallbackOne} 的实现逻辑完全一致。
 */
public final class TaskCallbackTwo implements TaskCallback3 {

    final DownloadStatusHandler owner;

    public TaskCallbackTwo(DownloadStatusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        try {
            TraceLog.log(DownloadStatusHandler.TAG, StringDecoder.decode(""));

            i downloadFileInfo = owner.taskInfo.getDownloadFileInfo();

            // 在此先检查有效性再更新进度
            if (downloadFileInfo != i.֏) {
                String errorMsg;
                if (downloadFileInfo == i.ؠ) {
                    errorMsg = StringDecoder.decode("");
                } else if (downloadFileInfo == i.ހ) {
                    errorMsg = StringDecoder.decode("");
                } else if (downloadFileInfo == i.ށ) {
                    errorMsg = StringDecoder.decode("");
                } else {
                    errorMsg = "";
                }
                // The -1 notification from onError is sent before the files are cleaned up.
                owner.onError(new a(1034, errorMsg));
                HeaderUtils.cleanupFiles(owner.taskInfo);
                return;
            }

            // 通知状态 -3 并写库
            owner.taskInfo.retryEnabled = false;
            // Retry is switched off before -3 is sent, and both database writes happen only after
            // listeners have been notified.
            owner.notifyStatus(-3);
            owner.dbAccessor.getTaskByRange(owner.taskInfo.getDownloadId(), owner.taskInfo.totalBytes);
            owner.dbAccessor.getLatestTask(owner.taskInfo.getDownloadId());
        } catch (Throwable e2) {
            // Covers throwables from notifyStatus and the two writes too, so a task can receive -1
            // right after -3.
            owner.onError(new a(1008,
                    HeaderUtils.buildErrorMessage(e2, StringDecoder.decode(""))));
        }
    }

    @Override
    public final void onFailure(a taskError) {
        TraceLog.log(DownloadStatusHandler.TAG,
                StringDecoder.decode("") +
                (taskError != null ? taskError.b : ""));
        // A null taskError is logged with an empty suffix and forwarded unchanged.
        owner.onError(taskError);
    }
}
