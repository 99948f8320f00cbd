package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static DownloadInfo info(String name) {
        DownloadInfo.Builder builder = new DownloadInfo.Builder("http://127.0.0.1:9/" + name);
        builder.fileName = name;
        builder.dirPath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        return builder.build();
    }

    /** The download service (manifest, its own process) binds the engine's store: a task and its chunks stored through the binder's parcels are read back through them. */
    @Test
    public void serviceBinderStoresAndAnswersTasks() throws Exception {
        IBinder binder = Robolectric.setupService(IndependentProcessDownloadService.class).onBind(new Intent());
        IDownloadService service = new IDownloadService.DownloadServiceStub.Proxy(binder);
        DownloadInfo info = info("s.bin");

        assertTrue(service.addTaskIfAbsent(info));
        DownloadInfo stored = service.getTaskInfo(info.getDownloadId());
        assertNotNull(stored);
        assertEquals(info.getCurrentUrl(), stored.getCurrentUrl());

        service.insertTaskChunks(info.getDownloadId(), Collections.singletonList(
                new b(info.getDownloadId(), 0, 0L, 10L, 99L, 100L)));
        List<b> chunks = service.getTaskChunks(info.getDownloadId());
        assertEquals(1, chunks.size());
        assertEquals(99L, chunks.get(0).ހ);
    }

    /** A task's listener handed to the service's process hears each status by the same name once it comes back across the binder. */
    @Test
    public void listenerCrossesTheBinderUnderItsOwnCallbacks() throws Exception {
        DownloadStatusListener listener = mock(DownloadStatusListener.class);
        TaskControl control = new TaskControl.TaskControlStub.TaskControlProxy(
                DownloadConverter.toAidlListener(listener, true).asBinder());
        DownloadStatusListener remote = AidlConverter.convert(control);
        DownloadInfo info = info("l.bin");

        remote.onDownloadStart(info);
        remote.onPrepareError(info, new a(1003, "x"));
        remote.onDownloadSuccess(info);

        verify(listener).onDownloadStart(argThat(i -> i.getDownloadId() == info.getDownloadId()));
        verify(listener).onPrepareError(any(), argThat(e -> e.a == 1003));
        verify(listener).onDownloadSuccess(any());
        verifyNoMoreInteractions(listener);
    }

    /** A download notification's kind follows its task's state: running 1, paused 2, and 3 (the kind that DownloadNotification draws for -1, -3 and -4) once the task has failed, finished or been canceled. */
    @Test
    public void notificationKindFollowsTheTaskState() {
        assertEquals(1, ApkInstaller.toResultCode(4));
        assertEquals(2, ApkInstaller.toResultCode(-2));
        assertEquals(3, ApkInstaller.toResultCode(-1));
        assertEquals(3, ApkInstaller.toResultCode(-3));
        assertEquals(3, ApkInstaller.toResultCode(-4));
        assertEquals(0, ApkInstaller.toResultCode(7));
    }
}
