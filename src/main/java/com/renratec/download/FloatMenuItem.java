package com.renratec.download;

import android.graphics.Bitmap;

/**
 * One entry of the floating menu: its label, its icon and a tag.
 */
public final class FloatMenuItem {
    public final String label;
    public final Bitmap icon;
    public final String tag;

    public FloatMenuItem(String label, Bitmap icon, String tag) {
        this.label = label;
        this.icon = icon;
        this.tag = tag;
    }
}
