package com.renratec.download;

import android.app.Activity;
import android.widget.Toast;

final class ToastAdCallback implements AdCallback {
    final AdManager manager;
    final Activity activity;
    final AdCallback callback;

    ToastAdCallback(AdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(int code) {
        if (3 == code || 7 == code || 9 == code) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, XorCipher.decode("", ""), Toast.LENGTH_SHORT).show();
                }
            });
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }
}
