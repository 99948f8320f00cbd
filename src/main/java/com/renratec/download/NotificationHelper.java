package com.renratec.download;

import android.content.DialogInterface;

/** A download-side dialog as TaskScheduler.Ui.createDialog is handed it; its listener hears the choice. */
public final class NotificationHelper {

    public interface Listener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }
}
