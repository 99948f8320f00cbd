package com.renratec.download;

import android.content.Context;

/**
 * The base of a {@link MediaPlayer2}: keeps the listeners that its user sets and hands the player's
 * events to them.
 */
public abstract class EventDispatcher2 implements MediaPlayer2 {
   OnPreparedListener onPreparedListener;
   OnCompletionListener onCompletionListener;
   OnBufferingUpdateListener onBufferingUpdateListener;
   OnSeekCompleteListener onSeekCompleteListener;
   OnVideoSizeChangedListener onVideoSizeChangedListener;
   OnErrorListener onErrorListener;
   OnInfoListener onInfoListener;

   public abstract void setWakeMode(Context context);

   public abstract void keepScreenOn();

   @Override
   public final void setOnPreparedListener(OnPreparedListener listener) {
      this.onPreparedListener = listener;
   }

   @Override
   public final void setOnCompletionListener(OnCompletionListener listener) {
      this.onCompletionListener = listener;
   }

   @Override
   public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
      this.onBufferingUpdateListener = listener;
   }

   @Override
   public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
      this.onSeekCompleteListener = listener;
   }

   @Override
   public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
      this.onVideoSizeChangedListener = listener;
   }

   @Override
   public final void setOnErrorListener(OnErrorListener listener) {
      this.onErrorListener = listener;
   }

   @Override
   public final void setOnInfoListener(OnInfoListener listener) {
      this.onInfoListener = listener;
   }

   /** Drops the listeners (on reset and release). */
   protected final void resetState() {
      this.onPreparedListener = null;
      this.onCompletionListener = null;
      this.onBufferingUpdateListener = null;
      this.onSeekCompleteListener = null;
      this.onVideoSizeChangedListener = null;
      this.onErrorListener = null;
      this.onInfoListener = null;
   }

   /** Hands an info event to the info listener; true when it took it. */
   protected final boolean notifyRequest(int what, int extra) {
      return this.onInfoListener != null && this.onInfoListener.onInfo(what, extra);
   }

   /** Hands an error to the error listener; true when it took it. */
   protected final boolean handleError(int what, int extra) {
      return this.onErrorListener != null && this.onErrorListener.onError(this, what, extra);
   }
}
