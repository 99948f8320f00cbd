package com.renratec.download;

/**
 * 图片尺寸，旋转90度或270度时宽高互换
 */
public final class Dimension {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this(width, height, 0);
    }

    public Dimension(int width, int height, int rotation) {
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }
}
