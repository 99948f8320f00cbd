/*
 * Attribute id arrays for two GIF views; each int constant is that attribute's index in its array
 * when reading styled attributes.
 */
package com.renratec.download;

public final class GifStyleables {
    public static final class Styleable {
        public static final int[] GifTextureView = new int[]{2130837627, 2130837641};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{2130837625};
        public static final int GifView_freezesAnimation = 0;
    }
}
