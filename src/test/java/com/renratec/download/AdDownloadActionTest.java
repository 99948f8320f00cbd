package com.renratec.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** An ad's download action through its controller (AdController) into the download engine. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadActionTest {

    /**
     * The controller that ClientFactory makes for a download ad (as the video and express ad views make it)
     * registers the ad's download with the dispatcher, and the click (release) hands it to DownloadController2.
     * The ad SDK's download directory is not set, so the download goes to the engine's default directory,
     * outside the app's data directory: the controller first asks for the storage permission, whose name is a
     * hidden (empty) string that no grant matches. The job stops there: the ad stays idle, no download starts.
     */
    @Test
    public void anAdsDownloadActionStopsAtTheHiddenStoragePermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the download side keeps the first application that it meets; each test has its own
        ServiceLocator.context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:9/ad-game.apk";
        EventInfo ad = new EventInfo();
        ad.key = "slot-3";
        ad.sessionId = "301";
        ad.actionType = 4;
        ad.downloadRecord = new DownloadRecord();
        ad.downloadRecord.url = url;
        AdController controller = (AdController) ClientFactory.create(activity, ad, "embeded");
        DownloadController2 download = DownloadDispatcher2.getInstance().findHttpTask(url);

        controller.release();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(download, DownloadDispatcher2.getInstance().findHttpTask(url));
        Intent delegate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
        assertArrayEquals(new String[] {""}, delegate.getStringArrayExtra("permissions"));
        assertNull(download.task);
        assertEquals(1, controller.state.get());
    }

    /**
     * The controller follows its download's states as the dispatcher's controller tells them (under
     * DownloadSettings' names): prepared, running and failed are not ready for the app, finished is, and idle starts over.
     */
    @Test
    public void theControllerFollowsItsDownloadsStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:9/ad-states.apk";
        EventInfo ad = new EventInfo();
        ad.key = "slot-4";
        ad.sessionId = "302";
        ad.downloadRecord = new DownloadRecord();
        ad.downloadRecord.url = url;
        AdController controller = (AdController) ClientFactory.create(activity, ad, "embeded");
        List<DownloadSettings> listeners =
                TaskController.collectCallbacks(DownloadDispatcher2.getInstance().findHttpTask(url).listeners);
        DownloadSettings listener = listeners.get(0);
        DownloadInfoSnapshot snapshot = new DownloadInfoSnapshot();

        listener.onPrepare(new ReportRecord.Builder().build());
        assertEquals(2, controller.state.get());
        listener.onDownloadActive(snapshot);
        assertEquals(3, controller.state.get());
        listener.onDownloadFailed(snapshot);
        assertEquals(4, controller.state.get());
        assertFalse(controller.isPlaying());
        listener.onDownloadPaused(snapshot);
        assertEquals(5, controller.state.get());
        listener.onRetry(snapshot);
        assertEquals(6, controller.state.get());
        listener.onDownloadFinished(snapshot);
        assertEquals(7, controller.state.get());
        assertTrue(controller.isPlaying());
        listener.onCancel();
        assertEquals(1, controller.state.get());
    }

    /**
     * A download that an ad's page starts (the video screen's ClientFactory.create with the page's url) is tracked
     * by its url (SessionTracker): its click hands it to DownloadController2 like an ad's, and it stops at the
     * same hidden storage permission.
     */
    @Test
    public void aPagesDownloadGoesToTheDispatcherByItsUrl() {
        ServiceLocator.context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:9/page-file.apk";
        CallbackHub download = ClientFactory.create(RuntimeEnvironment.getApplication(), url, "extra");
        assertTrue(download instanceof SessionTracker);

        download.release();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(DownloadDispatcher2.getInstance().findHttpTask(url).task);
        Intent delegate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
    }
}
