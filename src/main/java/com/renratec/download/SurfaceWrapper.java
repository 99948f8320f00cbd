package com.renratec.download;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * The view that a video is drawn on (a surface view or a texture view): it tells its
 * {@link SurfaceCallback} when its surface comes and goes.
 */
public interface SurfaceWrapper {
    View getView();

    SurfaceHolder getHolder();

    void setVisibility(int visibility);

    void setCallback(SurfaceCallback callback);

    void setVideoSize(int height, int width);
}
