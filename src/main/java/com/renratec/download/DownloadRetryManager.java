package com.renratec.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.app.download.HeaderUtils;

public final class DownloadRetryManager implements DownloadTaskStore {
    BroadcastReceiver networkReceiver;
    List<Integer> pendingIds;

    @Override // com.renratec.download.DownloadTaskStore
    public final List<String> loadUrls() {
        List<String> keys = new ArrayList<>();
        keys.add(StringDecoder.decode(""));
        return keys;
    }

    @Override // com.renratec.download.DownloadTaskStore
    public final void saveTasks(final List<DownloadInfo> tasks) {
        if (HeaderUtils.isMainThread()) {
            SdkContext.getBackgroundExecutor().execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    try {
                        processTasks(tasks);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            processTasks(tasks);
        }
    }

    final synchronized void processTasks(List<DownloadInfo> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        ConfigStore.getInstance();
        Context context = SdkContext.getContext();
        if (context == null) {
            return;
        }
        boolean networkOk = HeaderUtils.isNetworkConnected(context);
        for (DownloadInfo downloadInfo : tasks) {
            processSingleTask(context, downloadInfo, networkOk);
        }
        if (this.pendingIds == null || this.pendingIds.isEmpty() || this.networkReceiver != null) {
            return;
        }
        this.networkReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public final void onReceive(Context receiverContext, Intent intent) {
                final Context applicationContext = receiverContext.getApplicationContext();
                if (!HeaderUtils.isNetworkConnected(applicationContext)) {
                    return;
                }
                TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                SdkContext.getBackgroundExecutor().execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        try {
                            Integer[] ids;
                            synchronized (DownloadRetryManager.this) {
                                if (DownloadRetryManager.this.pendingIds == null || DownloadRetryManager.this.pendingIds.isEmpty()) {
                                    return;
                                }
                                ids = new Integer[DownloadRetryManager.this.pendingIds.size()];
                                DownloadRetryManager.this.pendingIds.toArray(ids);
                                DownloadRetryManager.this.pendingIds.clear();
                            }
                            for (Integer id : ids) {
                                DownloadFacade2.init(applicationContext);
                                DownloadInfo downloadInfo = DownloadFacade2.getDownloadInfo(id);
                                if (downloadInfo != null && downloadInfo.getStatusCodeRaw() == -5) {
                                    processSingleTask(applicationContext, downloadInfo, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    applicationContext.unregisterReceiver(DownloadRetryManager.this.networkReceiver);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                DownloadRetryManager.this.networkReceiver = null;
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            context.registerReceiver(this.networkReceiver, intentFilter);
        } catch (Throwable error) {
            error.printStackTrace();
            this.networkReceiver = null;
        }
    }

    final void processSingleTask(Context context, DownloadInfo downloadInfo, boolean networkOk) {
        int networkMode;
        if (downloadInfo == null || !downloadInfo.chunked) {
            return;
        }
        int status = downloadInfo.getStatusCodeRaw();
        if (status == -5 && !HeaderUtils.isCompletedTask(downloadInfo)) {
            AppConfig taskConfig = AppConfig.forTask(downloadInfo.getDownloadId());
            int maxRetries = taskConfig.getInt(StringDecoder.decode(""), 0);
            double windowHours = taskConfig.getDouble(StringDecoder.decode(""), 72.0d);
            double intervalHours = taskConfig.getDouble(StringDecoder.decode(""), 12.0d);
            long currentTimeMillis = System.currentTimeMillis();
            boolean retried = false;
            boolean retryAllowed = downloadInfo.getPersistInt() < maxRetries && ((double) (currentTimeMillis - downloadInfo.getExtraLong())) < 3600000.0d * windowHours && ((double) (currentTimeMillis - downloadInfo.getPersistLong())) > 3600000.0d * intervalHours;
            if (retryAllowed) {
                if (taskConfig.getInt(StringDecoder.decode(""), 1) == 1) {
                    networkMode = 2;
                } else {
                    networkMode = 1;
                }
                boolean waitForNetwork = taskConfig.getInt(StringDecoder.decode(""), 0) == 1;
                if (!networkOk && (networkMode == 2) && waitForNetwork) {
                    // Wait for connectivity before retrying this task
                    if (this.pendingIds == null) {
                        this.pendingIds = new ArrayList<>();
                    }
                    int downloadId = downloadInfo.getDownloadId();
                    if (!this.pendingIds.contains(Integer.valueOf(downloadId))) {
                        this.pendingIds.add(Integer.valueOf(downloadId));
                    }
                    downloadInfo.wifiOnly = true;
                    RetryScheduler.getInstance().addFailedTask(downloadInfo);
                } else {
                    enqueueRequest(downloadInfo, networkMode == 2);
                    downloadInfo.persistLong(currentTimeMillis);
                    downloadInfo.persistInt(downloadInfo.getPersistInt() + 1);
                    downloadInfo.savePersistExtras();
                    retried = true;
                }
            }
            TraceLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + downloadInfo.getDisplayName() + StringDecoder.decode("") + retryAllowed + StringDecoder.decode("") + retried);
            TaskFinishListener taskFinishListener = ConfigStore.getInstance().statusListener;
            if (taskFinishListener != null) {
                taskFinishListener.onFinished(downloadInfo, retried);
                return;
            }
            return;
        } else if (status == -3 && isResumeAllowed(downloadInfo)) {
            Checker checker = ConfigStore.getInstance().fileNameCallback;
            AppConfig taskConfig = AppConfig.forTask(downloadInfo.getDownloadId());
            boolean z4 = taskConfig.getInt(StringDecoder.decode(""), 0) == 0;
            if (z4 && checker != null && checker.check()) {
                boolean z5 = taskConfig.getInt(StringDecoder.decode(""), 0) == 1;
                if (z5 || RomDetector2.isKnownRom()) {
                    if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 25 && DeviceSecurityUtils.isSpecialDevice() && !downloadInfo.savePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                        return;
                    }
                }
            }
            if (ApkInstaller.installPackage(context, downloadInfo.savePath, downloadInfo.fileName, StringDecoder.decode("") + downloadInfo.baseUrl + StringDecoder.decode("") + downloadInfo.getCurrentBackupUrl())) {
                return;
            }
            int maxReminders = taskConfig.getInt(StringDecoder.decode(""), 0);
            double windowHours = taskConfig.getDouble(StringDecoder.decode(""), 72.0d);
            double intervalHours = taskConfig.getDouble(StringDecoder.decode(""), 12.0d);
            long currentTimeMillis = System.currentTimeMillis();
            boolean reminderAllowed = downloadInfo.getPersistIntField() < maxReminders && ((double) (currentTimeMillis - downloadInfo.getExtraLong())) < 3600000.0d * windowHours && ((double) (currentTimeMillis - downloadInfo.getPersistLongField())) > 3600000.0d * intervalHours;
            TraceLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + downloadInfo.getDisplayName() + StringDecoder.decode("") + reminderAllowed);
            if (reminderAllowed) {
                BaseDownloadNotifier task = DownloadNotificationManager.getInstance().getTask(downloadInfo.getDownloadId());
                if (task == null) {
                    task = new DownloadNotification(context, downloadInfo.getDownloadId(), downloadInfo.getDisplayName(), downloadInfo.savePath, downloadInfo.fileName, downloadInfo.mimeType);
                    DownloadNotificationManager.getInstance().addTask(task);
                } else {
                    task.onDownloadInfoUpdated(downloadInfo);
                }
                task.totalBytes = downloadInfo.totalBytes;
                task.downloadedBytes = downloadInfo.totalBytes;
                task.show(downloadInfo.getStatusCode(), null, false, false);
                downloadInfo.persistLongField(currentTimeMillis);
                downloadInfo.persistIntField(downloadInfo.getPersistIntField() + 1);
                downloadInfo.savePersistExtras();
            }
        }
    }

    private static boolean isResumeAllowed(DownloadInfo downloadInfo) {
        if (AppConfig.forTask(downloadInfo.getDownloadId()).getBoolean(StringDecoder.decode(""), false)) {
            return HeaderUtils.isFileReusable(downloadInfo, false, downloadInfo.tempName);
        }
        return HeaderUtils.isCompletedTask(downloadInfo);
    }

    private static void enqueueRequest(DownloadInfo downloadInfo, boolean onlyWifi) {
        DownloadRequest downloadRequest = new DownloadRequest(SdkContext.getContext(), downloadInfo.baseUrl);
        downloadRequest.name = downloadInfo.getDisplayName();
        downloadRequest.fileName = downloadInfo.fileName;
        downloadRequest.savePath = downloadInfo.savePath;
        downloadRequest.chunked = downloadInfo.chunked;
        downloadRequest.onlyWifi = downloadInfo.wifiOnly || onlyWifi;
        downloadRequest.fileType = downloadInfo.mimeType;
        downloadRequest.redirectUrl = downloadInfo.redirectUrl;
        downloadRequest.headers = downloadInfo.segments;
        downloadRequest.sdkManaged = true;
        downloadRequest.retryCount = downloadInfo.firstChunkSize;
        downloadRequest.backupRetryCount = downloadInfo.chunkSize;
        downloadRequest.backupUrls = downloadInfo.backupUrls;
        downloadRequest.progressIntervalMs = downloadInfo.getBufferSize();
        downloadRequest.maxProgressCount = downloadInfo.threadCount;
        downloadRequest.extraFlag = true;
        downloadRequest.needHttpsDegrade = downloadInfo.ranged;
        downloadRequest.packageName = downloadInfo.tempPath;
        downloadRequest.md5 = downloadInfo.tempName;
        downloadRequest.force = downloadInfo.forceDownload;
        downloadRequest.paused = downloadInfo.paused;
        downloadRequest.autoRetry = downloadInfo.autoRetry;
        downloadRequest.priority = downloadInfo.priority;
        downloadRequest.acceptRanges = downloadInfo.acceptRanges;
        downloadRequest.cancelled = downloadInfo.cancelled;
        downloadRequest.chunkEnabled = downloadInfo.chunkEnabled;
        downloadRequest.contentDisposition = downloadInfo.contentDisposition;
        downloadRequest.settingsJson = parseJson(downloadInfo.getExtraString());
        ConfigStore.getInstance().startDownload(downloadRequest);
    }

    private static JSONObject parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Throwable ignored) {
                return null;
            }
        }
        return null;
    }
}
