/*
 * Holds four shared color ints parsed once at class load from decoded strings. It also wraps
 * Color.parseColor for the other views.
 */
package com.vivo.ad.rewardvideo;

import android.graphics.Color;

import com.renratec.download.StringDecoder;

public class ColorUtil {
    public static final int primaryColor = parseColor(StringDecoder.decode(""));
    public static final int secondaryColor = parseColor(StringDecoder.decode(""));
    public static final int accentColor = parseColor(StringDecoder.decode(""));
    public static final int backgroundColor = parseColor(StringDecoder.decode(""));

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognized format. So a bad
     * constant here fails class initialization.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
