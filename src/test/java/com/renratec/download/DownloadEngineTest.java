package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;

import com.app.download.HeaderUtils;
import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /** The app's start (AdSdkHelper.initSdk) configures the engine and starts it (once per process). */
    @Test
    public void appStartStartsTheDownloadEngine() {
        assertTrue(SdkContext.isInitialized());
        assertTrue(SdkContext.getDownloadInfoDao() instanceof DownloadDispatcher);
    }

    /**
     * A download handed to the engine reaches its runner, which builds the request and stops there: the
     * request headers' names are hidden (empty), which okhttp refuses, so the server hears nothing and the
     * listener hears the error.
     */
    @Test
    public void downloadStopsAtTheHiddenHeaderNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            DownloadInfo.Builder builder = new DownloadInfo.Builder(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin");
            builder.fileName = "f.bin";
            builder.dirPath = app.getCacheDir().getPath();
            DownloadTaskRecord record = new DownloadTaskRecord(builder.build());
            DownloadStatusListener listener = mock(DownloadStatusListener.class);
            record.addSegmentListener(1, listener, h.֏, false);

            DownloadController.getInstance().dispatch(record);

            // the failure (status -1) reaches the listener through the task manager's main-thread handler
            for (int i = 0; i < 50 && mockingDetails(listener).getInvocations().stream()
                    .noneMatch(call -> call.getMethod().getName().equals("onPrepareError")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            ArgumentCaptor<a> error = ArgumentCaptor.forClass(a.class);
            verify(listener).onPrepareError(any(), error.capture());
            assertNotNull(error.getValue().getCause());
            assertEquals(IllegalArgumentException.class, error.getValue().getCause().getClass());
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }
    }

    /** Deleting a task (the store's isCompleted: its model, then its chunks) drops it from the dispatcher's in-memory copy too. */
    @Test
    public void deletedTaskLeavesTheInMemoryStore() {
        DownloadDispatcher dispatcher = (DownloadDispatcher) SdkContext.getDownloadInfoDao();
        DownloadInfo.Builder builder = new DownloadInfo.Builder("http://127.0.0.1:9/deleted.bin");
        builder.fileName = "deleted.bin";
        builder.dirPath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        DownloadInfo info = builder.build();
        dispatcher.insertTask(info);
        assertNotNull(dispatcher.queryById(info.getDownloadId()));

        assertTrue(dispatcher.isCompleted(info.getDownloadId()));
        assertNull(dispatcher.queryById(info.getDownloadId()));
    }

    /** A task built without extras binds into the store's statement, its extras (the last value) as empty text. */
    @Test
    public void taskWithoutExtrasBindsIntoTheStoresStatement() {
        DownloadInfo.Builder builder = new DownloadInfo.Builder("http://127.0.0.1:9/plain.bin");
        builder.fileName = "plain.bin";
        DownloadInfo info = builder.build();
        SQLiteStatement statement = SQLiteDatabase.create(null).compileStatement("SELECT ?37");
        info.bindValues(statement);
        assertEquals("", statement.simpleQueryForString());
    }

    /**
     * A finishing step that throws (here on a task that has no file name) fails its caller and clears the
     * task's running mark, so the next finishing step of the same task runs and answers too.
     */
    @Test
    public void failedFinishLetsTheNextFinishOfTheTaskRun() {
        DownloadInfo info = new DownloadInfo.Builder("http://127.0.0.1:9/unnamed.bin").build();
        TaskCallback3 callback = mock(TaskCallback3.class);

        HeaderUtils.finalizeDownload(info, null, callback);
        HeaderUtils.finalizeDownload(info, null, callback);
        verify(callback, times(2)).onFailure(any(a.class));

        // one that comes while the task is finishing waits and hears its end once, not again on a later finish
        final TaskCallback3 waiter = mock(TaskCallback3.class);
        HeaderUtils.finalizeDownload(info, null, new TaskCallback3() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(a error) {
                HeaderUtils.finalizeDownload(info, null, waiter);
            }
        });
        HeaderUtils.finalizeDownload(info, null, callback);
        verify(waiter, times(1)).onFailure(any(a.class));
    }
}
