package com.renratec.download;

import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TaskController implements WeakHandler.MessageListener {
    long taskId;
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    StatusListener statusListener;
    DownloadTaskCache.ModelBundle taskInfo;
    boolean ready = false;

    public interface StatusListener {
        void onStatusChanged(DownloadInfo downloadInfo);
    }

    static final class StatusForwarder extends DownloadLogger {
        private WeakHandler handler;

        StatusForwarder(WeakHandler weakHandler) {
            this.handler = weakHandler;
        }

        private void sendStatus(DownloadInfo downloadInfo, int status) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = downloadInfo;
            message.arg1 = status;
            this.handler.sendMessage(message);
        }

        @Override
        public final void onDownloadPrepare(DownloadInfo downloadInfo) {
            sendStatus(downloadInfo, 1);
        }

        @Override
        public final void onPrepareError(DownloadInfo downloadInfo, a error) {
            sendStatus(downloadInfo, -1);
        }

        @Override
        public final void onDownloadStart(DownloadInfo downloadInfo) {
            sendStatus(downloadInfo, 2);
        }

        @Override
        public final void onDownloadPause(DownloadInfo downloadInfo) {
            sendStatus(downloadInfo, 4);
        }

        @Override
        public final void onDownloadSuccess(DownloadInfo downloadInfo) {
            sendStatus(downloadInfo, -2);
        }

        @Override
        public final void onDownloadCancel(DownloadInfo downloadInfo) {
            sendStatus(downloadInfo, -3);
        }

        @Override
        public final void onDownloadRetry(DownloadInfo downloadInfo) {
            sendStatus(downloadInfo, -4);
        }
    }

    public static String resolveDownloadDir(String url, String preferredDir, AppConfig appConfig) {
        DownloadInfo findInfo = ConfigStore.getInstance().findCompletedDownload(ServiceLocator.getContext(), url);
        if (findInfo != null) {
            return findInfo.savePath;
        }
        if (!TextUtils.isEmpty(preferredDir)) {
            return preferredDir;
        }
        String downloadDir = null;
        try {
            downloadDir = ApkInstaller.getDownloadDir(ServiceLocator.getContext());
        } catch (Exception unused) {
        }
        if (appConfig.getInt(StringDecoder.decode(""), 0) == 1) {
            return downloadDir;
        }
        File filesDir = ServiceLocator.getContext().getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        if (filesDir.exists() && filesDir.isDirectory()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (appConfig.getInt(StringDecoder.decode(""), 0) != 1) {
                if (!RomDetector2.isSpecialRom()) {
                    return downloadDir;
                }
            }

            // Only Android 5.0 to 7.1 falls back to the app's private files directory
            if (sdkInt >= 21 && sdkInt <= 25 && DeviceSecurityUtils.isSecureDevice()) {
                 return filesDir.getPath();
            }
        }
        return downloadDir;
    }

    public static List<DownloadSettings> collectCallbacks(Map<Integer, Object> map) {
        ArrayList callbacks = new ArrayList();
        if (map == null || map.isEmpty()) {
            return callbacks;
        }
        Iterator<Object> it = map.values().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (!(next instanceof DownloadSettings)) {
                if (!(next instanceof SoftReference) || !(((SoftReference) next).get() instanceof DownloadSettings)) {
                    continue;
                }
                next = ((SoftReference) next).get();
            }
            callbacks.add((DownloadSettings) next);
        }
        return callbacks;
    }

    private void requestStoragePermission(TaskCallback2 resultCallback) {
        if (PermissionHelper.hasPermission(StringDecoder.decode(""))) {
            resultCallback.onSuccess();
        } else {
            PermissionHelper.requestPermissions(new String[]{StringDecoder.decode("")}, new PermissionHelper.Callback() {
                @Override
                public final void onComplete() {
                    if (resultCallback != null) {
                        resultCallback.onSuccess();
                    }
                }

                @Override
                public final void onResult(String str) {
                    if (resultCallback != null) {
                        resultCallback.onError(str);
                    }
                }
            });
        }
    }

    private boolean shouldPauseForNetwork() {
        return ApkFileHelper.isApkDownload(this.taskInfo.taskInfo) && !AdTypeChecker.isStyleSpecial(this.taskInfo.networkSetting.getPosition());
    }

    private void scheduleRetryMessage() {
        Message message = Message.obtain();
        message.what = 1;
        this.handler.sendMessageDelayed(message, 1200L);
    }

    public final int getNetworkFlag(boolean isWifi) {
        if (shouldPauseForNetwork() && isWifi) {
            return 1;
        }
        return 0;
    }

    final void storeCurrentInfo() {
        if (AdTypeChecker.isStyleOneOrTwo(this.taskInfo.networkSetting.getPosition()) && this.taskInfo.taskInfo.getListener() != null) {
            CacheManager.getInstance().store(this.taskInfo.taskInfo.getListener());
        }
    }

    public final void initTask(long id) {
        this.taskId = id;
        this.taskInfo = DownloadTaskCache.Holder.getInstance().getModelBundle(id);
        if (this.taskInfo.isValid()) {
            Logger2.logStack();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                BooleanSupplier reportSwitch = ServiceLocator.eventListener;
                if (reportSwitch != null && reportSwitch.isEnabled()) {
                    EventReporter.Holder.getInstance();
                    EventReporter.report(StringDecoder.decode(""), this.taskInfo);
                    return;
                }
                return;
            default:
                return;
        }
    }

    final void checkDataPath(final TaskCallback2 resultCallback) {
        if (TextUtils.isEmpty(this.taskInfo.taskInfo.getChecksum()) || !this.taskInfo.taskInfo.getChecksum().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            requestStoragePermission(new TaskCallback2() {
                @Override
                public final void onSuccess() {
                    resultCallback.onSuccess();
                }

                @Override
                public final void onError(String str) {
                    ServiceLocator.getNotifier().showMessage(ServiceLocator.getContext(), StringDecoder.decode(""));
                    EventReporter.Holder.getInstance();
                    EventReporter.report(TaskController.this.taskId, 1, null);
                    resultCallback.onError(str);
                }
            });
        } else {
            resultCallback.onSuccess();
        }
    }

    final void bindTask(DownloadInfo downloadInfo) {
        if (this.taskInfo.taskInfo == null) {
            return;
        }
        if (downloadInfo == null || downloadInfo.getDownloadId() == 0) {
        } else {
            int status = downloadInfo.getStatusCode();
            if (status == -1 || status == -4 || AdTypeChecker.isAdTask(this.taskInfo.taskInfo)) {
                EventReporter.Holder.getInstance();
                EventReporter.report(this.taskId, 2);
            }
            switch (status) {
                case -4:
                case -1:
                    ensureStatusListener();
                    DownloadTaskCache.Holder.getInstance().saveResponse(new StoredResponse(this.taskInfo.taskInfo, this.taskInfo.settings, this.taskInfo.networkSetting, downloadInfo.getDownloadId()));
                    break;
                case -3:
                    if (ApkFileHelper.isApkDownload(this.taskInfo.taskInfo)) {
                        Logger2.logStack();
                        return;
                    } else {
                        EventReporter.Holder.getInstance();
                        EventReporter.report(this.taskId, 5, null);
                        scheduleRetryMessage();
                        break;
                    }
                case -2:
                    EventReporter.Holder.getInstance();
                    EventReporter.report(this.taskId, 4, null);
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    EventReporter.Holder.getInstance();
                    EventReporter.report(this.taskId, 3, null);
                    return;
            }
        }
    }

    final void notifyCallbacks(DownloadInfo downloadInfo, DownloadInfoSnapshot downloadInfoSnapshot, List<DownloadSettings> callbacks) {
        if (callbacks.isEmpty()) {
            return;
        }
        if (downloadInfo == null || downloadInfoSnapshot == null) {
            for (DownloadSettings downloadSettings : callbacks) {
                downloadSettings.onCancel();
            }
            return;
        }
        try {
            if (downloadInfo.totalBytes > 0) {
                downloadInfo.getDownloadedBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        downloadInfoSnapshot.update(downloadInfo);
        for (DownloadSettings downloadSettings : callbacks) {
            // Only the APK cases that break out of the switch get the update callback
            switch (downloadInfo.getStatusCode()) {
                case -4:
                    if (ApkFileHelper.isApkDownload(this.taskInfo.taskInfo)) {
                        downloadInfoSnapshot.chunkIndex = -3;
                        break;
                    }
                    downloadSettings.onCancel();
                    continue;
                case -3:
                    if (!ApkFileHelper.isApkDownload(this.taskInfo.taskInfo)) {
                        downloadSettings.onDownloadFinished(downloadInfoSnapshot);
                        continue;
                    } else {
                        break;
                    }
                case -2:
                    downloadSettings.onDownloadPaused(downloadInfoSnapshot);
                    continue;
                case -1:
                    downloadSettings.onDownloadFailed(downloadInfoSnapshot);
                    continue;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    downloadSettings.onDownloadActive(downloadInfoSnapshot);
                    continue;
                default:
                    continue;
            }
            downloadSettings.onRetry(downloadInfoSnapshot);
        }
    }

    final void ensureStatusListener() {
        if (this.statusListener == null) {
            this.statusListener = new StatusListener() {
                @Override
                public final void onStatusChanged(DownloadInfo downloadInfo) {
                    EventReporter.Holder.getInstance();
                    EventReporter.report(TaskController.this.taskId, 2, downloadInfo);
                }
            };
        }
    }
}
