package com.renratec.download;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

final class ExitPromptTask implements Runnable {
    final AdManager manager;
    final Activity activity;

    ExitPromptTask(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Exit only on a second press within two seconds of the first
        boolean shouldExit = System.currentTimeMillis() - manager.lastBackPressMillis <= 2000L;
        if (!shouldExit) {
            manager.lastBackPressMillis = System.currentTimeMillis();
        }
        if (shouldExit) {
            VivoUnionSDK.exit(activity, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    activity.finish();
                }

                @Override
                public void onExitCancel() {
                }
            });
        } else {
            Toast.makeText(activity, XorCipher.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }
}
