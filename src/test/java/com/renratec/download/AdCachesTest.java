package com.renratec.download;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.concurrent.atomic.AtomicReference;

/** Area 12: the caches and sessions of the video ads, and the binder pool of the multi-process mode. */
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
}
