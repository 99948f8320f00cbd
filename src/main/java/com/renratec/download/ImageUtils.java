/*
 * Bitmap helpers. scale shrinks a bitmap to a maximum width, keeping its aspect ratio, then crops
 * any excess height from the top-left corner. decodeBase64 and encodeToBase64 convert between
 * bitmaps and Base64 text and return null on failure.
 */
package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图像处理工具类
 * 提供图像缩放、Base64转换等功能
 */
public final class ImageUtils {
    
    /**
     * 按最大宽度等比缩放图像，超出最大高度的部分裁剪掉
     * @param bitmap 位图对象
     * @param width 最大宽度
     * @param height 最大高度
     * @return 处理后的位图
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // 保护代码
        if (bitmap == null) {
            return null;
        }
        // 保护代码
        if (bitmap.isRecycled()) {
            // A recycled bitmap is returned as is, since its pixels can no longer be read.
            return bitmap;
        }

        final int normalWidth = bitmap.getWidth();
        int normalHeight = bitmap.getHeight();
        
        StringDecoder.decode("");
        new StringBuilder().append(normalWidth).append(StringDecoder.decode(""));
        StringDecoder.decode("");
        new StringBuilder().append(normalHeight).append(StringDecoder.decode(""));
        
        // 如果宽度和高度都小于设定值，无需进行操作
        if (normalWidth < width && normalHeight < height) {
            // Both sides must be strictly below the limits; a side equal to its limit falls
            // through, and the later branches then leave the bitmap unchanged.
            return bitmap;
        }

        // 宽度超出时等比缩小到最大宽度
        if (normalWidth > width) {
            // Keeps the aspect ratio: a 1000x800 bitmap with a width limit of 500 gives a factor
            // of 2.0 and a height of floor(800 / 2.0) = 400.
            normalHeight = (int) Math.floor(normalHeight / (normalWidth * 1.0 / width));
            // A non-positive limit, or a height that floors to zero, skips the call, because
            // createScaledBitmap needs positive sizes.
            if (width > 0 && normalHeight > 0 && !bitmap.isRecycled()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, normalHeight, false);
            }
        } else {
            // Once the bitmap is scaled or needs no scaling, width equals its current width, so
            // the crop below keeps every column.
            width = normalWidth;
        }

        // 高度超出时从顶部裁剪
        if (normalHeight > height) {
            if (width > 0 && height > 0 && !bitmap.isRecycled()) {
                // Keeps only the top rows: continuing the example, 500x400 with a height limit of
                // 300 becomes 500x300 taken from (0, 0).
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            }
        } else {
            height = normalHeight;
        }

        StringDecoder.decode("");
        new StringBuilder().append(width).append(StringDecoder.decode(""));
        StringDecoder.decode("");
        new StringBuilder().append(height).append(StringDecoder.decode(""));
        return bitmap;
    }
    
    /**
     * 从Base64字符串解码为位图
     * @param imageStr BASE64编码的数据
     * @return 位图对象，失败返回null
     */
    public static Bitmap decodeBase64(String imageStr) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imageStr)) {
            return null;
        }

        try {
            // Base64.decode throws on malformed text, and decodeByteArray returns null for bytes
            // it cannot read; either way the caller gets null.
            final byte[] bitmapArray = Base64.decode(imageStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Throwable e) {
            // 忽略异常
        }
        return bitmap;
    }
    
    /**
     * 压缩位图并转为Base64字符串
     * @param bitmap2 位图对象
     * @return BASE64编码的字符串，失败返回null
     */
    public static String encodeToBase64(Bitmap bitmap2) {
        String result = null;
        // 防参
        if (bitmap2 == null) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        // PNG is lossless, so quality 100 has no effect. Closing a ByteArrayOutputStream leaves
        // its buffer readable, so toByteArray still works after close.
        try {
            // 输出流
            bos = new ByteArrayOutputStream();
            // 压缩
            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // flush数据
            bos.flush();
            // 关闭输出流
            bos.close();

            // 压缩成功，转码为Base64
            result = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Throwable e) {
            // A failure before the stream exists returns null at once; a later failure falls
            // through and returns whatever result holds.
            if (bos == null) {
                return result;
            }
        }
        try {
            bos.flush();
            bos.close();
        } catch (Throwable e) {
            // 忽略异常
        }
        return result;
    }
}
