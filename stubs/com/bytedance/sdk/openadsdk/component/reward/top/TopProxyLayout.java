// Stand-in for the ad SDK's top bar holder of the video screen: a FrameLayout that hands each
// call on to the top bar put in its place (AdView).
package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renratec.download.AdView;

public class TopProxyLayout extends FrameLayout {
    public AdView adView;

    public TopProxyLayout(Context context) {
        super(context);
    }

    public TopProxyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowCountDown(boolean show) {
        if (adView != null) {
            adView.setShowCountDown(show);
        }
    }

    public void setCountDownText(CharSequence label, CharSequence adLabel) {
        if (adView != null) {
            adView.setLabels(label, adLabel);
        }
    }

    public void setShowDislike(boolean show) {
        if (adView != null) {
            adView.setShowDislike(show);
        }
    }

    public void setShowSkip(boolean show) {
        if (adView != null) {
            adView.setShowSkip(show);
        }
    }

    public void setShowSound(boolean show) {
        if (adView != null) {
            adView.setShowSound(show);
        }
    }

    public void setSoundMute(boolean mute) {
        if (adView != null) {
            adView.setSoundMute(mute);
        }
    }
}
