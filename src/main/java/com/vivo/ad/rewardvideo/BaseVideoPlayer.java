package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A video player view: what the reward video screen asks of its player.
 */
public abstract class BaseVideoPlayer extends RelativeLayout {
    protected VideoPlayCallback callback;

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isPlaying();

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void release();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void setVideoPath(String path);

    public abstract void setVideoPlayCallBack(VideoPlayCallback callBack);
}
