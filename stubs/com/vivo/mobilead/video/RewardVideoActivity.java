package com.vivo.mobilead.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.ad.rewardvideo.VideoPlayerView;

/**
 * Stand-in for the vivo SDK's reward video screen: plays the video that its intent names
 * (its data) in a VideoPlayerView.
 */
public class RewardVideoActivity extends Activity {
    protected VideoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new VideoPlayerView(this);
        setContentView(playerView);
        Uri video = getIntent().getData();
        if (video != null) {
            playerView.setVideoPath(video.toString());
            playerView.play();
        }
    }

    @Override
    protected void onDestroy() {
        playerView.stop();
        super.onDestroy();
    }
}
