package com.renratec.download;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.socialbase.downloader.b.d;
import com.ss.android.socialbase.downloader.downloader.DownloadReceiver;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.e;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;
import com.app.download.HeaderUtils;

public class SdkContext {
    // 全局Context
    private static volatile Context appContext;
    // 下载持久化
    private static volatile DownloadInfoDao dao;
    private static volatile StringComparator comparator;
    private static volatile LogConfig2 logConfig;
    private static volatile DownloadFilter downloadFilter;
    private static volatile DownloadTaskManager3 taskManager;
    private static volatile FileRepository fileRepository;
    private static volatile FileRepository secondaryFileRepository;
    private static volatile Fetcher fetcher;
    private static volatile IDownloadQuery downloadQuery;
    private static volatile Fetcher secondaryFetcher;
    private static volatile IDownloadQuery secondaryDownloadQuery;
    private static volatile DownloadTaskStore taskStore;
    private static volatile ExecutorService downloadExecutor;
    private static volatile ExecutorService networkExecutor;
    private static volatile ExecutorService taskExecutor;
    private static volatile ExecutorService backgroundExecutor;
    private static volatile Buffer3 buffer;
    private static volatile DownloadReceiver receiver;
    private static volatile FileNameResolver fileNameResolver;
    private static volatile Info info;
    private static volatile List<SizeListener> sizeListeners = new ArrayList<>();
    private static volatile AlarmManager alarmManager;
    private static volatile boolean initialized = false;
    private static volatile OkHttpClient httpClient = null;
    private static boolean receiverRegistered = false;
    private static int downloadThreads;
    private static boolean hasFetcher;
    private static int configFlags;
    private static JSONObject configJson;
    private static Marker2 marker;

    // 线程池线程数
    private static final int DEFAULT_THREADS = Runtime.getRuntime().availableProcessors() + 1;
    private static final int IO_THREADS = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private static final int TASK_THREADS = Runtime.getRuntime().availableProcessors() + 1;
    private static int maxRequests = 8192;
    private static volatile List<Marker4> markers = new ArrayList<>();
    private static volatile boolean configured = false;
    private SdkContext() {
    }

    public static int compareInfo(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        return compare(info.baseUrl, info.savePath);
    }

    public static int compare(String basePath, String savePath) {
        StringComparator stringComparator = getStringComparator();
        return stringComparator == null ? 0 : stringComparator.compare(basePath, savePath);
    }

    public static ReadableResource fetch(boolean closed, String path, List<e> headers) throws a {
        try {
            Fetcher fetcher = getFetcher();
            if (fetcher == null && !closed) {
                throw new a(1022, new IOException(StringDecoder.decode("")));
            }
            ReadableResource fetched = null;
            IOException fetchException;
            if (fetcher != null) {
                try {
                    fetched = fetcher.fetch(path, headers);
                    fetchException = null;
                } catch (IOException caught) {
                    fetchException = caught;
                }
            } else {
                fetchException = null;
            }
            if (closed && fetched == null && (fetcher == null || fetcher.getClass() != HttpFetcher.class)) {
                Fetcher secondaryFetcher = getSecondaryFetcher();
                if (secondaryFetcher != null) {
                    fetched = secondaryFetcher.fetch(path, headers);
                }
            }
            if (fetched == null && fetchException != null) {
                throw fetchException;
            }
            return fetched;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Store query(String url, List<e> headers) {
        try {
            IDownloadQuery primaryQuery = getDownloadQuery();
            Store queryResult = null;
            IOException queryException;

            if (primaryQuery != null) {
                try {
                    // the query may fail with an IOException it does not declare
                    if (false) {
                        throw (IOException) null;
                    }
                    queryResult = primaryQuery.query(url, headers);
                    queryException = null;
                } catch (IOException caught) {
                    queryException = caught;
                }
            } else {
                queryException = null;
            }

            if (null == queryResult) {
                IDownloadQuery secondaryQuery = getSecondaryDownloadQuery();
                if (null != secondaryQuery) {
                    queryResult = secondaryQuery.query(url, headers);
                }
            }

            if (null == queryResult && null != queryException) {
                throw queryException;
            }
            return queryResult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    // 初始化
    public static synchronized void start() {

        if (initialized) {
            return;
        }
        initialized = true;
        try {
            // 初始化下载服务
            Intent intent = new Intent(getContext(), DownloadHandleService.class);
            intent.setAction(StringDecoder.decode(""));
            getContext().startService(intent);
            if (!HeaderUtils.isRemoteProcess()) {
                ProxyFactory.create(true).apply();
            }
            return;
        } catch (Throwable error) {
            initialized = false;
            error.printStackTrace();
        }
    }

    public static synchronized void init(Context context) {
        if (context == null || appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        ActivityTracker.getInstance().register();
    }

    public static synchronized void release() {
        if (receiverRegistered && appContext != null && receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (Throwable error) {
                error.printStackTrace();
            }
            receiverRegistered = false;
        }
    }

    public static void addSizeListener(SizeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (sizeListeners) {
            sizeListeners.add(listener);
        }
    }

    public static synchronized void setTaskStore(DownloadTaskStore taskStore) {
        if (taskStore == null) {
            return;
        }
        SdkContext.taskStore = taskStore;
        if (dao instanceof DownloadDispatcher) {
            ((DownloadDispatcher) dao).recoverTasks();
        }
    }

    static synchronized void configure(NotifierConfig config) {
        if (configured) {
            TraceLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        boolean isInitialized = initialized;
        if (config != null) {
            init(config.context);
            DownloadInfoDao configuredDao = config.dispatcher;
            if (configuredDao != null) {
                dao = configuredDao;
            }
            StringComparator pathStorage = config.storage;
            if (pathStorage != null) {
                comparator = pathStorage;
            }
            LogConfig2 logSwitcher = config.logger;
            if (logSwitcher != null) {
                logConfig = logSwitcher;
            }
            DownloadFilter configuredFilter = config.connector;
            if (configuredFilter != null) {
                downloadFilter = configuredFilter;
            }
            int threads = config.timeoutMs;
            if (threads > 0) {
                downloadThreads = threads;
            }
            Fetcher configuredFetcher = config.callback;
            if (configuredFetcher != null) {
                fetcher = configuredFetcher;
            }
            hasFetcher = fetcher != null;
            IDownloadQuery configuredQuery = config.scheduler;
            if (configuredQuery != null) {
                downloadQuery = configuredQuery;
            }
            addSizeListener(config.interceptor);
            ExecutorService configuredDownloadExecutor = config.networkExecutor;
            if (configuredDownloadExecutor != null) {
                downloadExecutor = configuredDownloadExecutor;
            }
            ExecutorService configuredNetworkExecutor = config.ioExecutor;
            if (configuredNetworkExecutor != null) {
                networkExecutor = configuredNetworkExecutor;
            }
            ExecutorService configuredTaskExecutor = config.taskExecutor;
            if (configuredTaskExecutor != null) {
                taskExecutor = configuredTaskExecutor;
            }
            ExecutorService configuredBackgroundExecutor = config.backgroundExecutor;
            if (configuredBackgroundExecutor != null) {
                backgroundExecutor = configuredBackgroundExecutor;
            }
            Info options = config.options;
            if (options != null) {
                info = options;
            }
            int requests = config.maxRequests;
            if (requests > 1024) {
                maxRequests = requests;
            }
            Buffer3 configChecker = config.buffer;
            if (configChecker != null) {
                buffer = configChecker;
            }
            if (config.closed) {
                initialized = true;
            }
            configFlags = config.configFlags;
            JSONObject json = config.configJson;
            if (configJson != json) {
                if (json == null) {
                    json = new JSONObject();
                }
                configJson = json;
                AppConfig.reset();
            }
        }
        if (dao == null) {
            dao = new DownloadDispatcher();
        }
        if (fileRepository == null) {
            fileRepository = new DefaultFileRepository();
        }
        if (secondaryFileRepository == null) {
            secondaryFileRepository = new SecondaryFileRepository();
        }
        if (comparator == null) {
            comparator = new DefaultFileChecker();
        }
        if (taskManager == null) {
            taskManager = new TaskScheduler();
        }
        if (logConfig == null) {
            logConfig = new DefaultLogConfig();
        }
        if (buffer == null) {
            buffer = new RetryCountAdjuster();
        }
        if (fileNameResolver == null) {
            fileNameResolver = new DefaultFileNameResolver();
        }
        if (downloadThreads <= 0 || downloadThreads > DEFAULT_THREADS) {
            downloadThreads = DEFAULT_THREADS;
        }

        if (receiver == null) {
            receiver = new DownloadReceiver();
        }
        if (!receiverRegistered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode(""));
                appContext.registerReceiver(receiver, intentFilter);
                receiverRegistered = true;
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }

        if (initialized && !isInitialized && !HeaderUtils.isRemoteProcess()) {
            ProxyFactory.create(true).apply();
        } else if (HeaderUtils.isMainThread()) {
            ExecutorService executor = getNetworkExecutor();
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        Context context = SdkContext.getContext();
                        if (context != null) {
                            HeaderUtils.getProcessName(context);
                        }
                    }
                });
            }
        } else {
            Context context = getContext();
            if (context != null) {
                HeaderUtils.getProcessName(context);
            }
        }
        ConfigLoader.load();
        configured = true;
    }

    public static void clearMarkers(d event) {
        synchronized (markers) {
            if (markers == null) {
                return;
            }
            for (Marker4 item : markers) {
                if (!(item == null || event == d.ؠ)) {
                    d cleared = d.ހ;
                }
            }
            markers.clear();
        }
    }

    public static synchronized boolean isInitialized() {
        boolean result;
        synchronized (SdkContext.class) {
            result = initialized;
        }
        return result;
    }

    public static List<SizeListener> getSizeListeners() {
        List<SizeListener> listeners;
        synchronized (sizeListeners) {
            listeners = sizeListeners;
        }
        return listeners;
    }

    public static AlarmManager getAlarmManager() {
        AlarmManager manager = alarmManager;
        if (manager == null) {
            synchronized (SdkContext.class) {
                manager = alarmManager;
                if (manager == null && appContext != null) {
                    manager = (AlarmManager) appContext.getSystemService(StringDecoder.decode(""));
                    alarmManager = manager;
                }
            }
        }
        return manager;
    }

    public static synchronized Info getInfo() {
        Info result;
        synchronized (SdkContext.class) {
            result = info;
        }
        return result;
    }

    public static ExecutorService getDownloadExecutor() {
        if (downloadExecutor == null) {
            synchronized (SdkContext.class) {
                if (downloadExecutor == null) {
                    if (downloadThreads <= 0 || downloadThreads > DEFAULT_THREADS) {
                        downloadThreads = DEFAULT_THREADS;
                    }
                    int threads = downloadThreads;
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threads, threads, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                    downloadExecutor = threadPoolExecutor;
                }
            }
        }
        return downloadExecutor;
    }

    public static ExecutorService getNetworkExecutor() {
        if (networkExecutor == null) {
            synchronized (SdkContext.class) {
                if (networkExecutor == null) {
                    int threads = IO_THREADS;
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threads, threads, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                    networkExecutor = threadPoolExecutor;
                }
            }
        }
        return networkExecutor;
    }

    public static ExecutorService getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            synchronized (SdkContext.class) {
                if (backgroundExecutor == null) {
                    int threads = IO_THREADS;
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threads, threads, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                    backgroundExecutor = threadPoolExecutor;
                }
            }
        }
        return backgroundExecutor;
    }

    public static ExecutorService getTaskExecutor() {
        if (taskExecutor == null) {
            synchronized (SdkContext.class) {
                if (taskExecutor == null) {
                    int threads = TASK_THREADS;
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threads, threads, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                    taskExecutor = threadPoolExecutor;
                }
            }
        }
        return taskExecutor;
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (SdkContext.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    OkHttpClient.Builder timedBuilder = builder.connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS);
                    timedBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).dispatcher(new Dispatcher(getNetworkExecutor())).followRedirects(true).protocols(Collections.singletonList(Protocol.HTTP_1_1));
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }

    public static synchronized DownloadTaskStore getTaskStore() {
        DownloadTaskStore result;
        synchronized (SdkContext.class) {
            result = taskStore;
        }
        return result;
    }

    /** The store of this process's engine hands its tasks to the in-memory cache of the download store. */
    public static Notifier getNotifier() {
        DownloadInfoDao infoDao = getDownloadInfoDao();
        return infoDao instanceof DownloadDispatcher ? ((DownloadDispatcher) infoDao).notifier : null;
    }

    public static Notifier getNotifierCompat() {
        return getNotifier();
    }

    public static DownloadInfoDao getDownloadInfoDao() {
        if (dao == null) {
            synchronized (SdkContext.class) {
                if (dao == null) {
                    dao = new DownloadDispatcher();
                }
            }
        }
        return dao;
    }

    public static FileRepository getFileRepository() {
        if (fileRepository == null) {
            synchronized (SdkContext.class) {
                if (fileRepository == null) {
                    fileRepository = new DefaultFileRepository();
                }
            }
        }
        return fileRepository;
    }

    public static FileRepository getSecondaryFileRepository() {
        if (secondaryFileRepository == null) {
            synchronized (SdkContext.class) {
                if (secondaryFileRepository == null) {
                    secondaryFileRepository = new SecondaryFileRepository();
                }
            }
        }
        return secondaryFileRepository;
    }

    public static StringComparator getStringComparator() {
        if (comparator == null) {
            synchronized (SdkContext.class) {
                if (comparator == null) {
                    comparator = new DefaultFileChecker();
                }
            }
        }
        return comparator;
    }

    public static DownloadTaskManager3 getTaskManager() {
        if (taskManager == null) {
            synchronized (SdkContext.class) {
                if (taskManager == null) {
                    taskManager = new TaskScheduler();
                }
            }
        }
        return taskManager;
    }

    public static int getConfigFlags() {
        return configFlags;
    }

    public static JSONObject getConfigJson() {
        if (configJson == null) {
            synchronized (SdkContext.class) {
                if (configJson == null) {
                    configJson = new JSONObject();
                }
            }
        }
        return configJson;
    }

    public static synchronized int getMaxRequests() {
        int result;
        synchronized (SdkContext.class) {
            result = maxRequests;
        }
        return result;
    }

    public static LogConfig2 getLogConfig() {
        if (logConfig == null) {
            synchronized (SdkContext.class) {
                if (logConfig == null) {
                    logConfig = new DefaultLogConfig();
                }
            }
        }
        return logConfig;
    }

    public static DownloadFilter getDownloadFilter() {
        return downloadFilter;
    }

    public static Buffer3 getBuffer() {
        if (buffer == null) {
            synchronized (SdkContext.class) {
                if (buffer == null) {
                    buffer = new RetryCountAdjuster();
                }
            }
        }
        return buffer;
    }

    public static FileNameResolver getFileNameResolver() {
        if (fileNameResolver == null) {
            synchronized (SdkContext.class) {
                if (fileNameResolver == null) {
                    fileNameResolver = new DefaultFileNameResolver();
                }
            }
        }
        return fileNameResolver;
    }

    public static synchronized Context getContext() {
        Context context;
        synchronized (SdkContext.class) {
            context = appContext;
        }
        return context;
    }

    public static synchronized boolean hasFetcher() {
        boolean result;
        synchronized (SdkContext.class) {
            result = hasFetcher;
        }
        return result;
    }

    public static Marker2 getMarker() {
        return marker;
    }

    private static Fetcher getFetcher() {
        if (fetcher == null) {
            synchronized (SdkContext.class) {
                if (fetcher == null) {
                    fetcher = new HttpFetcher();
                }
            }
        }
        return fetcher;
    }

    private static IDownloadQuery getDownloadQuery() {
        if (downloadQuery == null) {
            synchronized (SdkContext.class) {
                if (downloadQuery == null) {
                    downloadQuery = new DownloadHttpClient();
                }
            }
        }
        return downloadQuery;
    }

    private static Fetcher getSecondaryFetcher() {
        if (secondaryFetcher == null) {
            synchronized (SdkContext.class) {
                if (secondaryFetcher == null) {
                    secondaryFetcher = new HttpFetcher();
                }
            }
        }
        return secondaryFetcher;
    }

    private static IDownloadQuery getSecondaryDownloadQuery() {
        if (secondaryDownloadQuery == null) {
            synchronized (SdkContext.class) {
                if (secondaryDownloadQuery == null) {
                    secondaryDownloadQuery = new DownloadHttpClient();
                }
            }
        }
        return secondaryDownloadQuery;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
