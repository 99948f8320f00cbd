// Stand-in for the ad SDK's top bar with a dislike entry (skip area, close icon, dislike text): a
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

public class TopLayoutDislike2 extends FrameLayout implements AdView<TopLayoutDislike2> {
    public boolean isReward;
    public EventInfo adModel;
    public View closeView;
    public ImageView closeIcon;
    public TextView dislikeText;
    Lifecycle listener;

    public TopLayoutDislike2(Context context) {
        super(context);
    }

    @Override
    public void setSkipEnable(boolean enable) {
        if (closeView != null) {
            closeView.setEnabled(enable);
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setShowCountDown(boolean showCountDown) {
        TopLayout1.show(closeView, showCountDown);
    }

    @Override
    public void setShowSkip(boolean showSkip) {
        TopLayout1.show(closeIcon, showSkip);
    }

    @Override
    public void setShowDislike(boolean showDislike) {
        TopLayout1.show(dislikeText, showDislike);
    }

    @Override
    public void setLabels(CharSequence label, CharSequence adLabel) {
        if (closeView instanceof TextView) {
            ((TextView) closeView).setText(label);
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
        TopLayout1.show(closeIcon, false);
        TopLayout1.show(closeView, false);
    }

    // Stand-in for the ad SDK's top bar with a dislike entry: its skip area's click ends the screen through the bar's listener.
    public static final class SkipClickListener implements View.OnClickListener {
        final TopLayoutDislike2 layout;

        public SkipClickListener(TopLayoutDislike2 layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View view) {
            if (layout.listener != null) {
                layout.listener.stop();
            }
        }
    }

    // Stand-in for the ad SDK's top bar with a dislike entry: its close icon's click ends the screen through the bar's listener.
    public static final class CloseClickListener implements View.OnClickListener {
        final TopLayoutDislike2 layout;

        public CloseClickListener(TopLayoutDislike2 layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View view) {
            if (layout.listener != null) {
                layout.listener.stop();
            }
        }
    }

    // Stand-in for the ad SDK's top bar with a dislike entry: its dislike text's click goes to the bar's listener.
    public static final class DislikeClickListener implements View.OnClickListener {
        final TopLayoutDislike2 layout;

        public DislikeClickListener(TopLayoutDislike2 layout) {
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
