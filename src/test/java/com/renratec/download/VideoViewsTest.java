package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startRuntime() {
        AppRuntime.init(app); // as the video screen does when it is created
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
