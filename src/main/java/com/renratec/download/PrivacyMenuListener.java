package com.renratec.download;

import android.app.Activity;
import android.content.Intent;

import com.game.privacy.PrivacyPolicyActivity;
import com.yw.game.floatmenu.FloatMenuView;

public final class PrivacyMenuListener implements FloatMenuView.u780 {
  public PrivacyMenuListener(PrivacyManager privacyManager, Activity activity) {
    manager = privacyManager;
    this.activity = activity;
  }

  final PrivacyManager manager;
  final Activity activity;

  @Override
  public final void ֏() {

  }

  @Override
  public final void ֏(int itemId, String label) {
    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
    activity.startActivity(intent);
  }
}
