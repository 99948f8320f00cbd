package com.renratec.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoader2 {
    public static final String TAG = "\u107c";

    public ImageCache memoryCache = new DefaultMemoryCache();

    private static volatile ImageLoader2 instance;

    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;

    protected ImageLoader2() {
    }

    /**
     * 处理异步图片加载
     */
    public static Handler determineHandler(DisplayImageOptions options) {
        Handler handler = options.handler;
        if (options.isSyncLoading) {
            handler = null;
        } else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * 获取ImageLoader单例实例对象
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                    if (instance == null) {
                        instance = new ImageLoader2();
                    }
                }
            }
        return instance;
    }

    /**
     * 初始化图片加载控制器
     */
    public final synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            Logger2.logInfo(StringDecoder.decode(""));
            this.engine = new ImageLoaderEngine(configuration);
            this.configuration = configuration;
        } else {
            Logger2.logWarn(StringDecoder.decode(""));
        }
    }

    /**
     * 取得图片加载器，首次使用时按默认配置初始化：缓存目录、内存与磁盘缓存、多协议下载器
     */
    public static ImageLoader2 from(Context context) {
        ImageLoader2 loader = getInstance();
        synchronized (loader) {
            if (loader.configuration == null) {
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
                builder.taskExecutor = ExecutorFactory.createExecutor(builder.threadPoolSize,
                        builder.threadPriority, builder.tasksProcessingType);
                builder.taskExecutorForCachedImages = ExecutorFactory.createExecutor(builder.threadPoolSize,
                        builder.threadPriority, builder.tasksProcessingType);
                final FileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
                builder.diskCacheFileNameGenerator = fileNameGenerator;
                builder.diskCache = new DiskCache(StorageUtils.getIndividualCacheDirectory(builder.context), null,
                        new KeyGenerator() {
                            @Override
                            public String generate(String key) {
                                return fileNameGenerator.generate(key);
                            }
                        });
                builder.memoryCache = (MemoryCache) loader.memoryCache;
                builder.downloader = new MultiSchemeImageDownloader(builder.context);
                builder.imageDecoder = new BaseImageDecoder(builder.writeLogs);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.cacheInMemory = true;
                options.cacheOnDisk = true;
                builder.displayImageOptions = options.build();
                loader.init(new ImageLoaderConfiguration(builder, (byte) 0));
            }
        }
        return loader;
    }

    /**
     * 按默认显示选项把图片加载到视图
     */
    public final void loadImage(String uri, ImageView imageView) {
        displayImage(uri, new ImageViewAware(imageView), configuration.displayImageOptions);
    }

    /**
     * 显示图片：内存缓存命中时直接显示（有后处理时经后处理任务），否则提交加载任务
     */
    public final void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
        engine.loadingUriForViews.put(imageAware.getId(), uri);
        ImageLoadingInfo loadingInfo = new ImageLoadingInfo(uri, imageAware,
                new Dimension(imageAware.getWidth(), imageAware.getHeight()), uri, options, memoryCache,
                engine.getLockForUri(uri));
        Bitmap bitmap = memoryCache.get(uri);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (options.shouldPostProcess()) {
                DisplayBitmapTask task = new DisplayBitmapTask(engine, bitmap, loadingInfo, determineHandler(options));
                if (options.isSyncLoading) {
                    task.run();
                } else {
                    engine.submit(task);
                }
            } else {
                options.displayer.display(bitmap, imageAware, LoadedFrom.MEMORY_CACHE);
                engine.removeLoadingUriFor(imageAware);
            }
            return;
        }
        if (options.resetViewBeforeLoading || options.imageResOnLoading != 0 || options.imageOnLoading != null) {
            imageAware.setImageDrawable(options.imageResOnLoading != 0
                    ? configuration.resources.getDrawable(options.imageResOnLoading) : options.imageOnLoading);
        }
        LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(engine, loadingInfo, determineHandler(options));
        if (options.isSyncLoading) {
            task.run();
        } else {
            engine.submit(new ImageLoaderEngine.DispatchTask(engine, task));
        }
    }
}
