package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video ad SDK's content provider (SdkContentProvider, manifest): its delegates' names, path separator
 * and parameter names are hidden (empty) strings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {
    /** The app's own address of the provider, through which ProviderPrefs and MonitorProvider call it. */
    private static final String BASE = AppConstants.packageUrl;

    @Test
    public void preferenceValueIsStoredAndReadBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An empty first path part names the preference delegate; its hidden separator splits the
        // path into single characters, so the key is the path's fourth character and the file is
        // the query parameter of the empty name.
        Uri uri = Uri.parse(BASE + "//s/k?=game");
        ContentValues values = new ContentValues();
        values.put("", "v1");
        resolver.insert(uri, values);
        assertEquals("v1", resolver.getType(uri));
        assertTrue(PrefsCache.contains(RuntimeEnvironment.getApplication(), "game", "/"));
        // Its listing compares the type part with the hidden name, which no path part is.
        assertNull(resolver.query(uri, null, null, null, null));
        resolver.delete(uri, null, null);
        assertFalse(PrefsCache.contains(RuntimeEnvironment.getApplication(), "game", "/"));
    }

    @Test
    public void monitorIsNeverReached() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The monitor's name is as empty as the preference delegate's, which comes first; and its
        // own parts compare single characters with hidden names.
        assertNull(new MonitorProvider().getType(Uri.parse(BASE + "//s/k")));
        assertEquals("null", resolver.getType(Uri.parse(BASE + "//s/q?=x")));
        assertFalse(MonitorProvider.isServiceEnabled());
    }
}
