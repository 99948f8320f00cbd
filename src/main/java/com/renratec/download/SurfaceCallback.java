package com.renratec.download;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceCallback {
    void onSurfaceCreated(SurfaceHolder holder);
    void onSurfaceChanged(SurfaceHolder holder);
    void onSurfaceDestroyed(SurfaceHolder holder);
    void onSurfaceTextureAvailable(SurfaceTexture surface);
    boolean isReady();
    boolean isReadyState();
}
