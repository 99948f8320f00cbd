package com.renratec.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

/** Area 05: an ad's download action through its controller (AdController) into the download engine. */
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
}
