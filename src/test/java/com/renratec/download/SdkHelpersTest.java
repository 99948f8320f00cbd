package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The video ad SDK's start with its manifest check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkHelpersTest.ProviderQueryShadow.class)
public class SdkHelpersTest {
    /** The package manager answers the providers of the app's process as a device does (Robolectric answers null). */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class ProviderQueryShadow extends ShadowApplicationPackageManager {
        @Implementation
        protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
            List<ProviderInfo> found = new ArrayList<>();
            try {
                PackageInfo info = getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_PROVIDERS);
                if (info.providers != null) {
                    for (ProviderInfo provider : info.providers) {
                        if (processName == null || processName.equals(provider.processName)) {
                            found.add(provider);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no providers
            }
            return found;
        }
    }

    @After
    public void debugOff() {
        DebugLog.DEBUG = false;
        FeatureFlags2.value = false;
        FeatureFlags2.loaded = false;
    }

    @Test
    public void appStartHandsTheSdkItsAppInfoWhichStopsAtTheHiddenVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        AppInfoProvider info = AdSdk.getAdConfig();
        assertTrue(info instanceof ConfigStoreImpl);
        assertEquals("", info.getAppId());
        try {
            info.getAppVersion();
            fail("the version is a hidden, empty string");
        } catch (NumberFormatException expected) {
        }
    }

    /** Runs the SDK's start again with debug on; answers the errors that its manifest check logged. */
    private static int manifestCheckErrors(AdSettings3 listener) throws Exception {
        return start(listener, false);
    }

    private static int start(AdSettings3 listener, boolean multiProcess) throws Exception {
        Field field = ManifestChecker.class.getDeclaredField("initialized");
        field.setAccessible(true);
        ((AtomicBoolean) field.get(null)).set(false);
        Field context = AppRuntime.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, null); // the start keeps this test's application, not an earlier one's
        ShadowLog.clear();
        RequestConfig2 config = new RequestConfig2((byte) 0);
        config.gzip = true;
        config.listener = listener;
        config.persistent = multiProcess;
        ManifestChecker.init(RuntimeEnvironment.getApplication(), config);
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugLog")) {
            if (item.throwable != null) {
                errors++;
            }
        }
        return errors;
    }

    @Test
    public void manifestCheckExaminesADeclaredProviderAndReportsAMissingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSettings3 listener = org.mockito.Mockito.mock(AdSettings3.class);
        int withoutProvider = manifestCheckErrors(listener);
        assertSame(listener, SdkConfig.getInstance().getListener());
        assertFalse(ShadowLog.getLogsForTag("DebugLog").isEmpty());

        ProviderInfo provider = new ProviderInfo();
        provider.name = "com.renratec.download.FileProvider";
        provider.packageName = app.getPackageName();
        provider.authority = app.getPackageName();
        provider.grantUriPermissions = true;
        provider.applicationInfo = app.getApplicationInfo();
        provider.processName = app.getApplicationInfo().processName;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        try {
            // the declared provider's check reads its paths file from meta-data it lacks: one more error
            assertEquals(withoutProvider + 1, manifestCheckErrors(listener));
        } finally {
            shadowOf(app.getPackageManager()).removeProvider(new ComponentName(app.getPackageName(), provider.name));
        }
    }

    @Test
    public void multiProcessSettingTurnsTheSdksProviderMode() throws Exception {
        start(null, false);
        assertFalse(FeatureFlags2.isEnabled());
        start(null, true);
        assertTrue(FeatureFlags2.isEnabled());
    }
}
