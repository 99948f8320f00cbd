package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.ss.android.socialbase.downloader.e.a;
import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The ad side's storage and bookkeeping jobs of the download control. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStorageTest {
    private static final long HOUR = 3600000L;

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<StoredResponse> models = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.context = app;
        SdkContext.getConfigJson().remove("");
        AppConfig.reset();
        DownloadCacheStore.getInstance().lastCleanTime = 0;
        ServiceLocator.settingsProvider = null;
        ServiceLocator.progressMonitor = new EventSink() {
            @Override
            public void onEvent(String tag, String label, JSONObject extra, StoredResponse model) {
                events.add(label + (extra != null ? extra.toString() : ""));
                models.add(model);
            }

            @Override
            public void onDownloadFailed(DownloadInfo info, a error) {
                events.add("failed " + error.a + " " + error.getMessage());
            }
        };
    }

    /** The downloader's settings switch: every hidden key reads this one value "". */
    private static void switchOn() throws Exception {
        SdkContext.getConfigJson().put("", 1);
        AppConfig.reset();
    }

    /** External storage with this many free 4 KiB blocks. */
    private static void freeBlocks(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, blocks, blocks);
    }

    /** A task of the engine's store whose file lies in a directory of its own, written {@code ageHours} ago. */
    private DownloadInfo task(String url, String name, long ageHours) throws Exception {
        DownloadInfo.Builder builder = new DownloadInfo.Builder(url);
        builder.fileName = name;
        File dir = new File(app.getCacheDir(), name + ".d");
        dir.mkdirs();
        builder.dirPath = dir.getPath();
        DownloadInfo info = builder.build();
        info.totalBytes = 4096 * 10;
        SdkContext.getDownloadInfoDao().insertTask(info);
        File file = new File(info.savePath, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        file.setLastModified(System.currentTimeMillis() - ageHours * HOUR);
        return info;
    }

    private static File file(DownloadInfo info) {
        return new File(info.savePath, info.fileName);
    }

    /** The ad's model of a task, as DownloadController2 stores it once the download has its id. */
    private static StoredResponse model(DownloadInfo info, long adId) {
        StoredResponse model = StoredResponse.fromJson(new JSONObject());
        model.startTime = adId;
        model.depth = info.getDownloadId();
        DownloadTaskCache.Holder.getInstance().saveResponse(model);
        return model;
    }

    /**
     * Low storage: the cleaner frees what its file rules allow, reports the space before and after against the
     * target and runs the task's action only when enough is free. Its file queries ask the engine for the tasks
     * of a hidden (empty) name and url, so the finished download files of real tasks are never found: a stale
     * file stays.
     */
    @Test
    public void lowStorageRunsTheCleanerWhoseHiddenQueriesFindNoFiles() throws Exception {
        switchOn();
        freeBlocks(10);
        DownloadInfo info = task("http://127.0.0.1/app.apk", "app.apk", 48);
        StoredResponse stored = model(info, 7);
        StorageCleaner cleaner = new StorageCleaner();
        cleaner.type = info.getDownloadId();
        List<String> ran = new ArrayList<>();

        assertFalse(cleaner.clean(4096 * 100, 4096 * 100, () -> ran.add("resumed")));
        assertTrue(file(info).exists());
        assertTrue(ran.isEmpty());
        assertEquals(1, events.size());
        JSONObject extra = new JSONObject(events.get(0).substring("clean".length()));
        assertEquals(40960, extra.getLong("spaceBefore"));
        assertEquals(409600, extra.getLong("targetSpace"));
        assertEquals(0, extra.getInt("enough"));
        assertSame(stored, models.get(0));

        Thread.sleep(2);
        assertTrue(cleaner.clean(4096, 4096, () -> ran.add("resumed")));
        assertEquals(List.of("resumed"), ran);
    }

    /** The cleaner is off unless the settings switch it on, and runs at most once within its interval. */
    @Test
    public void cleanerRunsOnlyWhenSwitchedOnAndOncePerInterval() throws Exception {
        freeBlocks(10);
        StorageCleaner cleaner = new StorageCleaner();
        List<String> ran = new ArrayList<>();
        assertFalse(cleaner.clean(1, 1, () -> ran.add("run")));

        switchOn();
        DownloadCacheStore.getInstance().lastCleanTime = System.currentTimeMillis() + HOUR;
        assertFalse(cleaner.clean(1, 1, () -> ran.add("run")));
        assertTrue(ran.isEmpty());
    }

    /**
     * The file rules, for tasks that the hidden query does find (an empty url): a download file older than the
     * settings' age is wiped, a newer one whose app is not installed stays.
     */
    @Test
    public void staleDownloadFilesAreWipedFreshOnesStay() throws Exception {
        switchOn(); // the age limit reads the same switch: one hour
        // an empty url gives each such task the same download id 0: one at a time
        DownloadInfo stale = task("", "stale.apk", 2);
        DownloadFileCleaner.cleanStaleFiles();
        assertFalse(file(stale).exists());
        DownloadInfo fresh = task("", "fresh.apk", 0);
        DownloadFileCleaner.cleanStaleFiles();
        assertTrue(file(fresh).exists());
    }

    /**
     * A task that failed for want of space is checked again: with enough space after cleaning, it is resumed
     * and counted under its url; without, and with no host dialog to free space, the shortage is reported (3).
     */
    @Test
    public void storageCheckResumesTheTaskOrReportsTheShortage() throws Exception {
        DownloadInfo info = task("http://127.0.0.1/game.apk", "game.apk", 0);
        model(info, 9);
        freeBlocks(100);
        new StorageCheckRunnable(info).run();
        assertEquals(1, DownloadCacheStore.getInstance().getCountByName(info.baseUrl));
        assertEquals("", DownloadCacheStore.getInstance().nameById.get(info.getDownloadId()));
        assertEquals(List.of("", ""), events);

        events.clear();
        freeBlocks(1);
        new StorageCheckRunnable(info).run();
        assertEquals(1, DownloadCacheStore.getInstance().getCountByName(info.baseUrl));
        assertEquals(List.of("", "{\"\":3}"), events);

        events.clear();
        new StorageCheckRunnable(task("http://127.0.0.1/other.apk", "other.apk", 0)).run();
        assertTrue(events.isEmpty());
    }

    /** A finished task's figures are reported with its ad's model when the settings switch it on. */
    @Test
    public void finishedTaskStatsAreReportedWithTheAdsModel() throws Exception {
        DownloadInfo info = task("http://127.0.0.1/stats.apk", "stats.apk", 0);
        StoredResponse stored = model(info, 11);
        TaskStatsReporter reporter = new TaskStatsReporter();
        reporter.onFinished(info, true);
        assertTrue(events.isEmpty());

        switchOn();
        reporter.onFinished(info, true);
        reporter.onFinished(task("http://127.0.0.1/none.apk", "none.apk", 0), true);
        assertEquals(1, events.size());
        assertSame(stored, models.get(0));
    }

    /** Confirming the installed-app dialog for an app that is not installed tells the user and closes it. */
    @Test
    public void installedAppDialogTellsTheUserWhenTheAppIsMissing() {
        List<String> shown = new ArrayList<>();
        ServiceLocator.progressNotifer = new ProgressNotifer() {
            @Override public android.app.Dialog createDialog(NotificationHelper helper) { return null; }
            @Override public void showMessage(android.content.Context context, String message) { shown.add("message"); }
        };
        StoredResponse stored = StoredResponse.fromJson(new JSONObject());
        stored.path = "com.example.missing";
        List<String> dismissed = new ArrayList<>();
        DialogInterface dialog = new DialogInterface() {
            @Override public void cancel() { }
            @Override public void dismiss() { dismissed.add("dismissed"); }
        };
        new PendingTaskStore.InstalledAppDialogListener(PendingTaskStore.getInstance(), app, stored).onConfirm(dialog);
        assertEquals(List.of("message"), shown);
        assertEquals(List.of(""), events);
        assertEquals(List.of("dismissed"), dismissed);
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    /**
     * A download task that ConfigStore starts reports its status to the task manager's download listener, the
     * monitor listener that DownloadInitializer sets: the failure (here at the hidden header names) is recorded.
     */
    @Test
    public void monitorListenerRecordsAStartedTasksFailure() throws Exception {
        ConfigStore.getInstance().downloadListener = new DownloadMonitorListener();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            DownloadRequest request = new DownloadRequest(app,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/m.apk");
            request.savePath = app.getCacheDir().getPath();
            assertTrue(ConfigStore.getInstance().startDownload(request) != 0);
            for (int i = 0; i < 50 && !events.stream().anyMatch(e -> e.startsWith("failed 1000")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("failed 1000")));
        } finally {
            ConfigStore.getInstance().downloadListener = null;
            server.stop(0);
        }
    }

    /**
     * A failure for want of space is reported with the ad's model and, with the settings' switch on, starts the
     * storage check, which resumes the task (counted under its url); the error message is cut to the length that
     * the download side's settings give (under the hidden key that also raises the space the check asks for).
     */
    @Test
    public void noSpaceFailureStartsTheStorageCheck() throws Exception {
        switchOn();
        ServiceLocator.settingsProvider = () -> new JSONObject(java.util.Map.of("", 2));
        freeBlocks(100);
        DownloadInfo info = task("http://127.0.0.1/space.apk", "space.apk", 0);
        model(info, 13);
        new DownloadMonitorListener().onStatusChanged(info, new a(1006, "no space"), -1);
        for (int i = 0; i < 50 && DownloadCacheStore.getInstance().getCountByName(info.baseUrl) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, DownloadCacheStore.getInstance().getCountByName(info.baseUrl));
        assertEquals(List.of("", "", ""), events.subList(0, 3));
        assertTrue(events.toString(), events.contains("failed 1006 no"));
    }

    /** Past two storage checks under its url, a task is not checked again; another error starts none. */
    @Test
    public void storageCheckIsNotRepeatedPastItsLimit() throws Exception {
        switchOn();
        DownloadInfo info = task("http://127.0.0.1/limit.apk", "limit.apk", 0);
        model(info, 15);
        DownloadCacheStore.getInstance().countByName.put(info.baseUrl, 3);
        new DownloadMonitorListener().onStatusChanged(info, new a(1006, "no space"), -1);
        new DownloadMonitorListener().onStatusChanged(info, new a(1002, "http"), -1);
        assertEquals(List.of("", "failed 1006 no space", "failed 1002 http"), events);
    }

    /**
     * A finished download is kept as a pending install under its download id; the stored record's field names
     * are hidden (empty), so its fields overwrite each other.
     */
    @Test
    public void finishedDownloadIsKeptAsAPendingInstall() throws Exception {
        DownloadInfo info = task("http://127.0.0.1/done.apk", "done.apk", 0);
        model(info, 17);
        new DownloadMonitorListener().onStatusChanged(info, null, -3);
        JSONObject kept = new JSONObject(app.getSharedPreferences("", 0).getString("", "{}"));
        assertTrue(kept.toString(), kept.has(String.valueOf(info.getDownloadId())));
    }

    /**
     * An ad becomes its download model with its deep link: the link's fallback page is the link's own page
     * (kind 1), none for a video link (kind 2) unless the ad's mode is 5 or 15, else the ad's landing page.
     */
    @Test
    public void adsDeepLinkFallbackFollowsItsKind() {
        EventInfo ad = new EventInfo();
        ad.sessionId = "12";
        ad.landingPage = "landing";
        ad.location = new RequestTag();
        ad.location.name = "open";
        ad.location.path = "page";
        List<String> fallbacks = new ArrayList<>();
        for (int[] kindAndMode : new int[][]{{1, 0}, {2, 0}, {2, 5}, {0, 0}}) {
            ad.location.version = kindAndMode[0];
            ad.mode = kindAndMode[1];
            ReportInfo link = RecordBuilderFactory.create("slot", ad).build().getConfig();
            assertEquals("open", link.stackTrace);
            fallbacks.add(link.versionName);
        }
        assertEquals(Arrays.asList("page", null, "landing", "landing"), fallbacks);
    }
}
