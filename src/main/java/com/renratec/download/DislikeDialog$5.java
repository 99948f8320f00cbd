package com.renratec.download;

import android.view.View;
import android.widget.AdapterView;

final class DislikeDialog$5 implements AdapterView.OnItemClickListener {
    final DislikeDialog dialog;

    DislikeDialog$5(DislikeDialog dislikeDialog) {
        this.dialog = dislikeDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (dialog.listener != null) {
            try {
                ReportItem reportItemVar = (ReportItem) adapterView.getAdapter().getItem(i);
                dialog.listener.onItemSelected(i, reportItemVar);
            } catch (Throwable th) {
            }
        }
        dialog.dismiss();
    }
}
