package com.renratec.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SettingsIntentProvider extends ResolvableIntent {
  public SettingsIntentProvider(Context context) {
    super(context, null);
  }

  @Override
  public final Intent getIntent() {
    Intent intent = new Intent(StringDecoder.decode(""),
        Uri.parse(StringDecoder.decode("") + context.getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
