package com.renratec.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.app.download.HeaderUtils;

public final class DownloadRetryManager implements DownloadTaskStore {
    BroadcastReceiver networkReceiver;
    List<Integer> pendingIds;

    @Override // com.renratec.download.DownloadTaskStore
    public final List<String> getAllowedKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(StringDecoder.decode(""));
        return keys;
    }

    @Override // com.renratec.download.DownloadTaskStore
    public final void onTasksUpdated(final List<c> list) {
        if (HeaderUtils.isMainThread()) {
            SdkContext.getExecutor().execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    try {
                        processTasks(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            processTasks(list);
        }
    }

    final void processTasks(List<c> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        DownloadTaskManager.getInstance();
        Context context = SdkContext.getContext();
        if (context == null) {
            return;
        }
        boolean networkOk = HeaderUtils.isNetworkOk(context);
        for (c downloadInfo : list) {
            processSingleTask(context, downloadInfo, networkOk);
        }
        if (this.pendingIds == null || this.pendingIds.isEmpty() || this.networkReceiver != null) {
            return;
        }
        this.networkReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public final void onReceive(Context context2, Intent intent) {
                final Context applicationContext = context2.getApplicationContext();
                if (!HeaderUtils.isNetworkOk(applicationContext)) {
                    return;
                }
                TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                SdkContext.getExecutor().execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        try {
                            if (DownloadRetryManager.this.pendingIds == null || DownloadRetryManager.this.pendingIds.isEmpty()) {
                                return;
                            }
                            Integer[] array = new Integer[DownloadRetryManager.this.pendingIds.size()];
                            DownloadRetryManager.this.pendingIds.toArray(array);
                            DownloadRetryManager.this.pendingIds.clear();
                            for (Integer id : array) {
                                DownloadFacade2.init(applicationContext);
                                c downloadInfo = DownloadFacade2.getDownloadInfo(id);
                                if (downloadInfo != null && downloadInfo.އ() == -5) {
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
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                DownloadRetryManager.this.networkReceiver = null;
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            context.registerReceiver(this.networkReceiver, intentFilter);
        } catch (Throwable th) {
            th.printStackTrace();
            this.networkReceiver = null;
        }
    }

    final void processSingleTask(Context context, c downloadInfo, boolean networkOk) {
        int i;
        if (downloadInfo == null || !downloadInfo.ގ) {
            return;
        }
        int status = downloadInfo.އ();
        if (status == -5 && !HeaderUtils.isCompletedTask(downloadInfo)) {
            AppConfig instance = AppConfig.forTask(downloadInfo.ނ());
            int i2 = instance.getInt(StringDecoder.decode(""), 0);
            double d = instance.getDouble(StringDecoder.decode(""), 72.0d);
            double d2 = instance.getDouble(StringDecoder.decode(""), 12.0d);
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = false;
            boolean z2 = downloadInfo.ޣ() < i2 && ((double) (currentTimeMillis - downloadInfo.ࢠ())) < 3600000.0d * d && ((double) (currentTimeMillis - downloadInfo.ޤ())) > 3600000.0d * d2;
            if (z2) {
                if (instance.getInt(StringDecoder.decode(""), 1) == 1) {
                    i = 2;
                } else {
                    i = 1;
                }
                boolean z3 = instance.getInt(StringDecoder.decode(""), 0) == 1;
                if (!networkOk && (i == 2) && z3) {
                    // Wait for connectivity before retrying this task
                    if (this.pendingIds == null) {
                        this.pendingIds = new ArrayList<>();
                    }
                    int downloadId = downloadInfo.ނ();
                    if (!this.pendingIds.contains(Integer.valueOf(downloadId))) {
                        this.pendingIds.add(Integer.valueOf(downloadId));
                    }
                    downloadInfo.ބ = true;
                    DownloadScheduler.getInstance().enqueue(downloadInfo);
                } else {
                    enqueueRequest(downloadInfo, i == 2);
                    downloadInfo.ހ(currentTimeMillis);
                    downloadInfo.ހ(downloadInfo.ޣ() + 1);
                    downloadInfo.ޢ();
                    z = true;
                }
            }
            TraceLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + downloadInfo.ރ() + StringDecoder.decode("") + z2 + StringDecoder.decode("") + z);
            TaskFinishListener taskFinishListener = DownloadTaskManager.getInstance().statusListener;
            if (taskFinishListener != null) {
                taskFinishListener.onFinish(downloadInfo, z);
                return;
            }
            return;
        } else if (status == -3 && isResumeAllowed(downloadInfo)) {
            Checker checker = DownloadTaskManager.getInstance().fileNameCallback;
            AppConfig instance2 = AppConfig.forTask(downloadInfo.ނ());
            boolean z4 = instance2.getInt(StringDecoder.decode(""), 0) == 0;
            if (z4 && checker != null && checker.check()) {
                boolean z5 = instance2.getInt(StringDecoder.decode(""), 0) == 1;
                if (z5 || RomDetector2.isKnownRom()) {
                    if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 25 && DeviceSecurityUtils.isSpecialDevice() && !downloadInfo.ނ.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                        return;
                    }
                }
            }
            if (ApkInstaller.handleInstall(context, downloadInfo.ނ, downloadInfo.ؠ, StringDecoder.decode("") + downloadInfo.ށ + StringDecoder.decode("") + downloadInfo.ދ())) {
                return;
            }
            int i3 = instance2.getInt(StringDecoder.decode(""), 0);
            double d3 = instance2.getDouble(StringDecoder.decode(""), 72.0d);
            double d4 = instance2.getDouble(StringDecoder.decode(""), 12.0d);
            long currentTimeMillis2 = System.currentTimeMillis();
            boolean z6 = downloadInfo.ޥ() < i3 && ((double) (currentTimeMillis2 - downloadInfo.ࢠ())) < 3600000.0d * d3 && ((double) (currentTimeMillis2 - downloadInfo.ޱ())) > 3600000.0d * d4;
            TraceLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + downloadInfo.ރ() + StringDecoder.decode("") + z6);
            if (z6) {
                BaseDownloadNotifier task = DownloadNotificationManager.getInstance().getTask(downloadInfo.ނ());
                if (task == null) {
                    task = new PushActionHandler(context, downloadInfo.ނ(), downloadInfo.ރ(), downloadInfo.ނ, downloadInfo.ؠ, downloadInfo.ޅ);
                    DownloadNotificationManager.getInstance().addTask(task);
                } else {
                    task.update(downloadInfo);
                }
                task.totalBytes = downloadInfo.ޣ;
                task.currentBytes = downloadInfo.ޣ;
                task.show(downloadInfo.ކ(), null, false, false);
                downloadInfo.ށ(currentTimeMillis2);
                downloadInfo.ށ(downloadInfo.ޥ() + 1);
                downloadInfo.ޢ();
            }
        }
    }

    private static boolean isResumeAllowed(c downloadInfo) {
        if (AppConfig.forTask(downloadInfo.ނ()).getBoolean(StringDecoder.decode(""), false)) {
            return HeaderUtils.canResume(downloadInfo, false, downloadInfo.ޒ);
        }
        return HeaderUtils.isCompletedTask(downloadInfo);
    }

    private static void enqueueRequest(c downloadInfo, boolean z) {
        DownloadRequest downloadRequest = new DownloadRequest(SdkContext.getContext(), downloadInfo.ށ);
        downloadRequest.title = downloadInfo.ރ();
        downloadRequest.url = downloadInfo.ؠ;
        downloadRequest.savePath = downloadInfo.ނ;
        downloadRequest.chunked = downloadInfo.ގ;
        downloadRequest.wifiOnly = downloadInfo.ބ || z;
        downloadRequest.mimeType = downloadInfo.ޅ;
        downloadRequest.redirectUrl = downloadInfo.ޏ;
        downloadRequest.segments = downloadInfo.ކ;
        downloadRequest.sdkManaged = true;
        downloadRequest.firstChunkSize = downloadInfo.ވ;
        downloadRequest.chunkSize = downloadInfo.މ;
        downloadRequest.backupUrls = downloadInfo.ލ;
        downloadRequest.bufferSize = downloadInfo.ޖ();
        downloadRequest.threadCount = downloadInfo.ތ;
        downloadRequest.extraFlag = true;
        downloadRequest.ranged = downloadInfo.ސ;
        downloadRequest.tempPath = downloadInfo.ޑ;
        downloadRequest.tempName = downloadInfo.ޒ;
        downloadRequest.forceDownload = downloadInfo.ޕ;
        downloadRequest.paused = downloadInfo.ޚ;
        downloadRequest.autoRetry = downloadInfo.ࢫ;
        downloadRequest.priority = downloadInfo.ࢬ;
        downloadRequest.acceptRanges = downloadInfo.ފ;
        downloadRequest.cancelled = downloadInfo.ޜ;
        downloadRequest.chunkEnabled = downloadInfo.ޓ;
        downloadRequest.contentDisposition = downloadInfo.ޔ;
        downloadRequest.extras = parseJson(downloadInfo.ތ());
        DownloadTaskManager.getInstance().addRequest(downloadRequest);
    }

    private static JSONObject parseJson(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str);
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }
}
