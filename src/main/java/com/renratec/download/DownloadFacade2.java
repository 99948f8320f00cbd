package com.renratec.download;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import com.app.download.HeaderUtils;

public class DownloadFacade2 {

    // 单例实例，使用volatile保证线程安全和可见性
    private static volatile DownloadFacade2 instance = null;

    private DownloadFacade2() {
        // 私有构造函数，防止外部实例化
    }

    private DownloadFacade2(NotifierConfig notifierConfig) {
        SdkContext.configure(notifierConfig);
    }

    public static DownloadFacade2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadFacade2.class) {
                if (instance == null) {
                    SdkContext.init(context);
                    instance = new DownloadFacade2();
                }
            }
        }
        return instance;
    }



    public final boolean isTaskInQueue(int taskId) {
        if (FeatureFlags.isEnabled(4194304)) {
            synchronized (DownloadFacade2.this) {
                return DownloadController.getInstance().isResumable(taskId);
            }
        }
        return DownloadController.getInstance().isResumable(taskId);
    }

    // 合并两个存储中的查询结果
    public static List<DownloadInfo> queryByUrl(String url) {
        DownloadController.getInstance();
        SparseArray<DownloadInfo> taskMap = new SparseArray<>();

        DownloadStore2 mainStore = ProxyFactory.getStore(false);
        List<DownloadInfo> mainTasks = (mainStore != null)
            ? mainStore.queryTasksByHost(url) : null;

        DownloadStore2 cacheStore = ProxyFactory.getStore(true);
        return DownloadController.mergeDownloadInfos(mainTasks,
            (cacheStore != null) ? cacheStore.queryTasksByHost(url) : null, taskMap);
    }

    public static List<DownloadInfo> queryByTarget(String targetPath) {
        DownloadController.getInstance();
        SparseArray<DownloadInfo> taskMap = new SparseArray<>();

        DownloadStore2 mainStore = ProxyFactory.getStore(false);
        List<DownloadInfo> mainTasks = (mainStore != null)
            ? mainStore.queryTasksByPath(targetPath) : null;

        DownloadStore2 cacheStore = ProxyFactory.getStore(true);
        return DownloadController.mergeDownloadInfos(mainTasks,
            (cacheStore != null) ? cacheStore.queryTasksByPath(targetPath) : null, taskMap);
    }

    @Deprecated
    public static void addListener(int taskId, DownloadStatusListener listener) {
        if (listener == null) {
            return;
        }
        DownloadController.getInstance().submitTask(taskId, listener, h.֏, true);
    }

    public static DownloadFacade2 init(Context context) {
        return getInstance(context);
    }

    public final void launchService() {
        SdkContext.start();
    }

    public static synchronized void init(NotifierConfig config) {
        if (instance == null) {
            instance = new DownloadFacade2(config);
        } else {
            SdkContext.configure(config);
        }
    }


    public static void removeTasks(List<String> taskUrls) {
        DownloadController.getInstance();
        DownloadController.removeTasks(taskUrls);
    }

    public static boolean containsDownload(DownloadInfo info) {
        DownloadController controller = DownloadController.getInstance();
        if (info == null) {
            return false;
        }
        DownloadStore2 store = controller.getEngine(info.getDownloadId());
        if (store == null) {
            return false;
        }
        return store.insertTask(info);
    }

    public static DownloadTaskRecord newBuilder(Context context) {
        getInstance(context);
        return new DownloadTaskRecord();
    }

    public static boolean isDownloadCompleted(int downloadId) {
        DownloadStore2 store = DownloadController.getInstance().getEngine(downloadId);
        return store != null && store.hasPendingTasks();
    }

    public static void pauseDownload(int taskId) {
        DownloadController controller = DownloadController.getInstance();
        if (HeaderUtils.isServiceAvailable()) {
            if (FeatureFlags.isEnabled(8388608)) {
                DownloadStore2 cacheStore = ProxyFactory.getStore(true);
                if (cacheStore != null) {
                    cacheStore.setTaskFlag(taskId, true);
                }
                DownloadStore2 mainStore = ProxyFactory.getStore(false);
                if (mainStore != null) {
                    mainStore.setTaskFlag(taskId, true);
                }
                return;
            }
            DownloadStore2 mainStore = ProxyFactory.getStore(false);
            if (mainStore != null) {
                mainStore.setTaskFlag(taskId, true);
            }
            DownloadStore2 cacheStore = ProxyFactory.getStore(true);
            if (cacheStore != null) {
                cacheStore.setTaskFlag(taskId, true);
            }
            return;
        }
        DownloadStore2 store = controller.getEngine(taskId);
        if (store != null) {
            store.setTaskFlag(taskId, true);
        }
        DownloadStore2 cacheStore = ProxyFactory.getStore(true);
        if (cacheStore != null) {
            cacheStore.setStatus(2, taskId);
        }
    }

    public static void deleteDownload(int taskId) {

        DownloadController controller = DownloadController.getInstance();
        DownloadStore2 store = controller.getEngine(taskId);

        if (store == null) {
            return;
        }

        store.cancelTask(taskId);
    }

    @Deprecated
    public static void cancelDownloadSilently(int taskId) {
        DownloadController controller = DownloadController.getInstance();
        h pausedStatus = h.֏;
        DownloadStore2 store = controller.getEngine(taskId);
        if (store != null)
            store.restoreSegment(taskId, 0, null, pausedStatus, true);
    }

    public static UriResolver getDownloadStatistics(int downloadId) {
        DownloadController controller = DownloadController.getInstance();
        DownloadStore2 store = controller.getEngine(downloadId);
        if (store == null) {
            return null;
        }
        return store.getUriResolver(downloadId);
    }

    public static int getDownloadStatus(int downloadId) {
        DownloadController controller = DownloadController.getInstance();
        DownloadStore2 store = controller.getEngine(downloadId);
        if (store == null) {
            return 0;
        }
        return store.getTaskStatus(downloadId);
    }

    public static boolean isDownloadRunning(int taskId) {
        DownloadStore2 store = DownloadController.getInstance()
                .getEngine(taskId);
        if (store == null) {
            return false;
        }
        return store.isTaskDownloaded(taskId);
    }

    public static DownloadInfo queryTask(String taskUrl, String target) {
        DownloadController controller = DownloadController.getInstance();
        int taskId = SdkContext.compare(taskUrl, target);
        DownloadStore2 store = controller.getEngine(taskId);
        if (store == null) {
            return null;
        }
        return store.getTask(taskId);
    }

    public static List<DownloadInfo> queryAll(String key) {
        DownloadController.getInstance();
        return DownloadController.queryDownloadInfos(key);
    }

    public static void clearAll() {
        DownloadController.getInstance();
        DownloadController.clearAll();
    }

    public static void resumeDownload(int taskId) {
        DownloadStore2 store = DownloadController.getInstance().getEngine(taskId);
        if (store != null) {
            store.resumeTask(taskId);
        }
    }

    public static void retryDownload(int taskId) {
        DownloadStore2 store = DownloadController.getInstance().getEngine(taskId);
        if (store != null) {
            store.stopTask(taskId);
        }
    }

    public static DownloadInfo getDownloadInfo(int downloadId) {
        DownloadController controller = DownloadController.getInstance();
        DownloadStore2 store = controller.getEngine(downloadId);
        // 检查会话是否存在
        if (store == null) {
            return null;
        }

        // 从会话中获取状态数据

        return store.getTask(downloadId);
    }

    public static DownloadCallback getDownloadConfig(int downloadId) {
        DownloadController controller = DownloadController.getInstance();
        DownloadStore2 store = controller.getEngine(downloadId);
        // 检查会话是否存在
        if (store == null) {
            return null;
        }

        return store.getCallback(downloadId);
    }

    public static void restartDownload(int taskId) {
        DownloadController controller = DownloadController.getInstance();
        DownloadStore2 store = controller.getEngine(taskId);
        if (store != null)
            store.setFlag(taskId, true);
    }

    public static List<DownloadInfo> queryByName(String name) {
        DownloadController.getInstance();
        SparseArray<DownloadInfo> taskMap = new SparseArray<>();

        DownloadStore2 mainStore = ProxyFactory.getStore(false);
        List<DownloadInfo> mainTasks = (mainStore != null)
                ? mainStore.queryTasksByTag(name) : null;

        DownloadStore2 cacheStore = ProxyFactory.getStore(true);
        return DownloadController.mergeDownloadInfos(mainTasks,
                (cacheStore != null) ? cacheStore.queryTasksByTag(name) : null, taskMap);
    }
}
