/*
 * Reacts to download status changes. For status -1 it may report a retryable error and queue a
 * storage check, trims the error message, reports the failure and posts a resume notification to
 * the dispatcher's main handler. For status -3 it passes the cached record to DownloadReporter.
 * Any exception inside is printed and swallowed, and other status codes do nothing.
 */
package com.renratec.download;

import android.text.TextUtils;

import com.app.download.HeaderUtils;

import com.ss.android.socialbase.downloader.e.a;

/**
 * 下载流程监控，实现 {@link DownloadListener2} 接口。
 * <p>
 * 状态 -1 时上报错误，状态 -3 时交给 {@link DownloadReporter} 处理。
 * 所有逻辑均捕获异常，不向调用方传播。
 */
public class DownloadMonitorListener implements DownloadListener2 {

    private static String TAG = "\u0b26";

    @Override
    public final void onStatusChanged(com.ss.android.socialbase.downloader.model.DownloadInfo taskInfo, a error, int statusCode) {
        // A null task returns before any lookup or report, so nothing is posted for it.
        if (taskInfo == null) {
            return;
        }
        try {
            if (statusCode == -1) {
                // ── 下载失败路径 ──
                a transformedError = null;

                if (error != null) {
                    if (HeaderUtils.isRetryableError(error)) {
                        // The cached record may be absent. In that case none of the three reports
                        // or the storage check run, but the message trimming and the failure
                        // report below still do.
                        StoredResponse dbRecord =
                                DownloadTaskCache.Holder.getInstance().find(taskInfo);
                        if (dbRecord != null) {
                            EventReporter.Holder.getInstance();
                            EventReporter.report(StringDecoder.decode(""), dbRecord);

                            // 缓存计数不超过 2 时继续
                            DownloadCacheStore cache = DownloadCacheStore.getInstance();
                            String key = taskInfo.baseUrl;
                            // False when the map is null or the base URL is empty, and a URL
                            // missing from the map counts as 0. Example: a stored count of 2
                            // passes, 3 does not.
                            boolean withinLimit = cache.countByName != null
                                    && !TextUtils.isEmpty(key)
                                    && (cache.countByName.containsKey(key) ? cache.countByName.get(key).intValue() : 0) <= 2;

                            if (withinLimit) {
                                EventReporter.Holder.getInstance();
                                EventReporter.report(StringDecoder.decode(""), dbRecord);

                                // 配置值为 1 时提交检查任务
                                int cfg = AppConfig.get(taskInfo.getDownloadId())
                                        .optInt(StringDecoder.decode(""), 0);
                                if (cfg == 1) {
                                    EventReporter.Holder.getInstance();
                                    EventReporter.report(StringDecoder.decode(""), dbRecord);
                                    // Runs only when the per-download config value is exactly 1,
                                    // and the check runs on the shared thread pool, not on the
                                    // caller's thread.
                                    ThreadPoolHolder.getInstance().submit(new StorageCheckRunnable(taskInfo));
                                }
                            }
                        }
                    }

                    // 按配置长度（默认 500）截断错误消息
                    int maxLen = ServiceLocator.getSettings()
                            .optInt(StringDecoder.decode(""), 500);
                    String trimmedMsg = ApkFileHelper.truncate(error.getMessage(), maxLen);
                    // The copy keeps error.a and carries the message returned by
                    // ApkFileHelper.truncate. When error is null no copy is made and
                    // transformedError stays null for the failure report.
                    transformedError = new a(error.a, trimmedMsg);
                }

                // 上报错误并通知分发器处理失败回调
                EventReporter.Holder.getInstance();
                EventReporter.reportFailure(taskInfo, transformedError);
                DownloadDispatcher2 dispatcher = DownloadDispatcher2.getInstance();
                // The dispatcher receives the original error, not the trimmed copy, and the task
                // runs on its main handler.
                dispatcher.mainHandler.post(new DownloadDispatcher2.ResumeNotifyTask(dispatcher, taskInfo, error, ""));

            } else if (statusCode == -3) {
                DownloadReporter.handleCompleted(taskInfo,
                        DownloadTaskCache.Holder.getInstance().find(taskInfo));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
