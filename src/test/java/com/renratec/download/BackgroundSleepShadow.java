package com.renratec.download;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock for all tests (robolectric.properties): a sleep on the main thread moves the test
 * clock on, as Robolectric does; a sleep on another thread waits for real, so that a background
 * loop (such as CrashHandler3's watch over the default handler) does not run the clock away.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class BackgroundSleepShadow extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
