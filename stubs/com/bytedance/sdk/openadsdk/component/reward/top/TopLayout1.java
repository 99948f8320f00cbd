// Stand-in for the ad SDK's top bar of the video screen (title, close icon, dislike text): a
// FrameLayout that shows or hides its views as the screen asks and hands the clicks on to its listener.
package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratec.download.AdView;
import com.renratec.download.EventInfo;
import com.renratec.download.Lifecycle;

public class TopLayout1 extends FrameLayout implements AdView<TopLayout1> {
    public boolean isReward;
    public EventInfo adModel;
    public TextView titleText;
    public ImageView closeIcon;
    public TextView dislikeText;
    Lifecycle listener;

    public TopLayout1(Context context) {
        super(context);
    }

    static void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSkipEnable(boolean enable) {
        if (closeIcon != null) {
            closeIcon.setEnabled(enable);
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setShowCountDown(boolean showCountDown) {
        show(titleText, showCountDown);
    }

    @Override
    public void setShowSkip(boolean showSkip) {
        show(closeIcon, showSkip);
    }

    @Override
    public void setShowDislike(boolean showDislike) {
        show(dislikeText, showDislike);
    }

    @Override
    public void setLabels(CharSequence label, CharSequence adLabel) {
        if (titleText != null) {
            titleText.setText(label);
        }
    }

    @Override
    public void setListener(Lifecycle lifecycle) {
        listener = lifecycle;
    }

    @Override
    public void setShowSound(boolean showSound) {
    }

    @Override
    public void setSoundMute(boolean mute) {
    }

    @Override
    public void reset() {
        show(closeIcon, false);
        show(titleText, false);
    }

    // Stand-in for the ad SDK's top bar: its close icon's click ends the screen through the bar's listener.
    public static final class CloseClickListener implements View.OnClickListener {
        final TopLayout1 layout;

        public CloseClickListener(TopLayout1 layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View view) {
            if (layout.listener != null) {
                layout.listener.stop();
            }
        }
    }

    // Stand-in for the ad SDK's top bar: its dislike text's click goes to the bar's listener.
    public static final class DislikeClickListener implements View.OnClickListener {
        final TopLayout1 layout;

        public DislikeClickListener(TopLayout1 layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View view) {
            if (layout.listener != null) {
                layout.listener.release();
            }
        }
    }
}
