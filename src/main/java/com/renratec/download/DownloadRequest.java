package com.renratec.download;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.downloader.constants.Priority;
import com.ss.android.socialbase.downloader.model.e;

import java.util.List;

import org.json.JSONObject;

/** One download as its callers hand it to DownloadTaskManager.submit (ConfigStore.startDownload). */
public final class DownloadRequest {
    public Context context;
    public String url;
    public Activity activity;
    public String name;
    public String fileName;
    public String fileType;
    public String savePath;
    public String extra;
    public List<e> headers;
    public List<String> backupUrls;
    public JSONObject settingsJson;
    public boolean showNotification;
    public boolean alwaysShowNotification;
    public boolean requestNotificationPermission;
    public boolean autoInstall;
    public boolean force;
    public boolean onlyWifi;
    public boolean paused;
    public boolean autoResume;
    public String md5;
    public String iconUrl;
    public String packageName;
    public long expectFileLength;
    public int retryCount;
    public int backupRetryCount;
    public int maxProgressCount;
    public int progressIntervalMs;
    public boolean needPostProgress;
    public boolean needDefaultHttpService;
    public boolean needRetryDelay;
    public boolean needHttpsDegrade;
    public boolean needChunkDowngrade;
    public boolean needReuseChunkRunnable;
    public boolean needReuseFirstConnection;
    public boolean needIndependentProcess;
    public boolean headConnectionAvailable;
    public boolean ignoreVerify;
    public boolean enableBackDialog;
    public boolean addToDownloadManager;
    public DownloadTaskCallback taskCallback;
    public String retryDelayTimeArray;
    public DownloadStatusListener statusListener;
    public DownloadStatusListener notificationListener;
    public BaseDownloadNotifier notificationItem;
    public StatusListener downloadMonitor;
    public DataProvider monitorDepend;
    public UriResolver fileUriProvider;
    public Buffer3 chunkAdjustCalculator;
    public ChunkStrategy chunkStrategy;
    public RetryStrategy retryStrategy;
    public DiskSpaceHandler diskSpaceHandler;
    public CompleteHandler completeHandler;
    public NotificationEventListener notificationEventListener;
    public boolean chunked;
    public String redirectUrl;
    public boolean sdkManaged;
    public boolean extraFlag;
    public boolean autoRetry;
    public Priority priority;
    public boolean acceptRanges;
    public boolean cancelled;
    public boolean chunkEnabled;
    public String contentDisposition;

    public DownloadRequest(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }
}
