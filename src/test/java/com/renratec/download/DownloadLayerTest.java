package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.os.Looper;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.impls.RetryJobSchedulerService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.b;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The start of the ad side's download layer (DownloadInitializer) and its retry store (DownloadRetryManager). */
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
        builder.fileName = "f.apk";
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

    /** A stored download handed to the engine that fails (-1: its request stops at the hidden header names). */
    private static DownloadInfo failedDownload(String name, DownloadStatusListener listener) throws Exception {
        DownloadTaskRecord record = new DownloadTaskRecord(task("http://127.0.0.1:9/" + name, 0, false));
        record.info.fileName = name;
        record.addSegmentListener(1, listener, h.֏, false);
        DownloadInfoDao store = SdkContext.getDownloadInfoDao();
        store.insertTask(record.info);
        DownloadController.getInstance().dispatch(record);
        heardTimes(listener, 1);
        // the engine's start (status 1) is written on the background executor and may land after so quick a failure
        ThreadPoolExecutor background = (ThreadPoolExecutor) SdkContext.getBackgroundExecutor();
        for (int i = 0; i < 50 && (background.getActiveCount() > 0 || !background.getQueue().isEmpty()); i++) {
            Thread.sleep(100);
        }
        store.getTaskByKey(record.info.getDownloadId(), 0);
        assertEquals(-1, DownloadFacade2.getDownloadInfo(record.info.getDownloadId()).getStatusCode());
        return record.info;
    }

    private static void heardTimes(DownloadStatusListener listener, int runs) throws Exception {
        for (int i = 0; i < 50 && mockingDetails(listener).getInvocations().stream()
                .filter(call -> call.getMethod().getName().equals("onPrepareError")).count() < runs; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        verify(listener, times(runs)).onPrepareError(any(), any());
    }

    /** The retry job (RetryJobSchedulerService, by the task's id) hands a stored failed download to the engine again. */
    @Test
    public void retryJobResubmitsAFailedDownload() throws Exception {
        DownloadStatusListener listener = mock(DownloadStatusListener.class);
        DownloadInfo info = failedDownload("retry.bin", listener);
        JobParameters job = mock(JobParameters.class);
        when(job.getJobId()).thenReturn(info.getDownloadId());

        Robolectric.setupService(RetryJobSchedulerService.class).onStartJob(job);

        heardTimes(listener, 2);
    }

    /** Resuming a failed download (DownloadFacade2.resumeDownload) runs it again and keeps its stored chunks. */
    @Test
    public void resumeRunsAFailedDownloadAgainWithItsChunks() throws Exception {
        DownloadStatusListener listener = mock(DownloadStatusListener.class);
        DownloadInfo info = failedDownload("resume.bin", listener);
        SdkContext.getDownloadInfoDao().insertInfo(new b(info.getDownloadId(), 0, 0L, 10L, 99L, 100L));

        DownloadFacade2.resumeDownload(info.getDownloadId());

        heardTimes(listener, 2);
        assertNotNull(SdkContext.getDownloadInfoDao().getSegments(info.getDownloadId()));
    }

    /** DownloadFacade2.containsDownload tells a download that is done but whose file is gone (the ad's controller then drops it, not reuses it). */
    @Test
    public void aDoneDownloadWhoseFileIsGoneIsTold() {
        assertTrue(DownloadFacade2.containsDownload(task("http://127.0.0.1:9/gone.apk", -3, true)));
        assertFalse(DownloadFacade2.containsDownload(task("http://127.0.0.1:9/running.apk", 4, true)));
    }
}
