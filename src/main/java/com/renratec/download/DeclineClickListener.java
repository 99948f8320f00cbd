package com.renratec.download;

import android.app.Activity;
import android.view.View;

public final class DeclineClickListener implements View.OnClickListener {
  public DeclineClickListener(PrivacyManager privacyManager, PrivacyDialog privacyDialog, Activity activity) {
    manager = privacyManager;
    dialog = privacyDialog;
    this.activity = activity;
  }

  final PrivacyManager manager;
  final PrivacyDialog dialog;
  final Activity activity;

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    PrefsHelper.put(activity, manager.versionKey, manager.version);
    PrefsHelper.put(activity, manager.agreedKey, Boolean.FALSE);
    activity.finish();
  }
}
