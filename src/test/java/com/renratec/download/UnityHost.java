package com.renratec.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's start: does Unity's part and no more. It starts MyApp and MainActivity, calls
 * the AD_* methods named in -Dunity.calls (comma-separated) in order, runs the main looper
 * and prints what the app did.
 *
 * mvn -q test -Dtest=UnityHost -Dunity.calls=AD_Screen_Win,AD_QuitGame,AD_QuitGame
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + " and " + activity.getClass().getSimpleName());
        String calls = System.getProperty("unity.calls", "");
        for (String call : calls.split(",")) {
            if (call.trim().isEmpty() || call.startsWith("${")) {
                continue;
            }
            System.out.println("Unity calls " + call.trim());
            MainActivity.class.getMethod(call.trim()).invoke(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("to Unity: " + item.msg);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog shown: " + dialog.getClass().getSimpleName() + text(dialog));
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toasts shown: " + ShadowToast.shownToastCount()
                    + ", the last \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("activity started: " + started);
        }
        System.out.println("MainActivity finishing: " + activity.isFinishing());
    }

    private static String text(Dialog dialog) {
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView message = dialog.findViewById(android.R.id.message);
        TextView shown = tips != null ? tips : message;
        return shown == null ? "" : " \"" + shown.getText() + "\"";
    }
}
