package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.privacy.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void resetSingletons() {
        AdManager.getInstance().active = false;
        AdManager.getInstance().lastBackPressMillis = 0L;
        PrivacyManager.getInstance().dialog = null;
    }

    private static MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof PrivacyDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void appLaunchStartsTheAdLayer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler3);
    }

    @Test
    public void privacyDialogShowsUntilAgreed() {
        launch();
        Dialog dialog = privacyDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        launch();
        assertNull(privacyDialog());
    }

    @Test
    public void exitOnThePrivacyDialogEndsTheActivity() {
        MainActivity activity = launch();
        privacyDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingMenuPrivacyItemOpensThePrivacyPage() {
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup menu = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        menu.getChildAt(0).performClick();
        View privacyItem = menu.getChildAt(1);
        assertTrue(privacyItem instanceof TextView);
        privacyItem.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitGameAsksOnTheSecondPressAndConfirmFinishes() {
        MainActivity activity = launch();
        activity.AD_QuitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        activity.AD_QuitGame();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
