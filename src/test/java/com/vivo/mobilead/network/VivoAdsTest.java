package com.vivo.mobilead.network;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.a.a;
import com.vivo.mobilead.cache.EventDatabase;
import com.vivo.mobilead.manager.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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

    /** The pending events' database is opened again after an open that failed. */
    @Test
    public void eventDatabaseOpensAgainAfterAFailedOpen() throws Exception {
        a helper = mock(a.class);
        when(helper.getWritableDatabase()).thenThrow(new SQLiteCantOpenDatabaseException()).thenReturn(SQLiteDatabase.create(null));
        EventDatabase events = new EventDatabase();
        Field dbHelper = EventDatabase.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(events, helper);
        events.loadEvents();
        events.loadEvents();
        verify(helper, times(2)).getWritableDatabase();
    }
}
