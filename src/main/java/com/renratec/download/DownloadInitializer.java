package com.renratec.download;

import android.content.Context;
import android.content.IntentFilter;

import com.ss.android.socialbase.downloader.downloader.DownloadReceiver;

public class DownloadInitializer {

    private static volatile DownloadInitializer instance = null;
    public AdEventSink dispatcher = DownloadDispatcher2.getInstance();
    public ConfigSetter configSetter = new ConfigBuilderImpl();
    public UriHandler downloadService;
    private long createTime = System.currentTimeMillis();
    private DownloadReporter settings;

    private DownloadInitializer(Context context) {

        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // 初始化全局上下文
        ServiceLocator.context = context.getApplicationContext();

        DownloadFacade2.getInstance(ServiceLocator.getContext());

        DownloadTaskCache.Holder.getInstance().init();

        ConfigStore downloadManager = ConfigStore.getInstance();
        Context appContext = ServiceLocator.getContext();
        StringDecoder.decode("");

        downloadManager.configFactory = new AlertDialogFactory();
        downloadManager.taskStore = new TaskStore(context);
        downloadManager.downloadListener = new DownloadMonitorListener();

        if (appContext != null && !ConfigStore.debugEnabled) {
            SdkContext.init(appContext);
            SdkContext.setTaskStore(new DownloadRetryManager());

            // 注册广播接收器（仅一次）
            if (!ConfigStore.verboseLogging) {
                if (downloadManager.downloadReceiver == null) {
                    downloadManager.downloadReceiver = new DownloadReceiver();
                }
                try {
                    IntentFilter filter1 = new IntentFilter();
                    filter1.addAction(StringDecoder.decode(""));
                    filter1.addAction(StringDecoder.decode(""));
                    filter1.addAction(StringDecoder.decode(""));

                    IntentFilter filter2 = new IntentFilter();
                    filter2.addAction(StringDecoder.decode(""));
                    filter2.addAction(StringDecoder.decode(""));
                    filter2.addDataScheme(StringDecoder.decode(""));

                    IntentFilter filter3 = new IntentFilter();
                    filter3.addAction(StringDecoder.decode(""));
                    filter3.addDataScheme(StringDecoder.decode(""));

                    SdkContext.getContext().registerReceiver(downloadManager.downloadReceiver, filter1);
                    SdkContext.getContext().registerReceiver(downloadManager.downloadReceiver, filter2);
                    SdkContext.getContext().registerReceiver(downloadManager.downloadReceiver, filter3);
                    ConfigStore.verboseLogging = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            ConfigStore.debugEnabled = true;
        }

        // 设置状态监听器
        ConfigStore.getInstance().statusListener = new TaskStatsReporter();
    }

    public static DownloadInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInitializer.class) {
                if (instance == null) {
                    instance = new DownloadInitializer(context);
                }
            }
        }
        return instance;
    }

    public final DownloadReporter getReporter() {
        // 懒加载
        if (settings == null) {
            settings = DownloadReporter.init();
        }
        return settings;
    }

    public static String getConfigKey() {
        return StringDecoder.decode("");
    }

    public static void registerCallbacks() {
        ThreadPoolHolder exec = ThreadPoolHolder.getInstance();
        exec.execute(new ThreadPoolHolderTask(exec));
    }

    public final void enqueue(Context context, int taskId, DownloadSettings config, TaskInfo taskInfo) {
        dispatcher.enqueue(context, taskId, config, taskInfo);
    }

    public final void addListener(LifecycleListener listener) {
        dispatcher.addListener(listener);
    }

    public final void cancelTag(String tag) {
        dispatcher.cancel(tag);
    }

    public final void setLimit(String limit, int version) {
        dispatcher.recycle(limit, version);
    }
}
