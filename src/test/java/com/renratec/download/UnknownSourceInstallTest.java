package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnknownSourceInstallTest {

    /** While the system refuses installs from this app, the rule's jump screen opens as often as the rule allows (its keys are hidden, empty names), then no more; once installs are allowed it is not needed. */
    @Test
    public void jumpScreenOpensUpToTheRulesLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        Intent install = new Intent(Intent.ACTION_VIEW);
        JSONObject rule = new JSONObject().put("", 1);

        ConfigEntry result = new ConfigEntry();
        assertTrue(UnknownSourceInstaller.launchJumpActivity(app, install, rule, result));
        assertEquals(0, result.status);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpUnknownSourceActivity.class.getName(), started.getComponent().getClassName());

        assertFalse(UnknownSourceInstaller.launchJumpActivity(app, install, rule, new ConfigEntry()));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(UnknownSourceInstaller.canInstall(app));
    }
}
