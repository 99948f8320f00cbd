/*
 * Receives ad lifecycle events through a remote-event stub and replays each one on the main thread
 * to an AdLoader.AdListener. Every event method posts a Runnable to a main-looper Handler, and
 * that Runnable reads the listener field only when it runs. So events posted before release() but
 * run after it are dropped. release() clears both the listener and the handler; a later event
 * rebuilds the handler through getHandler(), but with no listener nothing is delivered.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

public final class AdCallbackForwarder extends IRemoteEventListener.Stub {
    /**
     * Set to null by release(); getHandler() creates it again on demand.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdLoader.AdListener listener;

    public AdCallbackForwarder(AdLoader.AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the main-thread handler, creating and storing a new one if release() cleared the
     * field, so an event arriving after release does not throw a NullPointerException.
     */
    private Handler getHandler() {
        Handler handler = this.mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            this.mainHandler = handler;
        }
        return handler;
    }

    @Override
    public final void release() {
        // After this, Runnables already queued find a null listener and do nothing.
        this.listener = null;
        this.mainHandler = null;
    }

    @Override
    public final void onRewardVerify2(final boolean rewardVerified, final int rewardAmount, final String rewardName) {
        // The arguments are captured as finals, so the Runnable delivers exactly the values that
        // arrived, on the main thread rather than on the calling thread.
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                // Checked inside run() rather than at post time because release() may run between
                // posting and execution.
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onRewardVerify(rewardVerified, rewardAmount, rewardName);
                }
            }
        });
    }

    @Override
    public final void onAdShow2() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onAdShow();
                }
            }
        });
    }

    @Override
    public final void onAdVideoBarClick2() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onAdVideoBarClick();
                }
            }
        });
    }

    @Override
    public final void onAdClose2() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onAdClose();
                }
            }
        });
    }

    @Override
    public final void onVideoComplete2() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onVideoComplete();
                }
            }
        });
    }

    @Override
    public final void onVideoError2() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onVideoError();
                }
            }
        });
    }

    @Override
    public final void onSkippedVideo2() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCallbackForwarder.this.listener != null) {
                    AdCallbackForwarder.this.listener.onSkippedVideo();
                }
            }
        });
    }
}
