package com.renratec.download;

import android.content.Context;

/** Tells of a download's progress outside the ad (ServiceLocator.getNotifier). */
public interface ProgressNotifer {
    void showMessage(Context context, String message);
}
