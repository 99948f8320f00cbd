package com.renratec.download;

import android.content.DialogInterface;

final class DislikeDialog$1 implements DialogInterface.OnShowListener {
    final DislikeDialog dialog;

    DislikeDialog$1(DislikeDialog dislikeDialog1) {
        this.dialog = dislikeDialog1;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onShow();
        }
    }
}
