package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.renratec.download.SurfaceCallback;
import com.renratec.download.SurfaceWrapper;

/** Stand-in for the ad SDK's video surface view: a SurfaceView that hands its holder's events on. */
public class SSRenderSurfaceView extends SurfaceView implements SurfaceWrapper, SurfaceHolder.Callback {
    private SurfaceCallback callback;

    public SSRenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVideoSize(int height, int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            params.width = width;
            setLayoutParams(params);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onSurfaceChanged(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceDestroyed(holder);
        }
    }
}
