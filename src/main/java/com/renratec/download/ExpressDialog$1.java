package com.renratec.download;

import android.view.View;

public final class ExpressDialog$1 implements View.OnClickListener {

    final ExpressDialog dialog;

    public ExpressDialog$1(ExpressDialog expressDialog) {
        dialog = expressDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onEvent();
        }
    }
}
