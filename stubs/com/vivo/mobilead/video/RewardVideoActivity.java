package com.vivo.mobilead.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.ad.rewardvideo.VideoPlayCallback;
import com.vivo.ad.rewardvideo.VideoPlayerView;

/**
 * Stand-in for the vivo SDK's reward video screen: plays the video that its intent names
 * (its data) in a VideoPlayerView, and closes when the video ends or fails.
 */
public class RewardVideoActivity extends Activity {
    protected VideoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new VideoPlayerView(this);
        playerView.setVideoPlayCallBack(new VideoPlayCallback() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPlay() {
            }

            @Override
            public void onCompletion() {
                finish();
            }

            @Override
            public void onError(int what, int extra, String message) {
                finish();
            }
        });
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
