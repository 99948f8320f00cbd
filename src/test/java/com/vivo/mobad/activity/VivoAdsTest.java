package com.vivo.mobad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.rewardvideo.VideoPlayCallback;
import com.vivo.ad.rewardvideo.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {
    @Test
    public void rewardVideoHostPlaysInAVideoPlayerAndLeavesWhenItComesToTheFront() {
        Intent intent = new Intent().setData(Uri.parse("file:///video.mp4"));
        ActivityController<RewardVideoHostActivity> first = Robolectric.buildActivity(RewardVideoHostActivity.class, intent);
        first.create();
        ViewGroup content = first.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof VideoPlayerView);
        assertFalse(first.get().isFinishing());

        first.start().resume();
        assertTrue(first.get().isFinishing());
    }

    /** The host's player reports playing once it is told to resume. */
    @Test
    public void resumedPlayerReportsPlaying() {
        Intent intent = new Intent().setData(Uri.parse("file:///video.mp4"));
        ViewGroup content = Robolectric.buildActivity(RewardVideoHostActivity.class, intent).create().get().findViewById(android.R.id.content);
        VideoPlayerView player = (VideoPlayerView) content.getChildAt(0);
        player.resume();
        assertTrue(player.isPlaying());
    }

    /** A player that becomes ready again on a resume after a pause was prepared once already and stays playing. */
    @Test
    public void resumeAfterAPauseDoesNotPrepareAgain() {
        Intent intent = new Intent().setData(Uri.parse("file:///video.mp4"));
        ViewGroup content = Robolectric.buildActivity(RewardVideoHostActivity.class, intent).create().get().findViewById(android.R.id.content);
        VideoPlayerView player = (VideoPlayerView) content.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = new ArrayList<>();
        player.setVideoPlayCallBack(new VideoPlayCallback() {
            public void onPrepared() { heard.add("prepared"); }
            public void onStart() { }
            public void onPlay() { heard.add("play"); }
            public void onCompletion() { }
            public void onError(int what, int extra, String message) { }
        });
        player.pause();
        player.resume();
        assertEquals(List.of("play"), heard);
    }
}
