package com.renratec.download;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * What the video views tell the video controller: the surface they show it on, and the user's
 * clicks and seeks on the controls.
 */
public interface PlayerCallback {
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    void onSurfaceDestroyed();

    void onSurfaceTextureDestroyed();

    void onPlayButtonClick();

    void onFullscreenClick();

    void onBackClick();

    void onPlayClick();

    void onSoundClick();

    void onSeekChanged(int progress);

    void onSeekStart();

    void onSeekEnd(int progress);

    void onReplayToggled(boolean replay);

    void onRelease();
}
