package com.renratec.download;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.InputStream;

/**
 * 图片解码信息：memoryCacheKey 为要解码的地址（磁盘缓存文件或原地址）
 */
public final class ImageLoadingInfo2 {
    public final String uri;
    public final String memoryCacheKey;
    public final ImageAware imageAware;
    public final ViewScaleType viewScaleType;
    public final ImageScaleType imageScaleType;
    public final Downloader downloader;
    public final Object extraForDownloader;
    public final boolean syncLoading;
    public final BitmapFactory.Options decodingOptions;

    public ImageLoadingInfo2(String uri, String memoryCacheKey, ImageAware imageAware, Downloader downloader,
                             DisplayImageOptions options) {
        this.uri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.imageAware = imageAware;
        this.viewScaleType = imageAware.getScaleType();
        this.imageScaleType = options.imageScaleType;
        this.downloader = downloader;
        this.extraForDownloader = options.extraForDownloader;
        this.syncLoading = options.isSyncLoading;
        this.decodingOptions = new BitmapFactory.Options();
        this.decodingOptions.inPreferredConfig = options.decodingOptions.inPreferredConfig;
    }

    /**
     * 打开图片流，失败时返回null
     */
    public interface Downloader {
        InputStream getStream(String imageUri, Object extra);
    }
}
