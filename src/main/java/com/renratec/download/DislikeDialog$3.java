package com.renratec.download;

import android.view.View;

final class DislikeDialog$3 implements View.OnClickListener {
    final DislikeDialog dialog;

    DislikeDialog$3(DislikeDialog dislikeDialog) {
        this.dialog = dislikeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.resetViews();
        if (this.dialog.listener != null) {
            this.dialog.listener.onClosed();
        }
    }
}
