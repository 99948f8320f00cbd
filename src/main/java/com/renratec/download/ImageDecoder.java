package com.renratec.download;

import android.graphics.Bitmap;

public interface ImageDecoder {

    /**
     * Decodes image from URI into {@link Bitmap}.
     *
     * @param imageLoadingInfo {@link ImageLoadingInfo2}
     * @return Decoded bitmap
     */
    Bitmap decode(ImageLoadingInfo2 imageLoadingInfo);
}
