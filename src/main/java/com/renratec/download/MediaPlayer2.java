package com.renratec.download;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

public interface MediaPlayer2 {

  interface OnBufferingUpdateListener {
    void onBufferingUpdate(MediaPlayer2 mp, int percent);
  }

  interface OnCompletionListener {
    void onCompletion();
  }

  interface OnErrorListener {
    boolean onError(MediaPlayer2 mp, int what, int extra);
  }

  interface OnInfoListener {
    boolean onInfo(int what, int extra);
  }

  interface OnPreparedListener {
    void onPrepared();
  }

  interface OnSeekCompleteListener {
    void onSeekComplete();
  }

  interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
  }

  @Deprecated
  void setContext(Context context);

  void setSurface(Surface surface);

  void setDisplay(SurfaceHolder holder);

  void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

  void setOnCompletionListener(OnCompletionListener listener);

  void setOnInfoListener(OnInfoListener listener);

  void setOnErrorListener(OnErrorListener listener);

  void setOnSeekCompleteListener(OnSeekCompleteListener listener);

  void setOnPreparedListener(OnPreparedListener listener);

  void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

  void setVolume(float leftVolume, float rightVolume);

  void setDataSource(FileDescriptor fd) throws IOException;

  void setDataSource(String path) throws IOException;

  void prepare();

  void start();

  void stop();

  void pause();

  void seekTo(long msec);

  void release();

  void reset();

  void setLooping(boolean loop);

  long getCurrentPosition();

  long getDuration();
}
