package com.renratec.download;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

/**
 * 按目标视图的尺寸计算采样率和缩放比例；视图尚无尺寸时按图片本身的尺寸
 */
public final class ScaleUtils {

    private ScaleUtils() {
    }

    private static ImageSize targetSize(Dimension imageSize, ImageAware imageAware) {
        int width = imageAware.getWidth();
        int height = imageAware.getHeight();
        return new ImageSize(width > 0 ? width : imageSize.width, height > 0 ? height : imageSize.height);
    }

    public static int computeSampleSize(Dimension imageSize, ImageAware imageAware, ViewScaleType viewScaleType,
                                        boolean powerOf2) {
        return ImageSizeUtils.computeImageSampleSize(new ImageSize(imageSize.width, imageSize.height),
                targetSize(imageSize, imageAware), viewScaleType, powerOf2);
    }

    public static int computeMinSampleSize(Dimension imageSize) {
        return ImageSizeUtils.computeMinImageSampleSize(new ImageSize(imageSize.width, imageSize.height));
    }

    public static float computeScale(Dimension imageSize, ImageAware imageAware, ViewScaleType viewScaleType,
                                     boolean stretch) {
        return ImageSizeUtils.computeImageScale(new ImageSize(imageSize.width, imageSize.height),
                targetSize(imageSize, imageAware), viewScaleType, stretch);
    }
}
