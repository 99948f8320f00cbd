package com.renratec.download;

import android.app.Activity;
import android.app.Dialog;

/**
 * The privacy prompt of the first launch: its text, Exit and Agree (layout dialog_privacy).
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
    }
}
