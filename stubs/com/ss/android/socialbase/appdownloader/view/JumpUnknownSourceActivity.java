// Download library internal (stand-in): the screen that UnknownSourceInstaller.launchJumpActivity starts
// when installs from unknown sources are off. It hands the install intent and the rule (its extras) to
// UnknownSourceInstaller.tryInstall, which opens the settings and installs once the switch is on.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renratec.download.StringDecoder;
import com.renratec.download.UnknownSourceInstaller;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extras = getIntent();
        Intent install = extras.getParcelableExtra(StringDecoder.decode(""));
        String config = extras.getStringExtra(StringDecoder.decode(""));
        if (install != null && config != null) {
            try {
                UnknownSourceInstaller.tryInstall(this, install, new JSONObject(config));
            } catch (Throwable ignored) {
            }
        }
        finish();
    }
}
