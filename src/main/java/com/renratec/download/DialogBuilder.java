package com.renratec.download;

import android.content.DialogInterface;

/** Builds a dialog of the download side; show() shows it and hands back its handle. */
public interface DialogBuilder {
    DialogBuilder setTitle(int resId);

    DialogBuilder setMessage(String text);

    DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    Schedulable show();
}
