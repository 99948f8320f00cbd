package com.renratec.download;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 在目标视图上显示加载好的图片；视图已回收或已改为加载别的地址时跳过
 */
public final class DisplayInfo implements Runnable {
    private final Bitmap bitmap;
    private final ImageLoadingInfo loadingInfo;
    private final ImageLoaderEngine engine;
    private final LoadedFrom loadedFrom;

    public DisplayInfo(Bitmap bitmap, ImageLoadingInfo loadingInfo, ImageLoaderEngine engine, LoadedFrom loadedFrom) {
        this.bitmap = bitmap;
        this.loadingInfo = loadingInfo;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public final void run() {
        ImageAware imageAware = loadingInfo.imageAware;
        if (imageAware.isCollected()
                || !loadingInfo.memoryCacheKey.equals(engine.getLoadingUriForView(imageAware))) {
            return;
        }
        loadingInfo.options.displayer.display(bitmap, imageAware, loadedFrom);
        engine.removeLoadingUriFor(imageAware);
    }
}
