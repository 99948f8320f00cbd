package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final List<Integer> codes = new ArrayList<>();

    private static MainActivity launchGame() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A playable reward video ad, as the ad server's answer makes one. */
    private static EventInfo playableAd() {
        EventInfo ad = new EventInfo();
        ad.key = "{}";
        ad.mode = 1;
        ad.completed = true;
        ad.config = new SessionInfo();
        ad.config.url = "file:///video.mp4";
        return ad;
    }

    /** Shows the ad through RewardVideoLauncher with AdSdkHelper's listener; the screen it starts. */
    private Intent showAd(MainActivity game, EventInfo ad) {
        AdSlot slot = new AdSlot();
        slot.codeId = "7";
        RewardVideoLauncher launcher = new RewardVideoLauncher(game, ad, slot);
        launcher.setListener(AdSdkHelper.rewardListener(code -> codes.add(code)));
        launcher.show(game);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(TTRewardVideoActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void adVideoGetsAnAdAndStopsAtItsMaterialDownload() throws Exception {
        MainActivity game = launchGame();
        ShadowLog.clear();
        game.AD_Video();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
        // the ad server's ad for the slot went to the material download, which never ends (the SDK's queue
        // is made for it, and its TLS protocol name is hidden): it stays a pending load and is never kept
        Field pending = MaterialCache.class.getDeclaredField("pendingLoads");
        pending.setAccessible(true);
        Map<EventInfo, Long> loads = (Map<EventInfo, Long>) pending.get(MaterialCache.getInstance(game));
        assertTrue(loads.keySet().stream().anyMatch(ad -> "".equals(ad.key)));
    }

    /** The countdown (message 700) starts from the page's web view, which bindViews looks up by a hidden id. */
    @Test
    public void theScreensSetUpStopsAtTheWebViewsHiddenId() {
        Intent started = showAd(launchGame(), playableAd());
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(TTRewardVideoActivity.class, started).setup());
        assertEquals("bindViews", stop.getStackTrace()[0].getMethodName());
        assertTrue(stop.getMessage().contains("this.webView"));
        assertTrue(codes.isEmpty());
    }

    @Test
    public void theLauncherShowsAnAdOnceInTheScreenThatFitsIt() throws Exception {
        MainActivity game = launchGame();
        EventInfo ad = playableAd();
        ad.appInfo = new EventInfo.AppInfo();
        AdSlot slot = new AdSlot();
        slot.codeId = "7";
        final RewardVideoLauncher launcher = new RewardVideoLauncher(game, ad, slot);

        final Throwable[] offMain = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                launcher.show(game);
            } catch (Throwable e) {
                offMain[0] = e;
            }
        });
        worker.start();
        worker.join();
        assertTrue(offMain[0] instanceof IllegalStateException);

        launcher.show(game);
        launcher.show(game);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(TTRewardExpressVideoActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
