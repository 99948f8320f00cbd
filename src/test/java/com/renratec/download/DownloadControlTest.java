package com.renratec.download;

import static org.junit.Assert.assertEquals;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadControlTest {
    private final List<String> heard = new ArrayList<>();

    /** The remote side of a registry: the binder's proxy, as another process holds it. */
    private static RemoteAdService remote(RemoteAdService.Stub registry) {
        return new RemoteAdService.Stub.Proxy2(registry.asBinder());
    }

    private IRemoteConfigListener dialogListener() {
        return new IRemoteConfigListener.Stub() {
            @Override public void onShow() { heard.add("show"); }
            @Override public void onClick() { heard.add("click"); }
            @Override public void onClose() { heard.add("close"); }
        };
    }

    @Test
    public void dialogOutcomeReachesItsListenerOnceByStatus() throws RemoteException {
        RemoteAdService service = remote(CallbackBroadcaster.getInstance());
        service.registerConfigListener("a", dialogListener());
        service.setIntValue("a", 1);
        service.setIntValue("a", 2);
        service.registerConfigListener("b", dialogListener());
        service.setIntValue("b", 2);
        service.registerConfigListener("c", dialogListener());
        service.setIntValue("c", 7);
        service.setIntValue("unknown", 1);
        assertEquals(List.of("show", "click", "close"), heard);
    }

    @Test
    public void permissionOutcomeReachesItsListenerOnce() throws RemoteException {
        RemoteAdService service = remote(CallbackRegistry2.getInstance());
        RemoteService listener = new RemoteService.Stub() {
            @Override public void onGranted() { heard.add("granted"); }
            @Override public void onDenied(String permission) { heard.add("denied " + permission); }
        };
        service.registerService("k", listener);
        service.removeText("k", null);
        service.removeText("k", null);
        service.registerService("k", listener);
        service.removeText("k", "android.permission.CAMERA");
        assertEquals(List.of("granted", "denied android.permission.CAMERA"), heard);
    }

    @Test
    public void unregisteringAnAdsDownloadListenerClosesIt() throws RemoteException {
        EventLogger3 logger = new EventLogger3() {
            @Override public void logEvent(long categoryId, String key, String detail) { heard.add("finished"); }
            @Override public void logInfo(long categoryId, long eventType, String key, String detail) { heard.add("progress"); }
            @Override public void logMessage(String title, String message) { heard.add("installed"); }
            @Override public void logError(long categoryId, long eventType, String key, String detail) { }
            @Override public void logWarning(long categoryId, long eventType, String key, String detail) { }
            @Override public void flush() { heard.add("start"); }
        };
        ClientStub stub = new ClientStub(logger);
        RemoteAdService service = remote(EventBroadcaster.getInstance());
        service.registerCallback("req", stub);
        stub.onStart();
        stub.onProgress(10, 5, "f", "app");
        service.unregisterCallback("req", stub);
        stub.onMessage(10, "f", "app");
        assertEquals(List.of("start", "progress"), heard);
    }
}
