package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start of the ad side's download layer (DownloadInitializer, 05) and its retry store (DownloadRetryManager, 04). */
@RunWith(RobolectricTestRunner.class)
public class DownloadLayerTest {
    private final List<String> finished = Collections.synchronizedList(new ArrayList<>());
    private TaskFinishListener saved;

    @Before
    public void setUp() {
        DownloadPathManager.getDownloader();
        saved = ConfigStore.getInstance().statusListener;
        ConfigStore.getInstance().statusListener = (info, completed) -> finished.add(info.baseUrl + " " + completed);
    }

    @After
    public void tearDown() throws Exception {
        ConfigStore.getInstance().statusListener = saved;
        SdkContext.getConfigJson().remove("");
        AppConfig.reset();
    }

    /** The ad views' downloader is one, started once: the engine's task store, ConfigStore's hooks, the ad dispatcher. */
    @Test
    public void adViewsGetTheStartedDownloadLayer() {
        DownloadInitializer downloader = DownloadPathManager.getDownloader();
        assertSame(downloader, DownloadPathManager.getDownloader());
        assertSame(DownloadDispatcher2.getInstance(), downloader.dispatcher);
        assertTrue(ServiceLocator.getContext() instanceof MyApp);
        assertTrue(SdkContext.getTaskStore() instanceof DownloadRetryManager);
        assertTrue(ConfigStore.getInstance().taskStore instanceof TaskStore);
        assertTrue(ConfigStore.getInstance().downloadListener instanceof DownloadMonitorListener);
        assertTrue(saved instanceof TaskStatsReporter);
    }

    private static DownloadInfo task(String url, int status, boolean fromAdLayer) {
        DownloadInfo.Builder builder = new DownloadInfo.Builder(url);
        builder.url = "f.apk";
        builder.dirPath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        builder.ranged = fromAdLayer;
        DownloadInfo info = builder.build();
        info.setStatusCode(status);
        return info;
    }

    /**
     * A failed ad download that the engine hands its task store (off the main thread) is told finished, not
     * retried: the retry rule reads its count, window and wait under one hidden name, so the window
     * (now - last &lt; window) and the wait (now - last &gt; wait) exclude each other, whatever the settings say.
     */
    @Test
    public void failedAdDownloadIsToldFinishedAndStopsAtTheHiddenRule() throws Exception {
        SdkContext.getConfigJson().put("", 1);
        AppConfig.reset();
        DownloadInfo failed = task("http://localhost/failed.apk", -5, true);

        SdkContext.getTaskStore().saveTasks(Arrays.asList(failed));
        SdkContext.getBackgroundExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && finished.isEmpty(); i++) {
            Thread.sleep(100);
        }

        assertEquals(Arrays.asList("http://localhost/failed.apk false"), finished);
        assertEquals(0, failed.getPersistInt());
    }

    /** Only the ad layer's own tasks (chunked) that failed (-5), or finished (-3) with their file, are looked at. */
    @Test
    public void onlyTheAdLayersFailedOrFinishedTasksAreLookedAt() {
        DownloadRetryManager store = (DownloadRetryManager) SdkContext.getTaskStore();
        store.processTasks(Arrays.asList(task("http://localhost/other.apk", -5, false),
                task("http://localhost/running.apk", 4, true), task("http://localhost/done.apk", -3, true)));

        assertEquals(Collections.emptyList(), finished);
        assertEquals(null, DownloadNotificationManager.getInstance().getTask(task("http://localhost/done.apk", -3, true).getDownloadId()));
    }

    /** The installer's word that a finished APK holds another package goes to the ad's stored download model. */
    @Test
    public void anotherPackageInTheApkGoesToTheAdsStoredModel() {
        StoredResponse model = StoredResponse.fromJson(new JSONObject());
        model.startTime = 77;
        model.depth = 12;
        model.path = "ad.package";
        DownloadTaskCache.Holder.getInstance().saveResponse(model);

        ConfigStore.getInstance().taskStore.notifyPackage(12, "apk.package");

        assertEquals("apk.package", DownloadTaskCache.Holder.getInstance().getTask(77).path);
    }
}
