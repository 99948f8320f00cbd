package com.renratec.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.game.privacy.TermsActivity;

public final class TermsClickSpan extends ClickableSpan {
  public TermsClickSpan(PrivacyManager privacyManager, Activity activity) {
    super();
    manager = privacyManager;
    this.activity = activity;
  }

  final PrivacyManager manager;
  final Activity activity;

  @Override
  public final void onClick(View widget) {
    Intent intent = new Intent(activity, TermsActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public final void updateDrawState(TextPaint ds) {
    ds.setUnderlineText(false);
  }
}
