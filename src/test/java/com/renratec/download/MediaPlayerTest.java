package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The video controller's player: MediaPlayerWrapper driving SystemMediaPlayer through MediaPlayer2. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {
    /** What the player sent to the video controller's handler: what, arg1, arg2. */
    private final List<int[]> sent = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            sent.add(new int[] {msg.what, msg.arg1, msg.arg2});
        }
    };

    private static MediaPlayerWrapper play(MediaPlayerWrapper player, String url) {
        PlayRequest request = new PlayRequest();
        request.url = url;
        player.setDataSource(request);
        player.setPlaying(true, 0L, true);
        return player;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean sent(int what) {
        for (int[] message : sent) {
            if (message[0] == what) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsPausesResumesAndReportsItsEnd() {
        String url = "https://ads.example/video.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 50));
        MediaPlayerWrapper player = play(new MediaPlayerWrapper(handler), url);
        idle(10);
        assertFalse(player.isPrepared());

        idle(100);
        assertTrue(sent(305)); // prepared
        assertTrue(sent(314)); // started once prepared
        assertTrue(player.isPlaying());
        idle(300);
        player.pause();
        long position = player.getCurrentPosition();
        assertTrue(player.isPaused());
        idle(2000);
        assertEquals(position, player.getCurrentPosition());
        assertFalse(sent(302));

        player.setPlaying(false, position, true); // a resume carries on from where it stands
        assertTrue(player.isPlaying());
        assertEquals(position, player.getCurrentPosition());
        idle(1000);
        assertTrue(sent(302)); // completed
        assertTrue(player.isFinished());

        // a reset player (the controller keeps it) reports the next video too
        sent.clear();
        player.reset();
        play(player, url);
        idle(100);
        assertTrue(sent(305));
    }

    @Test
    public void errorsReachTheHandlerAs303() {
        String failing = "https://ads.example/broken.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(failing), info);
        play(new MediaPlayerWrapper(handler), failing);
        idle(2000);
        assertEquals(1, sent.stream().filter(m -> m[0] == 303
                && m[1] == MediaPlayer.MEDIA_ERROR_UNKNOWN && m[2] == MediaPlayer.MEDIA_ERROR_IO).count());
        assertFalse(sent(302));

        sent.clear();
        String missing = "https://ads.example/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
        MediaPlayerWrapper player = play(new MediaPlayerWrapper(handler), missing);
        idle(100);
        assertTrue(sent(303));
        assertFalse(player.isPrepared());
    }
}
