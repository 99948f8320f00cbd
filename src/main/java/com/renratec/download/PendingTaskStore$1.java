package com.renratec.download;

import android.content.Context;
import android.content.DialogInterface;

public final class PendingTaskStore$1 implements NotificationHelper.Listener {
    final PendingTaskStore store;
    final Context context;
    final StoredResponse downloadInfo;

    public PendingTaskStore$1(PendingTaskStore store, Context context, StoredResponse downloadInfo) {
        this.store = store;
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        if (downloadInfo != null) {
            try {
                if (DeepLinkOpener.openMarket(context, downloadInfo.path).value != 3) {
                    ProgressNotifer taskScheduler = ServiceLocator.getNotifier();
                    downloadInfo.toCacheRecord();
                    taskScheduler.showMessage(context, StringDecoder.decode(""));
                    EventReporter.Holder.getInstance();
                    EventReporter.report(StringDecoder.decode(""), downloadInfo);
                } else {
                    EventReporter.Holder.getInstance();
                    EventReporter.report(StringDecoder.decode(""), downloadInfo);
                }
            } catch (Exception ignored) {
            }
        }
        dialog.dismiss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        EventReporter.Holder.getInstance();
        EventReporter.report(StringDecoder.decode(""), downloadInfo);
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        
    }
}
