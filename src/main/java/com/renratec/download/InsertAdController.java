package com.renratec.download;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that an interstitial ad is shown in.
 */
public class InsertAdController extends Dialog {
    public InsertAdController(Context context, int themeResId) {
        super(context, themeResId);
    }
}
