package com.renratec.download;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The system settings screen that holds the unknown-sources switch before Android 8. */
public final class WifiSettingsIntentBuilder extends ResolvableIntent {
  public WifiSettingsIntentBuilder(Context context) {
    super(context, null);
  }

  @Override
  public final Intent getIntent() {
    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
