package com.renratec.download;

import android.app.Activity;
import android.content.Context;

public final class PermissionDialogController implements ActionCallback {

    private final Context context;
    public ActionCallback.SelectionListener selectionListener;
    private DislikeDialog dialog;
    private EventInfo task;

    public PermissionDialogController(Context context, EventInfo task) {
        String checkMsg =StringDecoder.decode("");
        if (!(context instanceof Activity)) {
            // 必须用activity
            Preconditions.fail(checkMsg);
        }
        this.context = context;
        this.task = task;
        dialog = new DislikeDialog(this.context, task);
        dialog.listener = new DislikeDialog.DislikeListener() {
            @Override
            public final void onShow() {
                final String f = StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode(""));
            }

            @Override
            public final void onItemSelected(int position, ReportItem option) {
                try {
                    if (!option.hasChildren() && null != PermissionDialogController.this.selectionListener) {
                        PermissionDialogController.this.selectionListener.onSelected(position,
                                option.value);
                    }
                    final String f = StringDecoder.decode("");
                    DebugLog.logNotice(StringDecoder.decode("") + position
                            + StringDecoder.decode("") + option.value);

                } catch (Throwable e) {
                    final String f = StringDecoder.decode("");
                    DebugLog.logError(StringDecoder.decode(""), e);
                }

            }

            @Override
            public final void onDismiss() {
                final String f = StringDecoder.decode("");
                DebugLog.logNotice(StringDecoder.decode(""));
            }

            @Override
            public final void onClosed() {
                final String f = StringDecoder.decode("");
                DebugLog.logNotice(StringDecoder.decode(""));
            }
        };
    }

    @Override
    public final void show() {
        boolean hasActivity =
                context instanceof Activity && !((Activity) context).isFinishing();
        if (hasActivity) {
            dialog.show();
        }
    }

    public final void updateTask(EventInfo task) {
        dialog.updateInfo(task);
    }

}
