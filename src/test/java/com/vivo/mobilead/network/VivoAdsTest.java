package com.vivo.mobilead.network;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.manager.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final EventReporter reporter = mock(EventReporter.class);

    private void connectivityChanges() {
        try (MockedStatic<EventReporter> statics = mockStatic(EventReporter.class)) {
            statics.when(EventReporter::getInstance).thenReturn(reporter);
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aConnectedNetworkSendsThePendingEvents() {
        connectivityChanges();
        verify(reporter).reloadPendingEvents();
        verify(reporter).uploadPendingEvents();
    }

    @Test
    public void noNetworkLeavesThemPending() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanges();
        verify(reporter, never()).reloadPendingEvents();
    }
}
