package com.renratec.download;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载选项配置类
 *
 */

public final class DisplayImageOptions {

    public final int imageResOnLoading;
    public final int imageResOnFail;
    public final int imageResOnEmpty;

    public final Drawable imageOnLoading;
    public final Drawable imageOnFail;
    public final Drawable imageOnEmpty;

    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExifParams;
    public final ImageScaleType imageScaleType;
    public final BitmapFactory.Options decodingOptions;
    public final int delayBeforeLoading;
    public final boolean resetViewBeforeLoading;
    public final Object extraForDownloader;
    public final BitmapProvider preProcessor;
    public final BitmapProvider postProcessor;
    public final Displayer displayer;
    public final Handler handler;
    public final boolean isSyncLoading;

    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResOnFail = builder.imageResOnFail;
        imageResOnEmpty = builder.imageResOnEmpty;

        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        imageOnEmpty = builder.imageOnEmpty;

        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExifParams = builder.considerExifParams;
        imageScaleType = builder.imageScaleType;
        decodingOptions = builder.decodingOptions;
        delayBeforeLoading = builder.delayBeforeLoading;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        extraForDownloader = builder.extraForDownloader;
        preProcessor = builder.preProcessor;
        postProcessor = builder.postProcessor;
        displayer = builder.displayer;
        handler = builder.handler;
        isSyncLoading = builder.isSyncLoading;
    }

    public final boolean shouldPostProcess() {
        return postProcessor != null;
    }

    /**
     * {@link DisplayImageOptions} builder
     */
    public static final class Builder {
        public int imageResOnLoading = 0;
        public int imageResOnFail = 0;
        public int imageResOnEmpty = 0;

        public Drawable imageOnLoading = null;
        public Drawable imageOnFail = null;
        public Drawable imageOnEmpty = null;

        public boolean cacheInMemory = false;
        public boolean cacheOnDisk = false;
        public boolean considerExifParams = false;
        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public int delayBeforeLoading = 0;
        public boolean resetViewBeforeLoading = false;
        public Object extraForDownloader = null;
        public BitmapProvider preProcessor = null;
        public BitmapProvider postProcessor = null;
        public Displayer displayer = new SimpleDisplayer();
        public Handler handler = null;
        public boolean isSyncLoading = false;

        public final DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
