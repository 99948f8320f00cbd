/*
 * Supplies a Bitmap on request through its single method.
 */
package com.renratec.download;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
