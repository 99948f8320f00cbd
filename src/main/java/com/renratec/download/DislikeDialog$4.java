package com.renratec.download;

import android.view.View;
import android.widget.AdapterView;

final class DislikeDialog$4 implements AdapterView.OnItemClickListener {
    final DislikeDialog dialog;

    DislikeDialog$4(DislikeDialog dislikeDialog) {
        this.dialog = dislikeDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            ReportItem reportItemVar = (ReportItem) adapterView.getAdapter().getItem(i);
            if (reportItemVar.hasChildren()) {
                // Switch to the second-level list showing the item's children
                if (reportItemVar != null) {
                    if (dialog.secondAdapter != null) {
                        dialog.secondAdapter.setItems(reportItemVar.children);
                    }
                    if (dialog.container != null) {
                        dialog.container.setVisibility(View.VISIBLE);
                    }
                    if (dialog.overlay != null) {
                        dialog.overlay.setVisibility(View.VISIBLE);
                    }
                    if (dialog.mainList != null) {
                        dialog.mainList.setVisibility(View.GONE);
                    }
                    if (dialog.secondList != null) {
                        dialog.secondList.setVisibility(View.VISIBLE);
                    }
                }
                if (dialog.listener != null) {
                    dialog.listener.onItemSelected(i, reportItemVar);
                    return;
                }
                return;
            }
        } catch (Throwable th) {
        }
        if (dialog.listener != null) {
            try {
                dialog.listener.onItemSelected(i, dialog.info.nodes.get(i));
            } catch (Throwable th2) {
            }
        }
        dialog.dismiss();
    }
}
