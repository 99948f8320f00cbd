package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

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

}
