package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载任务：依次从内存缓存、磁盘缓存、下载器取图，解码后交给显示任务
 */
public final class LoadAndDisplayImageTask implements Runnable, ImageLoadingInfo2.Downloader {
    private final ImageLoaderEngine engine;
    private final ImageLoadingInfo loadingInfo;
    private final Handler handler;
    private final ImageLoaderConfiguration configuration;
    public final String uri;
    private LoadedFrom loadedFrom = LoadedFrom.NETWORK;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo loadingInfo, Handler handler) {
        this.engine = engine;
        this.loadingInfo = loadingInfo;
        this.handler = handler;
        this.configuration = engine.configuration;
        this.uri = loadingInfo.uri;
    }

    static void runTask(Runnable task, boolean sync, Handler handler, ImageLoaderEngine engine) {
        if (sync) {
            task.run();
        } else if (handler == null) {
            engine.submit(task);
        } else {
            handler.post(task);
        }
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        loadingInfo.uriLock.lock();
        try {
            bitmap = loadingInfo.cache.get(loadingInfo.memoryCacheKey);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = loadBitmap();
                if (bitmap != null && loadingInfo.options.cacheInMemory) {
                    loadingInfo.cache.put(loadingInfo.memoryCacheKey, bitmap);
                }
            } else {
                loadedFrom = LoadedFrom.MEMORY_CACHE;
            }
        } finally {
            loadingInfo.uriLock.unlock();
        }
        if (bitmap == null) {
            runTask(new Runnable() {
                @Override
                public void run() {
                    DisplayImageOptions options = loadingInfo.options;
                    Drawable failImage = options.imageResOnFail != 0
                            ? configuration.resources.getDrawable(options.imageResOnFail) : options.imageOnFail;
                    if (failImage != null) {
                        loadingInfo.imageAware.setImageDrawable(failImage);
                    }
                    engine.removeLoadingUriFor(loadingInfo.imageAware);
                }
            }, loadingInfo.options.isSyncLoading, handler, engine);
            return;
        }
        runTask(new DisplayInfo(bitmap, loadingInfo, engine, loadedFrom), loadingInfo.options.isSyncLoading, handler, engine);
    }

    private Bitmap loadBitmap() {
        File imageFile = configuration.diskCache.getFile(uri);
        if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
            loadedFrom = LoadedFrom.DISC_CACHE;
            Bitmap bitmap = decode(ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath()));
            if (bitmap != null) {
                return bitmap;
            }
        }
        loadedFrom = LoadedFrom.NETWORK;
        String imageUriForDecoding = uri;
        if (loadingInfo.options.cacheOnDisk && saveOnDisk()) {
            imageFile = configuration.diskCache.getFile(uri);
            imageUriForDecoding = ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath());
        }
        return decode(imageUriForDecoding);
    }

    private boolean saveOnDisk() {
        InputStream imageStream = getStream(uri, loadingInfo.options.extraForDownloader);
        if (imageStream == null) {
            return false;
        }
        try {
            return configuration.diskCache.save(uri, imageStream, null);
        } catch (IOException e) {
            Logger2.logException(e);
            return false;
        } finally {
            StreamUtils.closeQuietly(imageStream);
        }
    }

    private Bitmap decode(String imageUri) {
        return configuration.imageDecoder.decode(
                new ImageLoadingInfo2(uri, imageUri, loadingInfo.imageAware, this, loadingInfo.options));
    }

    @Override
    public final InputStream getStream(String imageUri, Object extra) {
        ImageDownloader downloader;
        if (engine.networkDenied.get()) {
            downloader = configuration.networkDeniedDownloader;
        } else if (engine.slowNetwork.get()) {
            downloader = configuration.slowNetworkDownloader;
        } else {
            downloader = configuration.downloader;
        }
        try {
            return downloader.getStream(imageUri, extra);
        } catch (IOException | RuntimeException e) {
            Logger2.logException(e);
            return null;
        }
    }
}
