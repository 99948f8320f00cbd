package com.renratec.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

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
    public void anEventUnderItsHiddenNameClosesTheAdsDownloadListeners() throws RemoteException {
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
        // the callers name their events by hidden (empty) strings, and the empty name is the close event
        service.reportEvent("req", "", 10, 5, "f", "app");
        stub.onMessage(10, "f", "app");
        assertEquals(List.of("start", "progress"), heard);
    }

    @Test
    public void permissionRequestIsDeniedWhenAnyPermissionIsDenied() {
        PermissionRequester requester = new PermissionRequester();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        requester.request(activity, permissions, new TaskCallback2() {
            @Override public void onSuccess() { heard.add("granted"); }
            @Override public void onError(String permission) { heard.add("denied " + permission); }
        });
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        requester.onResult(permissions, new int[0]);
        requester.onResult(permissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        requester.onResult(permissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        requester.onResult(permissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied android.permission.CAMERA", "denied android.permission.RECORD_AUDIO", "granted"), heard);

        Application app = RuntimeEnvironment.getApplication();
        assertFalse(requester.hasPermission(app, "android.permission.CAMERA"));
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        assertTrue(requester.hasPermission(app, "android.permission.CAMERA"));
        assertFalse(requester.hasPermission(null, "android.permission.CAMERA"));
    }

    @Test
    public void notificationPermissionRequestAnswersEachCallerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the dialog's texts are hidden (no such resources): each request ends at once without the permission
        for (final String caller : List.of("a", "b")) {
            NotificationPermissionHelper.showPermissionDialog(activity, new Lifecycle2() {
                @Override public void onGranted() { heard.add(caller + " granted"); }
                @Override public void onStop() { heard.add(caller + " stop"); }
            });
        }
        assertEquals(List.of("a stop", "b stop"), heard);
    }

    @Test
    public void anInstalledAppIsOpenedInsteadOfDownloadedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.game";
        info.activityInfo.name = "com.example.game.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);

        assertEquals(3, DeepLinkOpener.openMarket(app, "com.example.game").value);
        assertEquals("com.example.game.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, DeepLinkOpener.openMarket(app, "com.example.missing").value);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadPermissionRequestGoesThroughTheDelegateAndAnswersOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.context = app;
        PermissionHelper.Callback callback = new PermissionHelper.Callback() {
            @Override public void onComplete() { heard.add("granted"); }
            @Override public void onResult(String permission) { heard.add("denied " + permission); }
        };
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionHelper.requestPermissions(permissions, callback);
        TTDelegateActivity delegate = Robolectric.buildActivity(TTDelegateActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        assertArrayEquals(permissions, shadowOf(delegate).getLastRequestedPermission().requestedPermissions);
        delegate.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        delegate.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied android.permission.WRITE_EXTERNAL_STORAGE"), heard);

        assertFalse(PermissionHelper.hasPermission("android.permission.CAMERA"));
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        assertTrue(PermissionHelper.hasPermission("android.permission.CAMERA"));
    }

    @Test
    public void aFinishedTaskIsKeptOnceInTheStoredHistory() {
        ServiceLocator.context = RuntimeEnvironment.getApplication();
        PendingTaskStore store = PendingTaskStore.getInstance();
        int before = store.historyRecords.size();
        PendingTask task = new PendingTask(1, 2, 3, "a", "b", "c", "d");
        store.addHistory(task);
        store.addHistory(new PendingTask(1, 2, 3, "a", "b", "c", "d"));
        assertEquals(before + 1, store.historyRecords.size());
        // the stored list's file, key and field names are hidden (empty) strings: the record is stored, its fields share one name
        assertEquals(1, TaskListStore.load("", "").size());
    }
}
