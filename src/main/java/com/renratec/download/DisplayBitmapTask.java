package com.renratec.download;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class DisplayBitmapTask implements Runnable {
    private final ImageLoadingInfo loadingInfo;
    private final ImageLoaderEngine engine;

    private final Bitmap bitmap;
    private final Handler handler;

    public DisplayBitmapTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo loadingInfo, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.loadingInfo = loadingInfo;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Logger2.logInfo(StringDecoder.decode(""), loadingInfo.memoryCacheKey);
        //由postProcessor获取要显示的图像
        Bitmap processedBitmap = loadingInfo.options.postProcessor.getBitmap();
        DisplayInfo displayInfo = new DisplayInfo(processedBitmap, loadingInfo
                , this.engine, LoadedFrom.MEMORY_CACHE);
        LoadAndDisplayImageTask.runTask(displayInfo, loadingInfo.options.isSyncLoading, handler, engine);
    }
}
