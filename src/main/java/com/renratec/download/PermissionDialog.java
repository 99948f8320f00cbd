package com.renratec.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An ad download's confirmation asked without an activity at hand: a screen of its own that shows the
 * dialog and answers the callback kept under the dialog's key (the download's url).
 */
public class PermissionDialog extends Activity {
    private static final Map<String, AdCallback> callbacks = new ConcurrentHashMap<>();

    public interface AdCallback {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    /** Hears the dialog shown, its button clicked and the dialog closed; MainThreadCallback hands these on from another process. */
    public interface PermissionCallback {
        void onShow();

        void onClick();

        void onClose();
    }

    public static void show(String key, String title, String message, AdCallback callback) {
        Context context = AppRuntime.getAppContext();
        if (context == null || key == null || callback == null) {
            return;
        }
        callbacks.put(key, callback);
        Intent intent = new Intent(context, PermissionDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdCallback callback = callbacks.remove(String.valueOf(getIntent().getStringExtra("key")));
        if (callback == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setMessage(getIntent().getStringExtra("message"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onDismiss();
                        finish();
                    }
                })
                .show();
    }
}
