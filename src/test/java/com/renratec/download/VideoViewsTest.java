package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startRuntime() {
        AppRuntime.init(app); // as the video screen does when it is created
    }

    @After
    public void resetSingletons() {
        AdSettings.getInstance().reset();
    }

    private static EventInfo ad(int actionType, String landingPage) {
        EventInfo ad = new EventInfo();
        ad.key = "";
        ad.actionType = actionType;
        ad.landingPage = landingPage;
        return ad;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickOnAnAdOpensItsLandingPage() {
        EventInfo ad = ad(3, "https://ads.example/page");
        new VideoAdController(app, ad, "", 1).onClick(new View(app));

        Intent page = nextStarted();
        assertEquals(TTLandingPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertSame(ad, AdSettings.getInstance().adModel);
    }

    /** A click on a video that has no ad yet opens nothing. */
    @Test
    public void clickWithoutAnAdOpensNothing() {
        new VideoAdController(app, null, "", 1).onClick(new View(app));
        assertNull(nextStarted());
    }

    @Test
    public void browserAdOpensOnlyWebAddresses() {
        new VideoAdController(app, ad(2, "market-page"), "", 1).onClick(new View(app));
        assertNull(nextStarted());

        new VideoAdController(app, ad(2, "https://ads.example/page"), "", 1).onClick(new View(app));
        assertEquals(Uri.parse("https://ads.example/page"), nextStarted().getData());
    }

    @Test
    public void downloadAdHandsTheClickToItsDownloadController() {
        CallbackHub download = mock(CallbackHub.class);
        VideoAdController controller = new VideoAdController(app, ad(4, "https://ads.example/page"), "", 1);
        controller.setCallbackHub(download);
        controller.onClick(new View(app));

        verify(download).release();
        assertNull(nextStarted());
    }

    @Test
    public void tapTakenByTheVideoViewOpensNothing() {
        CallbackHub download = mock(CallbackHub.class);
        VideoAdController controller = new VideoAdController(app, ad(4, null), "", 1) {
            @Override
            public boolean isPlayable() {
                return true;
            }
        };
        controller.setCallbackHub(download);
        controller.onClick(new View(app));

        verify(download, never()).release();
    }

    @Test
    public void videoScreenHearsTheTapBeforeTheClickIsHandled() {
        final AtomicReference<View> tapped = new AtomicReference<>();
        final AtomicInteger startedBefore = new AtomicInteger(-1);
        AbstractTouchListener listener = new AbstractTouchListener(app, ad(3, "https://ads.example/page"), "", 1) {
            @Override
            protected void onTap(View view) {
                tapped.set(view);
                startedBefore.set(shadowOf(app).getNextStartedActivity() == null ? 0 : 1);
            }
        };
        View button = new View(app);
        listener.onClick(button);

        assertSame(button, tapped.get());
        assertEquals(0, startedBefore.get());
        assertEquals(TTLandingPageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dragPastTheThresholdIsAMoveAndATapIsADown() {
        final AtomicInteger downs = new AtomicInteger();
        final AtomicInteger moves = new AtomicInteger();
        TouchHandler handler = new TouchHandler(new TouchHandler.TouchCallback() {
            @Override
            public void onTouchDown() {
                downs.incrementAndGet();
            }

            @Override
            public void onTouchMove() {
                moves.incrementAndGet();
            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }
        });
        handler.scrollable = true;
        View view = new View(app);
        handler.bind(view);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 110, 105);
        assertEquals(0, moves.get());
        touch(view, MotionEvent.ACTION_MOVE, 160, 105);
        assertEquals(1, moves.get());
        touch(view, MotionEvent.ACTION_UP, 160, 105);
        assertEquals(1, downs.get());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        shadowOf(view).getOnTouchListener().onTouch(view, event);
        event.recycle();
    }
}
