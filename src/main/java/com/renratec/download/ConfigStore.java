package com.renratec.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.app.download.HeaderUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadReceiver;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ConfigStore {
    static AdManifest manifest;

    public static AdManifest.ManifestItem findItem(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (getManifest() == null || getManifest().getItems() == null || !getManifest().isValid()) {
            return null;
        }
        for (AdManifest.ManifestItem item : getManifest().getItems()) {
            if (item.url != null && item.url.equals(url)) {
                return item;
            }
        }
        return null;
    }

    public static synchronized AdManifest getManifest() {
        return manifest;
    }

    public static synchronized void setManifest(AdManifest adManifest) {
        if (adManifest != null && adManifest.isValid()) {
            manifest = adManifest;
        }
    }

    public static void saveConfigFile() {
        String str;

        if (manifest == null) {
            StringDecoder.decode("");
            str = StringDecoder.decode("");
        } else {
            String adManifest = manifest.toJson();
            if (!TextUtils.isEmpty(adManifest)) {
                FileOutputStream fileOutputStream = null;
                File cacheDir2 = AdResourceManager.getCacheDir2();
                File file = new File(cacheDir2, StringDecoder.decode(""));
                File file2 = new File(file + StringDecoder.decode(""));
                if (file2.exists()) {
                    file2.delete();
                }
                // Write to a temporary file first, then swap it in place
                try {
                    try {
                        fileOutputStream = new FileOutputStream(file2);
                        fileOutputStream.write(adManifest.getBytes(StringDecoder.decode("")));
                        if (file.exists()) {
                            file.delete();
                        }
                        file2.renameTo(file);
                        return;
                    } catch (Throwable th) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode(""), th);
                    }
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                return;
            } else {
                StringDecoder.decode("");
                str = StringDecoder.decode("");
            }
        }
        DebugLog.logInfo(str);
    }

    public static boolean isNewerVersion(String version) {
        try {
            if (getManifest() == null || TextUtils.isEmpty(getManifest().version)) {
                return true;
            }
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            String adManifest = getManifest().version;
            String[] split = version.split(StringDecoder.decode(""));
            String[] split2 = adManifest.split(StringDecoder.decode(""));
            int length = Math.min(split.length, split2.length);
            int i = 0;
            while (i < length) {
                int length2 = split[i].length() - split2[i].length();
                if (length2 != 0) {
                    return length2 > 0;
                }
                int compareTo = split[i].compareTo(split2[i]);
                if (compareTo > 0) {
                    return true;
                }
                if (compareTo >= 0) {
                    if (i == length - 1) {
                        return split.length > split2.length;
                    }
                    i++;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static void clearCachedFiles() {
        AdManifest adManifest = getManifest();
        if (adManifest == null) {
            return;
        }
        File cacheDir2 = AdResourceManager.getCacheDir2();
        try {
            new File(cacheDir2, StringDecoder.decode("")).delete();
        } catch (Throwable th) {
        }
        if (adManifest.getItems() != null) {
            for (AdManifest.ManifestItem manifestItem : adManifest.getItems()) {
                try {
                    new File(cacheDir2, DigestUtils2.digestString(manifestItem.url)).delete();
                } catch (Throwable th2) {
                }
            }
        }
        manifest = null;
    }


    private static final String TAG = "";
    private static volatile ConfigStore instance;
    public static boolean debugEnabled = false;
    public static boolean verboseLogging;

    public String downloadDirPathOverride;
    public boolean notificationEnabled;
    public DownloadListener2 downloadListener;
    public String downloadDirPath;
    DownloadListener3 taskStore;
    public Checker fileNameCallback;
    public ConfigFactory configFactory;
    public DownloadReceiver downloadReceiver;
    private boolean initialized;
    public TaskFinishListener statusListener;
    public DownloadPauseListener pauseListener;
    public NotificationBuilderProvider pathResolver;
    String lastTaskUrl;
    UriProvider extraListener;

    private ConfigStore() {
        this.initialized = false;
        this.notificationEnabled = true;
    }

    private int checkFileState(DownloadRequest req, String downloadDirPath) {
        TraceLog.info(TAG, StringDecoder.decode(""));
        AppConfig appConfig = AppConfig.ofJson(req.settingsJson);
        JSONObject decode = appConfig.getJsonObject(StringDecoder.decode(""));
        boolean skipPathCheck = false;
        if (decode != null) {
            int checkFlag = decode.optInt(StringDecoder.decode(""), 0);
            skipPathCheck = false;
            if (checkFlag == 1) {
                skipPathCheck = true;
            }
        }
        String fileName = req.name;
        String finalName = req.fileName;
        if (TextUtils.isEmpty(finalName)) {
            finalName = ApkInstaller.buildFileName(downloadDirPath, fileName, req.fileType, true);
        }
        if (finalName.length() > 255) {
            finalName = finalName.substring(finalName.length() - 255);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = finalName;
        }
        String filePath = ApkInstaller.getDownloadDir(req.context, fileName, appConfig);
        String md5Extension = ApkInstaller.getDownloadDir(req.context);
        boolean isValidHash = !TextUtils.isEmpty(req.savePath) && (req.savePath.equals(filePath) || req.savePath.equals(md5Extension));
        TraceLog.info(TAG, StringDecoder.decode("") + skipPathCheck + StringDecoder.decode("") + isValidHash + StringDecoder.decode("") + req.savePath + StringDecoder.decode("") + filePath + StringDecoder.decode("") + md5Extension);
        if (!skipPathCheck && !TextUtils.isEmpty(req.savePath) && !isValidHash) {
            TraceLog.info(TAG, StringDecoder.decode(""));
            return 7;
        } else {
            DownloadInfo downloadInfo = findCompletedDownload(req.context, downloadDirPath);
            if (downloadInfo == null || !downloadInfo.isDownloadComplete()) {
                if (downloadInfo == null) {
                    String defaultName = StringDecoder.decode("");
                    String name = req.fileType;
                    if (!TextUtils.isEmpty(finalName) && finalName.endsWith(StringDecoder.decode("")) && !ApkInstaller.isTargetPackage(req.fileType)) {
                        name = StringDecoder.decode("");
                    }
                    if (defaultName.equalsIgnoreCase(name)) {
                        TraceLog.info(TAG, StringDecoder.decode(""));
                        int resolveInstallState = UnknownSourceInstaller.checkConfig(appConfig);
                        if (resolveInstallState != 0) {
                            return resolveInstallState;
                        }
                        req.savePath = filePath;
                        return resolveInstallState;
                    }
                }
                if (downloadInfo != null) {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    return 8;
                } else {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    return 9;
                }
            }
            TraceLog.info(TAG, StringDecoder.decode(""));
            req.savePath = downloadInfo.savePath;
            try {
                req.settingsJson = new JSONObject(downloadInfo.getExtraString());
                return 0;
            } catch (Throwable unused) {
                return 0;
            }
        }
    }

    private static DownloadInfo findDownloadInfo(Context context, String url, File dir) {
        if (context == null || TextUtils.isEmpty(url) || dir == null) {
            return null;
        }
        DownloadFacade2.init(context);
        return DownloadFacade2.queryTask(url, dir.getAbsolutePath());
    }

    public static List<DownloadInfo> getAllDownloads(Context context) {
        DownloadFacade2.init(context);
        return DownloadFacade2.queryByTarget(StringDecoder.decode(""));
    }

    @Deprecated
    public static void setRetryInterval(int seconds) {
        try {
            if (seconds < 0) {
                seconds = 0;
            }
            SdkContext.getConfigJson().put(StringDecoder.decode(""), seconds);
        } catch (Exception ignored) {
        }
    }

    @Deprecated
    public static void setDuration(long timeInMs) {
        if (timeInMs < 0) {
            timeInMs = 0;
        }
        try {
            JSONObject settings = SdkContext.getConfigJson();
            String key = StringDecoder.decode("");
            settings.put(key, timeInMs / 3600000.0d);
        } catch (Exception ignored) {
        }
    }

    public static void handleDownloadStatus(Context activity, int downloadId, int status) {
        switch (status) {
            case -4:
            case -1:
                try {
                    DownloadFacade2.init(activity);
                    DownloadFacade2.resumeDownload(downloadId);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                try {
                    DownloadFacade2.init(activity);
                    DownloadFacade2.pauseDownload(downloadId);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case -3:
                try {
                    ApkInstaller.openDownloadedApp(activity, downloadId, true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case -2:
                try {
                    DownloadFacade2.init(activity);
                    DownloadFacade2.deleteDownload(downloadId);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                return;
        }
    }

    public static boolean tryOpenDownloadedApp(Context context, int taskId) {
        return ApkInstaller.openDownloadedApp(context, taskId, true) == 1;
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public static List<DownloadInfo> getRunningTasks(Context activity) {
        DownloadFacade2.init(activity);
        return DownloadFacade2.queryByName(StringDecoder.decode(""));
    }

    @Deprecated
    public static void setRetryIntervalSec(int timeInMs) {
        try {
            if (timeInMs < 0) {
                timeInMs = 0;
            }
            SdkContext.getConfigJson().put(StringDecoder.decode(""), timeInMs);
        } catch (Exception ignored) {
        }
    }

    @Deprecated
    public static void setDurationHours(long timeInHours) {
        if (timeInHours < 0) {
            timeInHours = 0;
        }
        try {
            JSONObject settings = SdkContext.getConfigJson();
            String key = StringDecoder.decode("");
            settings.put(key, (double) timeInHours);
        } catch (Exception ignored) {
        }
    }

    private static void updateTaskStatus(

            DownloadTaskRecord taskRecord, int value, boolean isNightMode) {
        if (taskRecord == null) {
            return;
        }
        taskRecord.prepare();
        DownloadInfo info = taskRecord.info;
        if (info != null) {
            info.putIntExtra(value);
        }
        if (info != null && isNightMode) {
            info.putFlagExtra(isNightMode);
        }
    }

    public final int startDownload(DownloadRequest request) {
        if (request.context == null) {
            return 0;
        }
        try {
            List<e> headers = request.headers;
            List<e> headerList = new ArrayList<>();
            boolean hasDefaultHeader = false;
            if (headers != null && headers.size() > 0) {
                Iterator<e> iterator = headers.iterator();
                while (iterator.hasNext()) {
                    e header = iterator.next();
                    if (header != null && !TextUtils.isEmpty(header.֏) && !TextUtils.isEmpty(header.ؠ)) {
                        if (header.֏.equals(StringDecoder.decode(""))) {
                            hasDefaultHeader = true;
                        }
                        headerList.add(new e(header.֏, header.ؠ));
                    }
                }
            }
            if (!hasDefaultHeader) {
                headerList.add(new e(StringDecoder.decode(""), DownloadConstants.defaultHeaderValue));
            }
            String url = request.url;
            if (TextUtils.isEmpty(url)) {
                return 0;
            }
            int checkResult;
            try {
                checkResult = checkFileState(request, url);
            } catch (Throwable t) {
                new StringBuilder().append(StringDecoder.decode("")).append(t);
                checkResult = 4;
            }
            TraceLog.info(TAG, StringDecoder.decode("") + checkResult);
            boolean checkPassed = checkResult == 0;
            String name = request.fileName;
            String title = request.name;
            if (TextUtils.isEmpty(name)) {
                name = ApkInstaller.buildFileName(url, title, request.fileType, checkPassed);
            }
            if (name.length() > 255) {
                name = name.substring(name.length() - 255);
            }
            if (TextUtils.isEmpty(title)) {
                title = name;
            }
            String mimeType = request.fileType;
            if (name.endsWith(StringDecoder.decode("")) && !ApkInstaller.isTargetPackage(request.fileType)) {
                mimeType = StringDecoder.decode("");
            }
            String savePath = TextUtils.isEmpty(request.savePath) ? ApkInstaller.getDownloadDir(request.context) : request.savePath;
            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
                int downloadId = SdkContext.compare(url, savePath);
                if (AppConfig.ofJson(request.settingsJson).getBoolean(StringDecoder.decode(""), false)) {
                    DownloadFacade2.init(SdkContext.getContext());
                    DownloadInfo existing = DownloadFacade2.getDownloadInfo(downloadId);
                    if (existing != null) {
                        try {
                            request.settingsJson = new JSONObject(existing.getExtraString());
                        } catch (Throwable ignored) {
                        }
                    }
                }
                AppConfig.bindTaskConfig(downloadId, request.settingsJson);
                boolean force = request.force;
                // A file already on disk without a matching task record has to be downloaded again
                if (!force && HeaderUtils.fileExists(savePath, name)) {
                    DownloadFacade2.init(SdkContext.getContext());
                    if (DownloadFacade2.getDownloadInfo(downloadId) == null) {
                        force = true;
                    }
                }
                DownloadStatusListener notificationListener = request.notificationListener;
                if (notificationListener == null && (request.showNotification || request.alwaysShowNotification)) {
                    if (request.notificationItem != null) {
                        notificationListener = new NotificationTaskListener(request.notificationItem);
                    } else {
                        notificationListener = new NotificationTaskListener(request.context, downloadId, title, savePath, name, request.extra);
                    }
                }
                StatusListener monitor = request.downloadMonitor;
                if (monitor == null) {
                    monitor = new StatusListener() {
                        @Override
                        public final void onStatusChanged(DownloadInfo info, a error, int status) {
                            if (ConfigStore.this.downloadListener != null) {
                                ConfigStore.this.downloadListener.onStatusChanged(info, error, status);
                            }
                        }
                    };
                }
                String extra = request.extra;
                try {
                    JSONObject object;
                    if (!TextUtils.isEmpty(extra)) {
                        object = new JSONObject(extra);
                    } else {
                        object = new JSONObject();
                    }
                    object.put(StringDecoder.decode(""), request.autoInstall);
                    object.put(StringDecoder.decode(""), request.alwaysShowNotification);
                    extra = object.toString();
                } catch (Throwable ignored) {
                }
                boolean showNotification = request.showNotification || request.alwaysShowNotification;
                DownloadTaskRecord task = DownloadFacade2.newBuilder(SdkContext.getContext());
                task.infoBuilder.url = url;
                task.infoBuilder.backupUrls = request.backupUrls;
                task.infoBuilder.fileName = name;
                task.infoBuilder.title = title;
                task.infoBuilder.dirPath = savePath;
                task.infoBuilder.wifiOnly = request.onlyWifi;
                task.infoBuilder.segments = headerList;
                task.segmentRecord = monitor;
                task.infoBuilder.firstChunkSize = request.retryCount;
                task.infoBuilder.chunkSize = request.backupRetryCount;
                task.infoBuilder.notificationEnabled = showNotification;
                task.infoBuilder.extra = extra;
                task.infoBuilder.mimeType = mimeType;
                task.infoBuilder.threadCount = request.maxProgressCount;
                task.infoBuilder.bufferSize = request.progressIntervalMs;
                DownloadStatusListener mainListener = request.statusListener;
                if (mainListener != null) {
                    task = task.addListener(mainListener.hashCode(), mainListener);
                }
                if (notificationListener != null) {
                    task = task.addNotificationListener(notificationListener.hashCode(), notificationListener);
                }
                DownloadTaskCallback callback = request.taskCallback;
                task.fileRecord = callback == null ? null : new DownloadCallback() {
                    public final String getTag() {
                        return callback.getName();
                    }

                    @Override
                    public final void onEvent(int status, DownloadInfo info, String tag, String detail) {
                        if (status != 1 && status != 3) {
                            switch (status) {
                                case 5:
                                case 6:
                                case 7:
                                    break;
                                case 9:
                                    SdkContext.getContext();
                                    return;
                                default:
                                    return;
                            }
                        }
                        info.savePersistExtras();
                    }

                    @Override
                    public final boolean handleInstall(boolean flag) {
                        return callback.isEnabled();
                    }
                };
                task.infoBuilder.forceDownload = force;
                task.infoBuilder.needRetryDelay = request.needRetryDelay;
                task.infoBuilder.needReuseConnection = request.needReuseFirstConnection;
                task.chunkAdjuster = request.chunkAdjustCalculator;
                task.chunkStrategy = request.chunkStrategy;
                task.infoBuilder.ignoreVerify = request.ignoreVerify;
                task.infoBuilder.contentDisposition = request.md5;
                task.infoBuilder.eTag = request.packageName;
                task.infoBuilder.autoResume = request.autoResume;
                task.infoBuilder.iconUrl = request.iconUrl;
                task.infoBuilder.rangeFlag = request.needHttpsDegrade;
                task.infoBuilder.needIndependentProcess = request.needIndependentProcess;
                task.infoBuilder.needChunkDowngradeRetry = request.needChunkDowngrade;
                task.infoBuilder.headConnectionAvailable = request.headConnectionAvailable;
                task.infoBuilder.notificationEventListener = request.notificationEventListener;
                task.saveDir = request.monitorDepend;
                task.retryStrategy = request.retryStrategy;
                task.infoBuilder.enableBackDialog = request.enableBackDialog;
                task.errorRecord = request.fileUriProvider;
                task.diskSpaceHandler = request.diskSpaceHandler;
                task.infoBuilder.addToDownloadManager = request.addToDownloadManager;
                task.completeHandler = request.completeHandler;
                task.infoBuilder.extras = request.settingsJson;
                if (showNotification && request.requestNotificationPermission && request.activity != null && !request.activity.isFinishing() && !NotificationPermissionHelper.isNotificationEnabled()) {
                    final String taskTitle = title;
                    final DownloadTaskRecord pendingTask = task;
                    final int result = checkResult;
                    final boolean passed = checkPassed;
                    // The task starts whether the permission is granted or denied
                    NotificationPermissionHelper.showPermissionDialog(request.activity, new Lifecycle2() {
                        @Override
                        public final void onGranted() {
                            TraceLog.info(TAG, StringDecoder.decode("") + taskTitle);
                            updateTaskStatus(pendingTask, result, passed);
                        }

                        @Override
                        public final void onStop() {
                            TraceLog.info(TAG, StringDecoder.decode("") + taskTitle);
                            updateTaskStatus(pendingTask, result, passed);
                        }
                    });
                } else {
                    TraceLog.info(TAG, StringDecoder.decode("") + title);
                    updateTaskStatus(task, checkResult, checkPassed);
                    DownloadInfo info = task.info;
                }
                return downloadId;
            }
            return 0;
        } catch (Throwable t) {
            DownloadReporter2.report(request.monitorDepend, null, new a(1003, HeaderUtils.buildErrorMessage(t, StringDecoder.decode(""))), 0);
            TraceLog.error(TAG, String.format(StringDecoder.decode(""), t));
            return 0;
        }
    }

    public final DownloadInfo findCompletedDownload(Context ctx, String url) {
        if (TextUtils.isEmpty(url) || ctx == null) {
            return null;
        }
        try {
            DownloadInfo result = findDownloadInfo(ctx, url, getDownloadDir());
            if (result == null) {
                result = findDownloadInfo(ctx, url, ctx.getFilesDir());
            }
            if (result == null) {
                result = findDownloadInfo(ctx, url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }
            boolean isLimitReached = AppConfig.getEmpty().getBoolean(StringDecoder.decode(""), false);
            if (result != null || !isLimitReached) {
                return result;
            }
            DownloadFacade2.init(ctx);
            List<DownloadInfo> queryByUrl = DownloadFacade2.queryByUrl(url);
            if (queryByUrl != null) {
                Iterator<DownloadInfo> it = queryByUrl.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    result = it.next();
                    if (result != null && result.isDownloadComplete()) {
                        return result;
                    }
                }
            }
            return null;
        } catch (Throwable ex) {
            TraceLog.info(TAG, String.format(StringDecoder.decode(""), ex.getMessage()));
            return null;
        }
    }

    public final File getDownloadDir() {
        if (TextUtils.isEmpty(downloadDirPathOverride)) {
            return null;
        }
        File downloadDir = null;
        try {
            downloadDir = new File(downloadDirPathOverride);
            if (downloadDir.exists()) {
                if (downloadDir.isDirectory()) {
                    return downloadDir;
                } else if (downloadDir.delete()) {
                    downloadDir.mkdirs();
                }
            } else downloadDir.mkdirs();
        } catch (Exception ignore) {
        }
        return downloadDir;
    }
}
