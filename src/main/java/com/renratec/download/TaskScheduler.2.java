package com.renratec.download;

import android.app.Dialog;
import android.content.Context;

public interface TaskScheduler {

    Dialog createDialog(NotificationHelper notificationHelper);

    void show(Context context, String text);
}
