/*
 * Adapts android.media.MediaPlayer to the EventDispatcher2 player interface, forwarding control
 * calls directly and catching and logging failures where the platform may throw. The constructor
 * creates the player, runs a reflective setup on API levels 19 to 27, sets the audio stream type
 * and registers one PlayerListener for every player callback. PlayerListener routes those
 * callbacks into the listener fields and handlers inherited from EventDispatcher2. The class owns
 * the Surface it is given and releases it on setSurface, release and finalize, and reset or
 * release re-registers the listener after clearing state.
 */
package com.renratec.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class SystemMediaPlayer extends EventDispatcher2 {
   /**
    * Guards creation of the player and setDisplay, so setDisplay cannot reach the player while the
    * constructor is still assigning it.
    */
   private final Object lock = new Object();
   final MediaPlayer mediaPlayer;
   private final PlayerListener listener;
   private Surface surface;
   private MediaDataSource dataSource;
   /**
    * Set by release(); only setDisplay checks it, skipping the player once it has been released.
    */
   private boolean released;

   public SystemMediaPlayer() {
      synchronized (this.lock) {
         this.mediaPlayer = new MediaPlayer();
      }

      // Runs only when the SDK level is at least 19 and below 28; outside that range the player is
      // used as created.
      if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 28) {
         // Builds a helper object by reflection, gives it a Handler and hands it to the player.
         try {
            Class<?> secondArgClass = Class.forName(StringDecoder.decode(""));
            Class<?> helperClass = Class.forName(StringDecoder.decode(""));
            Class<?> callbackArgClass = Class.forName(StringDecoder.decode(""));
            Class<?> thirdArgClass = Class.forName(StringDecoder.decode(""));
            Object helper = helperClass.getConstructor(Context.class, secondArgClass, thirdArgClass).newInstance(AppRuntime.getContext(), null, null);
            Field handlerField = helperClass.getDeclaredField(StringDecoder.decode(""));
            handlerField.setAccessible(true);

            boolean handlerSet = false;
            try {
               // new Handler() binds to the calling thread's Looper and throws on a thread without
               // one; that case is logged, handlerSet stays false and the helper is never
               // installed.
               handlerField.set(helper, new Handler());
               handlerSet = true;
            } catch (Throwable e) {
               StringDecoder.decode("");
               Logger2.logError(StringDecoder.decode(""), e);
            } finally {
               // Restores the field's accessibility whether or not the assignment succeeded.
               handlerField.setAccessible(false);
            }

            if (handlerSet) {
               this.mediaPlayer.getClass().getMethod(StringDecoder.decode(""), helperClass, callbackArgClass).invoke(this.mediaPlayer, helper, null);
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }
      }

      try {
         // Stream type 3 is passed to the player; a failure here is logged and construction
         // continues.
         this.mediaPlayer.setAudioStreamType(3);
      } catch (Throwable e) {
         StringDecoder.decode("");
         Logger2.logError(StringDecoder.decode(""), e);
      }

      // One listener instance serves all seven callback types, and attachListeners registers it
      // for each.
      this.listener = new PlayerListener(this);
      this.attachListeners();
   }

   /**
    * Nulls the field after closing, so a second call is a no-op; a failing close is logged and the
    * field is still cleared.
    */
   private void closeDataSource() {
      if (this.dataSource != null) {
         try {
            this.dataSource.close();
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

         this.dataSource = null;
      }
   }

   private void attachListeners() {
      this.mediaPlayer.setOnPreparedListener(this.listener);
      this.mediaPlayer.setOnBufferingUpdateListener(this.listener);
      this.mediaPlayer.setOnCompletionListener(this.listener);
      this.mediaPlayer.setOnSeekCompleteListener(this.listener);
      this.mediaPlayer.setOnVideoSizeChangedListener(this.listener);
      this.mediaPlayer.setOnErrorListener(this.listener);
      this.mediaPlayer.setOnInfoListener(this.listener);
   }

   /**
    * Errors from Surface.release are swallowed, but the field is nulled only when release did not
    * throw.
    */
   private void releaseSurface() {
      try {
         if (this.surface != null) {
            this.surface.release();
            this.surface = null;
         }
      } catch (Throwable ignored) {
      }

   }

   @Override
   protected final void finalize() throws Throwable {
      super.finalize();
      // Releases a surface still held when the object is collected without release() having been
      // called.
      this.releaseSurface();
   }

   @Override
   public final void setVolume(float leftVolume, float rightVolume) {
      this.mediaPlayer.setVolume(leftVolume, rightVolume);
   }

   @Override
   public final void seekTo(long msec) {
      // The long is cast to int, so positions beyond Integer.MAX_VALUE wrap; 3000000000 ms becomes
      // -1294967296.
      this.mediaPlayer.seekTo((int)msec);
   }

   @Override
   public final void setWakeMode(Context context) {
      this.mediaPlayer.setWakeMode(context, 10);
   }

   @TargetApi(14)
   @Override
   public final void setSurface(Surface surface) {
      // The previously held surface is released before the new one is stored, since this class
      // owns whichever surface it holds.
      this.releaseSurface();
      this.surface = surface;
      this.mediaPlayer.setSurface(surface);
   }

   @Override
   public final void setDisplay(SurfaceHolder surface) {
      synchronized (this.lock) {
         if (!this.released) {
            this.mediaPlayer.setDisplay(surface);
         }
      }
   }

   @Override
   public final void setDataSource(FileDescriptor fd) throws IOException {
      this.mediaPlayer.setDataSource(fd);
   }

   /**
    * A path whose parsed scheme matches the decoded name, ignoring case, is reduced to its URI
    * path; a path with no scheme, such as a plain file path, is passed through unchanged.
    */
   @Override
   public final void setDataSource(String path) throws IOException {
      Uri uri = Uri.parse(path);
      String scheme = uri.getScheme();
      if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(StringDecoder.decode(""))) {
         this.mediaPlayer.setDataSource(uri.getPath());
      } else {
         this.mediaPlayer.setDataSource(path);
      }
   }

   @Override
   public final void prepare() {
      // Returns at once; readiness is reported later through PlayerListener.onPrepared and then
      // the dispatcher's onPreparedListener.
      this.mediaPlayer.prepareAsync();
   }

   /** The player needs no context (the wake mode takes its own). */
   @Deprecated
   @Override
   public final void setContext(Context context) {
   }

   @Override
   public final void setLooping(boolean looping) {
      this.mediaPlayer.setLooping(looping);
   }

   @Override
   public final void start() {
      this.mediaPlayer.start();
   }

   @Override
   public final void stop() {
      this.mediaPlayer.stop();
   }

   @Override
   public final void pause() {
      this.mediaPlayer.pause();
   }

   @Override
   public final void keepScreenOn() {
      this.mediaPlayer.setScreenOnWhilePlaying(true);
   }

   @Override
   public final long getCurrentPosition() {
      // MediaPlayer can throw in states where position or duration is undefined; such failures are
      // logged and reported as 0.
      try {
         return (long)this.mediaPlayer.getCurrentPosition();
      } catch (Throwable e) {
         StringDecoder.decode("");
         Logger2.logError(StringDecoder.decode(""), e);
         return 0L;
      }
   }

   @Override
   public final long getDuration() {
      try {
         return (long)this.mediaPlayer.getDuration();
      } catch (Throwable e) {
         StringDecoder.decode("");
         Logger2.logError(StringDecoder.decode(""), e);
         return 0L;
      }
   }

   @Override
   public final void release() {
      // Order matters: the flag is set first so setDisplay skips the player, then the player,
      // surface and data source are released before inherited state is reset.
      this.released = true;
      this.mediaPlayer.release();
      this.releaseSurface();
      this.closeDataSource();
      this.resetState();
      this.attachListeners();
   }

   @Override
   public final void reset() {
      // Unlike release(), a failing reset is logged and the cleanup below still runs.
      try {
         this.mediaPlayer.reset();
      } catch (Throwable e) {
         StringDecoder.decode("");
         Logger2.logError(StringDecoder.decode(""), e);
      }

      this.closeDataSource();
      this.resetState();
      this.attachListeners();
   }

   /**
    * Each callback first checks the weak owner reference, then dispatches through the enclosing
    * instance's inherited listener fields or handlers.
    */
   final class PlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
      private final WeakReference<SystemMediaPlayer> owner;

      public PlayerListener(SystemMediaPlayer player) {
         this.owner = new WeakReference<>(player);
      }

      @Override
      public final void onPrepared(MediaPlayer mp) {
         // The inner try logs an exception from the registered listener, and the outer try catches
         // anything else, so no exception from a callback reaches MediaPlayer.
         try {
            if (this.owner.get() != null) {
               EventDispatcher2 dispatcher = SystemMediaPlayer.this;
               try {
                  if (dispatcher.onPreparedListener != null) {
                     dispatcher.onPreparedListener.onPrepared();
                  }
               } catch (Throwable e) {
                  StringDecoder.decode("");
                  Logger2.logError(StringDecoder.decode(""), e);
               }
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

      }

      @Override
      public final void onCompletion(MediaPlayer mp) {
         try {
            if (this.owner.get() != null) {
               EventDispatcher2 dispatcher = SystemMediaPlayer.this;
               try {
                  if (dispatcher.onCompletionListener != null) {
                     dispatcher.onCompletionListener.onCompletion();
                  }
               } catch (Throwable e) {
                  StringDecoder.decode("");
                  Logger2.logError(StringDecoder.decode(""), e);
               }
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

      }

      @Override
      public final void onBufferingUpdate(MediaPlayer mp, int percent) {
         try {
            if (this.owner.get() != null) {
               EventDispatcher2 dispatcher = SystemMediaPlayer.this;
               try {
                  if (dispatcher.onBufferingUpdateListener != null) {
                     // The dispatcher itself is passed as the player argument rather than the
                     // platform MediaPlayer.
                     dispatcher.onBufferingUpdateListener.onBufferingUpdate(dispatcher, percent);
                  }
               } catch (Throwable e) {
                  StringDecoder.decode("");
                  Logger2.logError(StringDecoder.decode(""), e);
               }
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

      }

      @Override
      public final boolean onInfo(MediaPlayer mp, int what, int extra) {
         try {
            if (this.owner.get() != null) {
               SystemMediaPlayer.this.notifyRequest(what, extra);
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

         // Always reports the info as not handled, whatever notifyRequest did.
         return false;
      }

      @Override
      public final boolean onError(MediaPlayer mp, int what, int extra) {
         // When this stays false, MediaPlayer's own contract then calls the completion listener
         // after the error.
         boolean handled = false;

         try {
            // The result of the inherited handleError decides whether the error counts as handled;
            // an exception from it leaves the result false.
            if (this.owner.get() != null && SystemMediaPlayer.this.handleError(what, extra)) {
               handled = true;
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

         return handled;
      }

      @Override
      public final void onSeekComplete(MediaPlayer mp) {
         try {
            if (this.owner.get() != null) {
               EventDispatcher2 dispatcher = SystemMediaPlayer.this;
               try {
                  if (dispatcher.onSeekCompleteListener != null) {
                     dispatcher.onSeekCompleteListener.onSeekComplete();
                  }
               } catch (Throwable e) {
                  StringDecoder.decode("");
                  Logger2.logError(StringDecoder.decode(""), e);
               }
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

      }

      @Override
      public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
         try {
            if (this.owner.get() != null) {
               EventDispatcher2 dispatcher = SystemMediaPlayer.this;
               try {
                  if (dispatcher.onVideoSizeChangedListener != null) {
                     dispatcher.onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                  }
               } catch (Throwable e) {
                  StringDecoder.decode("");
                  Logger2.logError(StringDecoder.decode(""), e);
               }
            }
         } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode(""), e);
         }

      }
   }
}
