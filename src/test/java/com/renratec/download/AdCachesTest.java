package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The caches and sessions of the video ads, and the binder pool of the multi-process mode. */
@RunWith(RobolectricTestRunner.class)
public class AdCachesTest {
    @Test
    public void binderPoolHandsOutTheDownloadListenersRegistry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BinderPoolService.class);
        // Robolectric starts no service on a bind: the bound service's own binder is handed over here
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BinderPoolService.class),
                Robolectric.setupService(BinderPoolService.class).onBind(intent));
        final AtomicReference<BinderPoolConnector> connector = new AtomicReference<>();
        // the connector waits for the connection, which comes on the main thread: it is built off it
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connector.set(BinderPoolConnector.getInstance(RuntimeEnvironment.getApplication()));
            }
        });
        thread.start();
        long end = System.currentTimeMillis() + 10000;
        while (thread.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(20);
        }
        assertSame(EventBroadcaster.getInstance(), connector.get().queryBinder(3));
        assertNull(connector.get().queryBinder(0));
    }

    private static EventInfo material(String url, String fileName) {
        EventInfo event = new EventInfo();
        event.key = "{}";
        event.config = new SessionInfo();
        event.config.url = url;
        event.config.fileName = fileName;
        return event;
    }

    private static List<Boolean> load(EventInfo event) throws Exception {
        final List<Boolean> loaded = new ArrayList<>();
        MaterialCache.getInstance(RuntimeEnvironment.getApplication()).load(event, new MaterialCache.LoadCallback<Object>() {
            @Override
            public void onLoaded(boolean ok) {
                loaded.add(ok);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return loaded;
    }

    @Test
    public void materialFolderKeepsTheTenMostRecentlyUsedFilesTrimmedToEight() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "materials-test");
        dir.mkdirs();
        File[] files = new File[11];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(dir, "m" + i);
            new FileOutputStream(files[i]).close();
            files[i].setLastModified(1000000L * (i + 1));
        }
        files[0].setLastModified(1000000L * 20); // the oldest file was used again most lately
        CacheManager.getInstance().getDiskCache().recordFile(files[5]);
        long end = System.currentTimeMillis() + 10000;
        while (dir.list().length > 8 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(8, dir.list().length);
        assertTrue(files[0].exists());
        assertTrue(files[5].exists());
        assertFalse(files[1].exists());
        assertFalse(files[2].exists());
        assertFalse(files[3].exists());
        assertTrue(files[4].exists());
    }

    @Test
    public void materialDownloadStopsAtHiddenNames() throws Exception {
        try {
            // not held: the SDK's queue is made for the download, and its TLS protocol name is hidden
            load(material("http://127.0.0.1:1/other.mp4", "other.mp4"));
            fail();
        } catch (AssertionError expected) {
            assertTrue(expected.getCause() instanceof java.security.NoSuchAlgorithmException);
        }
        try {
            // no file name: the file is named by the url's digest, whose algorithm name is hidden
            load(material("http://127.0.0.1:1/other.mp4", null));
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void materialWithoutUrlFailsWithoutACallback() {
        MaterialCache.getInstance(RuntimeEnvironment.getApplication()).load(material(null, "a.mp4"), null);
    }
}
