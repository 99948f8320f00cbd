package com.renratec.download;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BadgeIcon {
    public String label;
    public int backgroundColor = Color.BLACK;
    public int textColor = Color.WHITE;
    public Bitmap icon;
    public String title = null;

    public BadgeIcon(String label, Bitmap bitmap, String title) {
        this.label = label;
        this.backgroundColor = 0x99000000;
        this.textColor = Color.WHITE;
        this.icon = bitmap;
        this.title = title;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;

        if (obj instanceof BadgeIcon) {
            return ((BadgeIcon) obj).label.equals(label);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return label.hashCode();
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("") + label + '\'' +
                StringDecoder.decode("") + backgroundColor +
                StringDecoder.decode("") + textColor +
                StringDecoder.decode("") + icon +
                StringDecoder.decode("") + title + '\'' +
                '}';
    }
}
