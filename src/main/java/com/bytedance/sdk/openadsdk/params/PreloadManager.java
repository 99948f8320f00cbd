package com.bytedance.sdk.openadsdk.params;

import android.text.TextUtils;
import android.util.SparseArray;

import com.renratec.download.AdInitializer;
import com.renratec.download.BackoffPolicy;
import com.renratec.download.BoolToIntUtil;
import com.renratec.download.CacheStore2;
import com.renratec.download.DigestUtils2;
import com.renratec.download.DownloadPathProvider;
import com.renratec.download.DownloadTask;
import com.renratec.download.FileCache2;
import com.renratec.download.FileCache3;
import com.renratec.download.LoopbackServer;
import com.renratec.download.RoundRobinSelector;
import com.renratec.download.RuntimeUtils;
import com.renratec.download.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreloadManager {

    private static volatile PreloadManager instance;
    public volatile int defaultMinSize = 160 << 10;
    public volatile CacheStore2 callback;
    public volatile FileCache3 cache;
    private volatile FileCache2 privateCache;
    private volatile String scope;
    private volatile boolean scopeFlag;
    public volatile BackoffPolicy primaryCache;
    public volatile BackoffPolicy backupCache;
    // 0: 非私有预下载 TASK Map；1: 私有预下载 TASK Map
    final SparseArray<Map<String, DownloadTask>> taskMaps = new SparseArray<>(2);
    private final HashSet<PreloadKey> pending = new HashSet<>();

    private final DownloadTask.OnFinishedListener removeListener = new DownloadTask.OnFinishedListener() {
        @Override
        public final void onFinished(final DownloadTask task) {
            int typ = task.getType();
            synchronized (taskMaps) {
                Map<String, DownloadTask> tasks = taskMaps.get(typ);
                if (tasks != null) {
                    tasks.remove(task.fileName);
                }
            }
            if (AdInitializer.debugBuild) {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                new StringBuilder(msg).append(task.fileName);
            }
        }
    };

    private final ExecutorService executor;
    private final PoolAwareQueue<Runnable> taskQueue = new PoolAwareQueue<>();

    private PreloadManager() {
        PoolAwareQueue<Runnable> poolQ = taskQueue;
        int cores = RuntimeUtils.cpuCount();
        int max = cores <= 0 ? 1 : (cores > 4 ? 4 : cores);
        this.executor = new ThreadPoolExecutor(
                0,
                max,
                60L,
                TimeUnit.SECONDS,
                poolQ,
                new PriorityThreadFactory(),
                new QueueRejectionHandler(poolQ));
        // 将线程池绑定到队列
        ThreadPoolExecutor tpe = (ThreadPoolExecutor) this.executor;
        synchronized (poolQ) {
            if (poolQ.executor != null) {
                String msg = StringDecoder.decode("");
                throw new IllegalStateException(msg);
            }
            if (tpe == null) {
                String msg = StringDecoder.decode("");
                throw new NullPointerException(msg);
            }
            poolQ.executor = tpe;
        }
        taskMaps.put(0, new HashMap<String, DownloadTask>());
        taskMaps.put(1, new HashMap<String, DownloadTask>());
    }

    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }
    
    private void preload(boolean special, boolean saveName, int minSize, String name, Map<String, String> headers, String... urls) {
        if (AdInitializer.debugBuild) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
        }
        DownloadPathProvider cache = special ? this.privateCache : this.cache;
        CacheStore2 callback = this.callback;
        if (cache == null || callback == null) {
            if (AdInitializer.debugBuild) {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }
            return;
        }
        if (!TextUtils.isEmpty(name) &&
                urls != null && urls.length > 0) {
            int cacheLimit;
            if (minSize <= 0) {
                cacheLimit = this.defaultMinSize;
            } else {
                cacheLimit = minSize;
            }
            String fileName;
            if (saveName) {
                fileName = name;
            } else {
                fileName = DigestUtils2.digestString(name);
            }
            // 在缓存目录中查找已有文件
            File file = cache.resolveTempFile(fileName);
            if (file != null && file.length() >= cacheLimit) {
                if (AdInitializer.debugBuild) {
                    String tag = StringDecoder.decode("");
                    String msg = StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder(msg);
                    sb.append(file.length());
                    String msg2 = StringDecoder.decode("");
                    sb.append(msg2).append(cacheLimit);
                }
                return;
            }
            int pathType = BoolToIntUtil.toInt(special);
            if (LoopbackServer.getInstance().hasConnection(pathType, fileName)) {
                if (AdInitializer.debugBuild) {
                    String tag = StringDecoder.decode("");
                    String msg = StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder(msg);
                    sb.append(name);
                }
                return;
            }
            DownloadTask downloadTask;
            synchronized (this.taskMaps) {
                Map<String, DownloadTask> tasks = this.taskMaps.get(special ? 1 : 0);
                if (tasks.containsKey(fileName)) {
                    return;
                }
                PreloadKey key = new PreloadKey(special, saveName, cacheLimit, name, headers, urls);
                String currentScope = this.scope;
                if (currentScope != null) {
                    int strategy = AdInitializer.maxRetries;
                    if (strategy == 3) {
                        // 暂存，待 scope 清空后再预载
                        synchronized (this.pending) {
                            this.pending.add(key);
                        }
                        if (AdInitializer.debugBuild) {
                            String tag = StringDecoder.decode("");
                            String msg = StringDecoder.decode("");
                            String msg2 = StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder(msg);
                            sb.append(name).append(msg2);
                        }
                        return;
                    } else if (strategy == 2) {
                        if (AdInitializer.debugBuild) {
                            String tag = StringDecoder.decode("");
                            String msg = StringDecoder.decode("");
                            StringBuilder sb = new StringBuilder(msg);
                            sb.append(name);
                        }
                        return;
                    } else if (strategy == 1) {
                        if (this.scopeFlag == special && currentScope.equals(fileName)) {
                            if (AdInitializer.debugBuild) {
                                String tag = StringDecoder.decode("");
                                String msg = StringDecoder.decode("");
                                String msg2 = StringDecoder.decode("");
                                StringBuilder sb = new StringBuilder(msg);
                                sb.append(name).append(msg2);
                            }
                            return;
                        }
                    }
                }
                List<i.u620> list = RuntimeUtils.copyHeaders(RuntimeUtils.toHeaders(headers));
                List<i.u620> hs;
                if (list != null) {
                    hs = new ArrayList<>(list.size());
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        i.u620 source = list.get(i);
                        if (source != null) {
                            hs.add(new i.u620(source.֏, source.ؠ));
                        }
                    }
                } else {
                    hs = null;
                }
                DownloadTask.Builder b = new DownloadTask.Builder()
                        .setPathProvider(cache)
                        .setCacheStore(callback)
                        .setFileName(name)
                        .setFilePath(fileName);
                b.selector = new RoundRobinSelector(RuntimeUtils.toList(urls));
                b.headers = hs;
                b.totalLength = cacheLimit;
                b.listener = this.removeListener;
                b.tag = key;
                downloadTask = b.build();
                tasks.put(fileName, downloadTask);
            }
            executor.execute(downloadTask);
        }
    }

    public final void preload(boolean saveName, int minSize, String name, String... urls) {
        preload(false, saveName, minSize, name, null, urls);
    }

    public final void setScope(boolean special, String scope) {
        this.scope = scope;
        this.scopeFlag = special;
        if (AdInitializer.debugBuild) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            StringBuilder sb = new StringBuilder(msg);
            sb.append(scope);
        }
        if (scope == null) {
            HashSet<PreloadKey> pending = null;
            synchronized (this.pending) {
                if (!this.pending.isEmpty()) {
                    pending = new HashSet<>(this.pending);
                    this.pending.clear();
                }
            }
            if (pending != null) {
                Iterator<PreloadKey> it = pending.iterator();
                while (it.hasNext()) {
                    PreloadKey k = it.next();
                    preload(k.isPrivate, k.rawName, k.minSize, k.name, k.headers, k.urls);
                    if (AdInitializer.debugBuild) {
                        String tag = StringDecoder.decode("");
                        String msg = StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder(msg);
                        sb.append(k.name);
                    }
                }
            }
            return;
        }
        int strategy = AdInitializer.maxRetries;
        if (strategy == 3 || strategy == 2) {
            //停止并收集
            HashSet<DownloadTask> tasks = null;
            synchronized (this.taskMaps) {
                int size = this.taskMaps.size();
                for (int i = 0; i < size; i++) {
                    int type = this.taskMaps.keyAt(i);
                    Map<String, DownloadTask> map = this.taskMaps.get(type);
                    if (map != null) {
                        Collection<DownloadTask> values = map.values();
                        if (values != null && !values.isEmpty()) {
                            if (tasks == null) {
                                tasks = new HashSet<>();
                            }
                            tasks.addAll(values);
                        }
                        map.clear();
                    }
                }
            }
            if (tasks != null && !tasks.isEmpty()) {
                Iterator<DownloadTask> it = tasks.iterator();
                while (it.hasNext()) {
                    DownloadTask task = it.next();
                    task.cancel();
                    if (AdInitializer.debugBuild) {
                        String tag = StringDecoder.decode("");
                        String msg = StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder(msg);
                        sb.append(task.fileName);
                    }
                }
            }
            if (strategy == 3 && tasks != null && !tasks.isEmpty()) {
                synchronized (this.pending) {
                    Iterator<DownloadTask> it = tasks.iterator();
                    while (it.hasNext()) {
                        DownloadTask task = it.next();
                        PreloadKey k = (PreloadKey) task.tag;
                        if (k != null) {
                            this.pending.add(k);
                        }
                    }
                }
            }
            return;
        }
        // 仅取消与 scope 对应的预载
        if (strategy == 1) {
            DownloadTask task = null;
            synchronized (this.taskMaps) {
                Map<String, DownloadTask> map = this.taskMaps.get(BoolToIntUtil.toInt(special));
                if (map != null) {
                    task = map.remove(scope);
                }
            }
            if (task != null) {
                task.cancel();
            }
        }
    }

    public final void cancelAll() {
        RuntimeUtils.postTask(new Runnable() {
            @Override
            public final void run() {
                List<DownloadTask> toCancel = new ArrayList<>();
                synchronized (taskMaps) {
                    int size = taskMaps.size();
                    for (int i = 0; i < size; i++) {
                        int type = taskMaps.keyAt(i);
                        Map<String, DownloadTask> tasks = taskMaps.get(type);
                        if (tasks != null) {
                            toCancel.addAll(tasks.values());
                            tasks.clear();
                        }
                    }
                    taskQueue.clear();
                }
                // Cancel outside the lock
                for (DownloadTask task : toCancel) {
                    task.cancel();
                    if (AdInitializer.debugBuild) {
                        String tag = StringDecoder.decode("");
                        String msg = StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder(msg);
                        sb.append(task).append(StringDecoder.decode(""));
                    }
                }
            }
        });
    }

    static final class PoolAwareQueue<T> extends LinkedBlockingDeque<T> {
        ThreadPoolExecutor executor;

        private PoolAwareQueue() {
        }

        // Prefer creating a new worker when pool size < max and current pool would otherwise be saturated.
        @Override
        public final boolean offer(final T e) {
            synchronized (this) {
                int pool = this.executor.getPoolSize();
                int active = this.executor.getActiveCount();
                int max = this.executor.getMaximumPoolSize();
                if (active >= pool && pool < max) {
                    if (AdInitializer.debugBuild) {
                        String tag = StringDecoder.decode("");
                        String msg = StringDecoder.decode("");
                    }
                    return false;
                }
            }
            return offerFirst(e);
        }
    }

    static final class PreloadKey {
        final boolean isPrivate;
        final boolean rawName;
        final int minSize;
        final String name;
        final Map<String, String> headers;
        final String[] urls;

        PreloadKey(boolean isPrivate, boolean rawName, int minSize, String name, Map<String, String> headers,
                   String[] urls) {
            this.isPrivate = isPrivate;
            this.rawName = rawName;
            this.minSize = minSize;
            this.name = name;
            this.headers = headers;
            this.urls = urls;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PreloadKey that = (PreloadKey) o;
            if (this.isPrivate != that.isPrivate) return false;
            if (this.rawName != that.rawName) return false;
            if (this.minSize != that.minSize) return false;
            return this.name.equals(that.name);
        }

        @Override
        public final int hashCode() {
            int result = (isPrivate ? 1 : 0);
            result = 31 * result + (rawName ? 1 : 0);
            result = 31 * result + minSize;
            result = 31 * result + name.hashCode();
            return result;
        }
    }

}
