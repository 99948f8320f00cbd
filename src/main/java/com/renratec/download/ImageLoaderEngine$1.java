package com.renratec.download;

import java.io.File;
import java.util.concurrent.Executor;

public final class ImageLoaderEngine$1 implements Runnable {
    final ImageLoaderEngine engine;
    final LoadAndDisplayImageTask task;

    public ImageLoaderEngine$1(ImageLoaderEngine engine, LoadAndDisplayImageTask task) {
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
