/*
 * Defines the contract for a playable component driven by an Activity and View, with playback,
 * focus and mute controls, state queries, and result callbacks keyed by an action code.
 */
package com.renratec.download;

import android.app.Activity;
import android.view.View;

public interface CallbackHub {
    interface ResultCallback {
        boolean onResult(int action, EventInfo eventInfo, String str1, String str2);
    }

    void bindActivity(Activity activity);
    void bindView(View view);
    void setLogger(EventLogger3 eventLogger3);
    void setLogger(EventLogger3 eventLogger3, boolean b);

    /**
     * Each registration is keyed by an int action code, and the code is passed back to
     * ResultCallback.onResult.
     */
    void setResultCallback(int action, ResultCallback callback);

    void play();

    void pause();

    void resume();

    void stop();

    void release();

    boolean requestFocus(boolean b);

    void mute();
    void unmute();

    boolean isPlaying();
    boolean isReady();
    boolean isFinished();
    boolean isMuted();
}
