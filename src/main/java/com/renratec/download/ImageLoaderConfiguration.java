package com.renratec.download;

import android.content.Context;
import android.content.res.Resources;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * 图片加载器配置类
 *
 */

public final class ImageLoaderConfiguration {

    final Executor taskExecutor;
    final Executor taskExecutorForCachedImages;
    final boolean customExecutor;
    final boolean customExecutorForCachedImages;
    final int threadPoolSize;
    final int threadPriority;
    final QueueProcessingType tasksProcessingType;

    public final Resources resources;
    public final int maxImageWidthForMemoryCache;
    public final int maxImageHeightForMemoryCache;
    public final int maxImageWidthForDiskCache;
    public final int maxImageHeightForDiskCache;
    public final BitmapProvider processorForDiskCache;
    public final FileCache diskCache;
    public final MemoryCache memoryCache;
    public final DisplayImageOptions displayImageOptions;
    public final ImageDownloader downloader;
    public final ImageDecoder imageDecoder;

    /**
     * 禁止网络访问的下载器
     */
    public final ImageDownloader networkDeniedDownloader;
    public final ImageDownloader slowNetworkDownloader;

    /**
     * 建造器模式
     */
    private ImageLoaderConfiguration(Builder builder) {
        resources = builder.context.getResources();
        maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;
        maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
        maxImageWidthForDiskCache = builder.maxImageWidthForDiskCache;
        maxImageHeightForDiskCache = builder.maxImageHeightForDiskCache;
        processorForDiskCache = builder.processorForDiskCache;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        diskCache = builder.diskCache;
        memoryCache = builder.memoryCache;
        displayImageOptions = builder.displayImageOptions;
        downloader = builder.downloader;
        imageDecoder = builder.imageDecoder;
        customExecutor = builder.customExecutor;
        customExecutorForCachedImages = builder.customExecutorForCachedImages;

        networkDeniedDownloader = new NetworkDeniedDownloader(downloader);
        slowNetworkDownloader = new FlushedHttpDownloader(downloader);

        Logger2.setEnabled(builder.writeLogs);
    }

    public ImageLoaderConfiguration(Builder builder, byte b) {
        this(builder);
    }

    static final class FlushedHttpDownloader implements ImageDownloader {
        private final ImageDownloader downloader;

        public FlushedHttpDownloader(ImageDownloader downloader) {
            this.downloader = downloader;
        }

        @Override
        public final InputStream getStream(String imageUri, Object extra) throws IOException {
            InputStream imageStream = downloader.getStream(imageUri, extra);
            switch (Scheme.ofUri(imageUri)) {
                case HTTP:
                case HTTPS:
                    return new FlushedInputStream(imageStream);
                default:
                    return imageStream;
            }
        }
    }

    static final class NetworkDeniedDownloader implements ImageDownloader {
        private final ImageDownloader downloader;

        public NetworkDeniedDownloader(ImageDownloader downloader) {
            this.downloader = downloader;
        }

        @Override
        public final InputStream getStream(String imageUri, Object extra) throws IOException {
            switch (Scheme.ofUri(imageUri)) {
                case HTTP:
                case HTTPS:
                    throw new IllegalStateException();
                default:
                    return downloader.getStream(imageUri, extra);
            }
        }
    }

    /**
     * {@link ImageLoaderConfiguration} builder
     * 图片加载器配置类配置加载Builder实例
     */
    public static final class Builder {
        //指定在内存中缓存修改过的图片的最大宽度和高度
        private int maxImageWidthForMemoryCache = 0;
        private int maxImageHeightForMemoryCache = 0;

        //指定加载到disk cache之前的最大图片宽度和高度
        private int maxImageWidthForDiskCache = 0;
        private int maxImageHeightForDiskCache = 0;

        //处理加载到本地硬盘之前的图片
        private BitmapProvider processorForDiskCache = null;

        //定义传送来的图片显示任务并执行
        public Executor taskExecutor = null;
        public Executor taskExecutorForCachedImages = null;

        //决定是否使用自定义的凭借显示Executor
        public boolean customExecutor = false;
        public boolean customExecutorForCachedImages = false;

        //设置线程池执行线程数
        public int threadPoolSize = 3;
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        public boolean denyCacheImageMultipleSizes = false;

        //任务队列的处理方式
        public QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;

        //自定义内存和硬盘缓存大小
        public int memoryCacheSize = 0;
        public long diskCacheSize = 0;
        public int diskCacheFileCount = 0;

        public MemoryCache memoryCache = null;
        public FileCache diskCache = null;

        //定制在磁盘上缓存的文件名
        public FileNameGenerator diskCacheFileNameGenerator = null;
        public ImageDownloader downloader = null;
        public ImageDecoder imageDecoder;
        public DisplayImageOptions displayImageOptions = null;
        public Context context;

        public boolean writeLogs = false;

        public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
