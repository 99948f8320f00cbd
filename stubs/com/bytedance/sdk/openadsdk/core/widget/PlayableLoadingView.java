// Stand-in for the ad SDK's loading cover of a playable ad: a FrameLayout with a progress bar
// and a play button.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PlayableLoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final View playView;

    public PlayableLoadingView(Context context) {
        this(context, null);
    }

    public PlayableLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar);
        playView = new View(context);
        addView(playView);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public View getPlayView() {
        return playView;
    }
}
