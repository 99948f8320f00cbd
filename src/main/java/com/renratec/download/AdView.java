package com.renratec.download;

import android.view.View;

/**
 * view abstraction
 */
public interface AdView<T extends View> {
    void setSkipEnable(boolean enable);

    void show();

    void setShowCountDown(boolean showCountDown);

    void setShowSkip(boolean showSkip);

    void setShowDislike(boolean showDislike);

    void setLabels(CharSequence label, CharSequence adLabel);

    void setListener(Lifecycle lifecycle);

    void setShowSound(boolean showSound);

    void setSoundMute(boolean mute);

    void reset();
}
