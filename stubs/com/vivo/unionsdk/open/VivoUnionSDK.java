package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.unionsdk.d.ReportHelper;

/**
 * Stand-in for the union (sign-in and billing) SDK: it signs nobody in and sells nothing;
 * its start runs the app's union side (the stats reporter and the game's channel read),
 * and exit asks in a dialog and then calls its callback.
 */
public final class VivoUnionSDK {
    public static void initSdk(Context context, String appId, boolean debug) {
        ReportHelper.init(context);
        ReportHelper.getStoredId(context, context.getPackageName());
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
