package com.renratec.download;

import android.content.DialogInterface;

/** A dialog that the download side asks its dialog factory to show (TaskScheduler's createDialog). */
public final class NotificationHelper {

    /** Hears the dialog's buttons and its dismissal. */
    public interface Listener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }
}
