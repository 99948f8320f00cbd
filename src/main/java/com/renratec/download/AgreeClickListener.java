package com.renratec.download;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public final class AgreeClickListener implements View.OnClickListener {
  public AgreeClickListener(PrivacyManager privacyManager, PrivacyDialog privacyDialog, Activity activity) {
    manager = privacyManager;
    dialog = privacyDialog;
    this.activity = activity;
  }

  final PrivacyManager manager;
  final PrivacyDialog dialog;
  final Activity activity;

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    PrefsHelper.put(activity, manager.versionKey, manager.version);
    PrefsHelper.put(activity, manager.agreedKey, Boolean.TRUE);
    Toast.makeText(activity, activity.getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
  }
}
