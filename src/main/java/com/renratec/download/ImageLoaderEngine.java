package com.renratec.download;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 图片加载引擎
 *
 */

public final class ImageLoaderEngine {

    public final ImageLoaderConfiguration configuration;
    public final Map<Integer, String> loadingUriForViews = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean networkDenied = new AtomicBoolean(false);
    public final AtomicBoolean slowNetwork = new AtomicBoolean(false);

    public final Object pauseLock = new Object();
    Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    public Executor taskDistributor;

    ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;

        taskExecutor = configuration.taskExecutor;
        taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;

        taskDistributor = Executors.newCachedThreadPool(
                ExecutorFactory.createFactory(5, StringDecoder.decode("")));
    }

    private Executor createTaskExecutor() {
        return ExecutorFactory.createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                configuration.tasksProcessingType);
    }

    /**
     * 获取加载视图的uri
     */
    public final String getLoadingUriForView(ImageAware imageAware) {
        return loadingUriForViews.get(imageAware.getId());
    }

    /**
     * 获取Uri锁
     */
    public final ReentrantLock getLockForUri(String uri) {
        ReentrantLock lock = uriLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(uri, lock);
        }
        return lock;
    }

    /**
     * 刷新Executor线程池
     */
    public final void refreshExecutors() {
        if (!configuration.customExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createTaskExecutor();
        }
        if (!configuration.customExecutorForCachedImages && ((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
            taskExecutorForCachedImages = createTaskExecutor();
        }
    }

    /**
     * 提交图片加载任务
     */
    public final void submit(Runnable task) {
        taskDistributor.execute(task);
    }

    /**
     * 移除加载中视图的Uri
     */
    public final void removeLoadingUriFor(ImageAware imageAware){
        loadingUriForViews.remove(imageAware.getId());
    }

    public static final class DispatchTask implements Runnable {
        final ImageLoaderEngine engine;
        final LoadAndDisplayImageTask task;

        public DispatchTask(ImageLoaderEngine engine, LoadAndDisplayImageTask task) {
            this.engine = engine;
            this.task = task;
        }

        @Override
        public final void run() {
            File imageFile = engine.configuration.diskCache.getFile(task.uri);
            boolean isImageCachedOnDisk = imageFile != null && imageFile.exists();
            engine.refreshExecutors();

            Executor executor = isImageCachedOnDisk? engine.taskExecutorForCachedImages: engine.taskExecutor;
            executor.execute(task);
        }
    }
}
