package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorTest {
    private Application app;
    private CrashLogUploader uploader;
    private final List<Throwable> handled = new ArrayList<>();
    private final ThrowableHandler handler = handled::add;

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the app's start again on this test's application, as a new process would. */
    @Before
    public void startCrashMonitor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(SdkInitializer.class, "initialized", false);
        setStatic(SdkGlobals.class, "prefs", null);
        setStatic(DataProcessorManager.class, "instance", null);
        AdManager.init(app);
        uploader = mock(CrashLogUploader.class);
        setStatic(CrashLogUploader.class, "instance", uploader);
        SdkGlobals.getRegistry().crashHandlers.add(handler);
        // the test clock starts again with each test; so does the handler's last crash
        Field lastCrash = CrashHandler3.class.getDeclaredField("lastCrashTime");
        lastCrash.setAccessible(true);
        lastCrash.set(CrashHandler3.getInstance(), -20000L);
    }

    @After
    public void clearRegistry() throws Exception {
        SdkGlobals.getRegistry().crashHandlers.remove(handler);
        SdkGlobals.getRegistry().filter = null;
        setStatic(CrashLogUploader.class, "instance", null);
    }

    @Test
    public void theStartMarksTheMonitorInitialized() {
        assertTrue(SdkGlobals.isInitialized());
    }

    /** What the runtime does with an exception that a thread does not catch. */
    private static void crashOnAThread(Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), throwable);
    }

    @Test
    public void uncaughtExceptionIsReportedAndHandedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler previous = mock(Thread.UncaughtExceptionHandler.class);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // the crash handler puts itself back in front of a handler set after it
        long deadline = System.currentTimeMillis() + 6000;
        while (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler3)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler3);

        RuntimeException boom = new IllegalStateException("boom");
        crashOnAThread(boom);

        assertEquals(1, handled.size());
        assertSame(boom, handled.get(0));
        verify(uploader).buildReport(any(JSONObject.class));
        verify(previous).uncaughtException(any(Thread.class), any(IllegalStateException.class));
    }

    @Test
    public void filteredAndRepeatedCrashesAreNotReported() throws Exception {
        SdkGlobals.getRegistry().filter = throwable -> !(throwable instanceof UnsupportedOperationException);
        crashOnAThread(new UnsupportedOperationException());
        assertTrue(handled.isEmpty());
        verify(uploader, never()).buildReport(any());

        // the filtered crash counts for the 20 s pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        crashOnAThread(new IllegalStateException());
        crashOnAThread(new IllegalStateException());
        assertEquals(1, handled.size());
        verify(uploader, times(1)).buildReport(any());
    }

    /** A second crash within the 20 s pause is not reported, but still goes to the system's handler. */
    @Test
    public void repeatedCrashStillReachesTheSystemHandler() throws Exception {
        Thread.UncaughtExceptionHandler system = mock(Thread.UncaughtExceptionHandler.class);
        Field systemHandler = CrashHandler3.class.getDeclaredField("defaultHandler");
        systemHandler.setAccessible(true);
        Object saved = systemHandler.get(CrashHandler3.getInstance());
        systemHandler.set(CrashHandler3.getInstance(), system);
        try {
            crashOnAThread(new IllegalStateException());
            crashOnAThread(new IllegalStateException());
        } finally {
            systemHandler.set(CrashHandler3.getInstance(), saved);
        }
        assertEquals(1, handled.size());
        verify(system, times(2)).uncaughtException(any(Thread.class), any(IllegalStateException.class));
    }

    @Test
    public void storedReportsAreClearedAtMostOnceADay() throws Exception {
        File report = new File(app.getFilesDir(), "report");
        assertTrue(report.createNewFile());
        SharedPreferences prefs = app.getSharedPreferences(StringDecoder.decode(""), 0);

        new CrashFileUploader(app).run();
        assertTrue(report.exists());

        prefs.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis() - 86400001L - 1000L).commit();
        new CrashFileUploader(app).run();
        assertFalse(report.exists());
        assertTrue(System.currentTimeMillis() - prefs.getLong(StringDecoder.decode(""), 0L) < 60000L);
    }

    @Test
    public void deviceIdIsStoredForTheReportsOnceKnown() {
        DelayedTaskRunner.create(new Handler(Looper.getMainLooper())).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(SdkGlobals.getPrefs().getSessionId());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("device-1", SdkGlobals.getPrefs().getSessionId());
    }
}
