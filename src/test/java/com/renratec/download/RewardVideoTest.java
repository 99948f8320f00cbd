package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /**
     * The video ads' event batches (MessageWorker over BatchUploadThread): an item sent goes out at once in a batch of
     * one; a retry after a pause sends the stored records and drops them from the store once sent.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void eventBatchesUploadSentItemsAndStoredRecords() throws Exception {
        ValueProvider item = mock(ValueProvider.class);
        ItemBuffer<ValueProvider> store = mock(ItemBuffer.class);
        when(store.loadRecords()).thenReturn(new ArrayList<>());
        List<List<ValueProvider>> sent = new CopyOnWriteArrayList<>();
        AdLoader2<ValueProvider> server = mock(AdLoader2.class);
        when(server.parseItems(anyList())).thenAnswer(call -> {
            sent.add(new ArrayList<>((List<ValueProvider>) call.getArgument(0)));
            return new ParseResult(true, 0, "", false);
        });
        MessageWorker<ValueProvider> worker = new MessageWorker<>(store, server, BatchUploadThread.BatchConfig.defaultBatchConfig(), () -> true);
        worker.start();
        worker.send(item);
        for (int i = 0; i < 500 && sent.isEmpty(); i++) {
            Thread.sleep(10);
        }
        worker.stop();
        assertEquals(List.of(List.of(item)), sent);

        List<ValueProvider> stored = List.of(item);
        when(store.loadRecords()).thenReturn(stored);
        BatchUploadThread<ValueProvider> retry = new BatchUploadThread<>(store, server, BatchUploadThread.BatchConfig.defaultBatchConfig(), () -> true);
        retry.handler = new Handler(Looper.getMainLooper(), retry);
        retry.handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of(item), List.of(item)), sent);
        verify(store).remove(stored);
    }

    /** The stored report queue deletes the reports once sent, and counts a failed send's reports. */
    @Test
    public void storedReportQueueDeletesSentAndCountsFailedReports() {
        List<ReportDispatcher.QueuedReport> reports = List.of(new ReportDispatcher.QueuedReport("k", new JSONObject()));
        try (MockedStatic<ProviderClient> db = mockStatic(ProviderClient.class)) {
            EventStore2 store = new EventStore2(RuntimeEnvironment.getApplication());
            store.remove(reports);
            db.verify(() -> ProviderClient.execSql(any(), anyString()));
            store.removeAndRecord(reports, 5, 0L);
            db.verify(() -> ProviderClient.update(any(), anyString(), anyString(), any(String[].class)));
        }
    }

    /** An ad's device report sent without a context starts the device's tracker on the application's context. */
    @Test
    public void deviceReportWithoutAContextStartsTheDevicesTracker() {
        EventReporter3.sendWithDevice(null, playableAd(), "show", null);
        assertTrue(Analytics.getInstance(DeviceIds.getDeviceId(AppRuntime.getContext())).reported);
    }

    /** A session record handed from another process as JSON keeps the app's version name and code. */
    @Test
    public void sessionRecordKeepsItsVersionThroughJson() throws Exception {
        EventRecord2 sent = new EventRecord2();
        sent.name = "1.2";
        sent.priority = 12;
        JSONObject json = new JSONObject();
        sent.fillJson(json);

        EventRecord2 received = (EventRecord2) new EventRecord2().parseJson(json);
        assertEquals("1.2", received.name);
        assertEquals(12, received.priority);
    }
}
