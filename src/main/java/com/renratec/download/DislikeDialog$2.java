package com.renratec.download;

import android.content.DialogInterface;

final class DislikeDialog$2 implements DialogInterface.OnDismissListener {
    final DislikeDialog dialog;

    DislikeDialog$2(DislikeDialog dislikeDialog1) {
        this.dialog = dislikeDialog1;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onDismiss();
        }
    }
}
