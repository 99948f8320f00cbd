package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.renratec.download.SessionInfo;
import com.renratec.download.UiActionListener;

/**
 * Stand-in for the ad SDK's prompt over a video view (asked when the network turns to mobile data):
 * it keeps the view, context and listener that the app hands it, shows no prompt and lets the video
 * go on. {@link a} names the listener's answers (go on, stop, pause).
 */
public class e {
    public Context ֏;
    public UiActionListener ؠ;
    public u58f ހ;
    public ViewStub ށ;
    public View ނ;
    private boolean shown;

    public enum a {
        ֏,
        ؠ,
        ހ
    }

    /** The video view under the prompt. */
    public interface u58f {
        void showControlsOnly();
    }

    /** Whether the prompt is on screen. */
    public boolean ֏() {
        return shown;
    }

    /** Takes the prompt away. */
    public void ֏(boolean reset) {
        shown = false;
    }

    /** Whether the prompt is on screen (the form that the video panel calls). */
    public boolean isShown() {
        return ֏();
    }

    /** Takes the prompt away (the form that the video panel calls). */
    public void setShown(boolean reset) {
        ֏(reset);
    }

    /** Asked before the video of this material goes on; true lets it go on. */
    public boolean ֏(SessionInfo video) {
        return true;
    }
}
