package com.renratec.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.context = app;
    }

    /** An ad's download model (its id, url, package, save dir), as the ad views build it. */
    private static ReportRecord model(long id, String url, String packageName, String dir) {
        ReportRecord.Builder builder = new ReportRecord.Builder();
        builder.createTime = id;
        builder.sessionId = url;
        builder.appName = packageName;
        builder.channel = dir;
        builder.abVersion = "game.apk";
        return builder.build();
    }

    private DownloadSettings listener() {
        return new DownloadSettings() {
            @Override public void onPrepare(TaskInfo taskInfo) { heard.add("prepare"); }
            @Override public void onDownloadActive(DownloadInfoSnapshot snapshot) { heard.add("active"); }
            @Override public void onDownloadPaused(DownloadInfoSnapshot snapshot) { heard.add("paused"); }
            @Override public void onCancel() { heard.add("idle"); }
            @Override public void onDownloadFailed(DownloadInfoSnapshot snapshot) { heard.add("failed"); }
            @Override public void onRetry(DownloadInfoSnapshot snapshot) { heard.add("installed"); }
            @Override public void onDownloadFinished(DownloadInfoSnapshot snapshot) { heard.add("finished"); }
        };
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !heard.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName, String launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 10;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = launcher;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), resolve);
    }

    /**
     * An ad's download action (the dispatcher's enqueue, then its click with the ad's settings and options) goes
     * through DownloadController2 into the engine: the ad's listener hears the download prepared, the app's
     * notifier (set at its start) shows the user its message (hidden, empty) as a toast, then the listener hears the
     * engine's states of the download, which runs under the ad's url and save path. (The engine's request then
     * stops at the hidden header names: DownloadEngineTest.)
     */
    @Test
    public void anAdsDownloadActionHandsItsDownloadToTheEngine() throws Exception {
        String url = "http://127.0.0.1:9/game.apk";
        // on a device the app's own directories lie under the data directory, which needs no storage
        // permission; here they do not, so the test holds the permission under its hidden (empty) name
        File dir = app.getCacheDir();
        shadowOf(app).grantPermissions("");
        DownloadDispatcher2 dispatcher = DownloadDispatcher2.getInstance();
        dispatcher.enqueue(app, 1, listener(), model(101, url, "com.example.notinstalled", dir.getPath()));
        dispatcher.updateProgress(url, 101, new RequestInfo.Builder().build(), new DownloadOptions.OptionsBuilder().build());

        DownloadController2 controller = dispatcher.findHttpTask(url);
        for (int i = 0; i < 100 && controller.task == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("prepare", heard.get(0));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.toString(), heard.contains("active") || heard.contains("failed"));
        DownloadInfo task = controller.task;
        assertEquals(url, task.baseUrl);
        assertEquals(dir.getPath(), task.savePath);
        assertEquals("game.apk", task.fileName);
    }

    /**
     * When the ad's app is installed (link mode 1), the click opens it instead of downloading: its deep link's
     * intent action is a hidden (empty) string that no app answers, so the app is opened by its launcher.
     */
    @Test
    public void anInstalledAppIsOpenedByTheClickInsteadOfDownloaded() throws Exception {
        install("com.example.game", "com.example.game.Main");
        ReportRecord.Builder builder = new ReportRecord.Builder();
        builder.createTime = 102;
        builder.sessionId = "http://127.0.0.1:9/game2.apk";
        builder.appName = "com.example.game";
        builder.priority = new StringHolder();
        builder.priority.value = "game://open";
        DownloadOptions.OptionsBuilder options = new DownloadOptions.OptionsBuilder();
        options.mode = 1;

        DownloadDispatcher2 dispatcher = DownloadDispatcher2.getInstance();
        dispatcher.enqueue(app, 1, listener(), builder.build());
        waitFor("installed");
        dispatcher.updateProgress(builder.sessionId, 102, new RequestInfo.Builder().build(), options.build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.example.game.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(heard.contains("prepare"));
        assertEquals(List.of("installed"), heard);
    }

    /**
     * A download whose save path lies outside the app's data directory first asks for the storage permission;
     * its name is a hidden (empty) string, which the delegate asks for and no grant matches: the job stops there.
     */
    @Test
    public void aDownloadOutsideTheDataDirectoryAsksForTheHiddenStoragePermission() throws Exception {
        String url = "http://127.0.0.1:9/game3.apk";
        DownloadDispatcher2 dispatcher = DownloadDispatcher2.getInstance();
        dispatcher.enqueue(app, 1, listener(), model(103, url, "com.example.other", "/sdcard/ads"));
        dispatcher.updateProgress(url, 103, new RequestInfo.Builder().build(), new DownloadOptions.OptionsBuilder().build());
        shadowOf(Looper.getMainLooper()).idle();

        Intent delegate = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
        assertArrayEquals(new String[] {""}, delegate.getStringArrayExtra("permissions"));
        assertFalse(heard.contains("prepare"));
    }

    /**
     * The loader's rule for an ad's listeners by the engine's status: running, paused, failed, done and idle; a
     * done download of an app that is installed is told as installed.
     */
    @Test
    public void theListenerIsToldEachStateByTheEnginesStatus() throws Exception {
        install("com.example.done", "com.example.done.Main");
        DownloadTaskCache cache = DownloadTaskCache.Holder.getInstance();
        cache.taskInfoMap.put(104L, model(104, "http://127.0.0.1:9/a.apk", "com.example.absent", null));
        cache.taskInfoMap.put(105L, model(105, "http://127.0.0.1:9/b.apk", "com.example.done", null));
        TaskController controller = new TaskController();
        controller.initTask(104);
        List<DownloadSettings> listeners = List.of(listener());
        for (int status : new int[] {4, -2, -1, -3, -4}) {
            DownloadInfo info = new DownloadInfo.Builder("http://127.0.0.1:9/a.apk").build();
            info.setStatusCode(status);
            controller.notifyCallbacks(info, new DownloadInfoSnapshot(), listeners);
        }
        controller.notifyCallbacks(null, null, listeners);
        controller.initTask(105);
        DownloadInfo done = new DownloadInfo.Builder("http://127.0.0.1:9/b.apk").build();
        done.setStatusCode(-3);
        controller.notifyCallbacks(done, new DownloadInfoSnapshot(), listeners);
        assertEquals(List.of("active", "paused", "failed", "finished", "idle", "idle", "installed"), heard);
    }

    /** A controller whose ad has let go of its last listener waits idle and serves the next ad's download. */
    @Test
    public void aControllerLeftByItsLastListenerServesTheNextAd() {
        DownloadDispatcher2 dispatcher = DownloadDispatcher2.getInstance();
        String first = "http://127.0.0.1:9/first.apk";
        String second = "http://127.0.0.1:9/second.apk";
        dispatcher.enqueue(app, 1, listener(), model(106, first, "com.example.first", null));
        dispatcher.enqueue(app, 2, listener(), model(106, first, "com.example.first", null));
        DownloadController2 controller = dispatcher.findHttpTask(first);
        dispatcher.recycle(first, 1);
        assertSame(controller, dispatcher.findHttpTask(first));
        dispatcher.recycle(first, 2);
        assertEquals(null, dispatcher.findHttpTask(first));
        dispatcher.enqueue(app, 1, listener(), model(107, second, "com.example.second", null));
        assertSame(controller, dispatcher.findHttpTask(second));
        dispatcher.recycle(second, 0);
    }
}
