/*
 * Asks the user to allow app notifications through a modal dialog and, on consent, opens a system
 * settings screen from a headless fragment. Callers of showPermissionDialog join a shared static
 * queue, only one dialog is shown at a time, and dismissDialog answers every queued caller at once
 * with onGranted or onStop. openNotificationSettings walks a chain of settings intents from most
 * specific to most generic and answers onGranted when none can be launched.
 */
package com.renratec.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class NotificationPermissionHelper {
    /**
     * Tag for finding the settings fragment again, so one activity does not collect duplicates.
     */
    private static final String FRAGMENT_TAG =
           "\u05e1";
    /**
     * Callbacks waiting for the dialog's outcome; appended by showPermissionDialog and emptied by
     * dismissDialog.
     */
    private static List<Lifecycle2> callbacks = new ArrayList<>();
    private static AlertDialog dialog;
    private static PermissionFragment fragment;

    /**
     * Class-level lock shared with dismissDialog, so queueing and showing cannot interleave with a
     * dismissal.
     */
    public static synchronized void showPermissionDialog(final Activity activity, final Lifecycle2 callback) {
        try {
            // A missing or finishing activity cannot host a dialog, so only this caller is told
            // onStop and it is not queued.
            if (activity == null || activity.isFinishing()) {
                callback.onStop();
            } else {
                int un = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(
                        ""));
                int ug = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(
                        ""));
                int so = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(
                        ""));
                int fn = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(
                        ""));
                // Queued before the show check, so a caller arriving while a dialog is open waits
                // for that dialog's outcome.
                callbacks.add(callback);
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new AlertDialog.Builder(activity)
                            .setTitle(un)
                            .setMessage(ug)
                            .setPositiveButton(so, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Opens settings with this caller's callback and drops the
                                    // dialog reference, but leaves the queued callbacks in place
                                    // until dismissDialog runs.
                                    openNotificationSettings(activity, callback);
                                    dialog.cancel();
                                    NotificationPermissionHelper.dialog = null;
                                }
                            })
                            .setNegativeButton(fn, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dismissDialog(false);
                                }
                            })
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Back is consumed on key down and up, but dismissal runs only
                                    // on ACTION_UP, so one press answers the callers once with
                                    // onStop.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        if (event.getAction() == KeyEvent.ACTION_UP) {
                                            dismissDialog(false);
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        } catch (Throwable e) {
            // Any failure here, such as a null callback on the finishing-activity path, ends with
            // every queued caller told onStop.
            e.printStackTrace();
            dismissDialog(false);
        }
    }

    /**
     * Cancels a shown dialog, calls onGranted or onStop on each non-null queued callback according
     * to isGranted, then empties the queue so nobody is answered twice.
     */
    public static synchronized void dismissDialog(boolean isGranted) {
        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
            for (Lifecycle2 callback : callbacks) {
                if (callback != null) {
                    if (isGranted) {
                        callback.onGranted();
                    } else {
                        callback.onStop();
                    }
                }
            }
            callbacks.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static boolean isNotificationEnabled(){
        // Starts true, so a failed query is treated as notifications being on.
        boolean flag = true;
        try{
           flag=NotificationManagerCompat.from(SdkContext.getContext()).areNotificationsEnabled();
        }catch (Throwable e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Tries up to four launches in order, each with request code 1000, and returns after the first
     * that starts; the callback hears onGranted only when no launch starts.
     */
    public static void openNotificationSettings(Activity activity,final Lifecycle2 callback ) {
        Throwable error;
        try {
            if (activity == null || activity.isFinishing()) {
                callback.onGranted();
                return;
            }
            FragmentManager fm = activity.getFragmentManager();
            fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                // State loss is allowed so the commit works even after the activity saved its
                // state; the transaction is then run at once so the fragment is attached before
                // its context is read below.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                try {
                    fm.executePendingTransactions();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Each attempt falls through to the next, more generic settings screen on failure.
            try {
                // First attempt: an action intent with the package name under three extra keys and
                // the uid under two; any Throwable from it is swallowed and the next attempt runs.
                Intent i = null;
                Context context = fragment.getAttachedContext();
                if (context != null) {
                    i = new Intent(StringDecoder.decode(
                            ""));
                    String pkg = context.getPackageName();
                    i.putExtra(StringDecoder.decode(
                            ""), pkg);
                    i.putExtra(StringDecoder.decode(
                            ""), pkg);
                    i.putExtra(StringDecoder.decode(
                            ""), pkg);
                    int uid = context.getApplicationInfo().uid;
                    i.putExtra(StringDecoder.decode(
                            ""), uid);
                    i.putExtra(StringDecoder.decode(
                            ""), uid);
                }
                fragment.startActivityForResult(i, 1000);
                return;
            } catch (Throwable e) {
            }
            try {
                Intent i = null;
                Context context = fragment.getAttachedContext();
                if (context != null) {
                    String pkg = context.getPackageName();
                    // Second attempt picks an explicit component by matching the lower-cased
                    // manufacturer against decoded names; a matching branch returns after
                    // launching.
                    if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                        String m = Build.MANUFACTURER.toLowerCase();
                        if (m.contains(StringDecoder.decode(
                                ""))) {
                            i = new Intent();
                            i.putExtra(StringDecoder.decode(
                                    ""), pkg);
                            i.setComponent(new ComponentName(StringDecoder.decode(
                                    ""),
                                    StringDecoder.decode(
                                            "")));
                            fragment.startActivityForResult(i, 1000);
                            return;
                        } else if (m.contains(StringDecoder.decode(
                                ""))) {
                            i = new Intent();
                            i.putExtra(StringDecoder.decode(
                                    ""), pkg);
                            // API level 25 and above uses a different component for this
                            // manufacturer.
                            i.setComponent(Build.VERSION.SDK_INT >= 25 ? new ComponentName(StringDecoder.decode(
                                    ""),
                                    StringDecoder.decode(
                                            "")) : new ComponentName(StringDecoder.decode(
                                    ""),
                                    StringDecoder.decode(
                                            "")));
                            fragment.startActivityForResult(i, 1000);
                            return;
                        } else if (m.contains(StringDecoder.decode(
                                ""))) {
                            // Tried only below API level 25; otherwise control falls through to
                            // the generic intent below.
                            if (Build.VERSION.SDK_INT < 25) {
                                i = new Intent(StringDecoder.decode(
                                        ""));
                                i.putExtra(StringDecoder.decode(
                                        ""), pkg);
                                i.setComponent(new ComponentName(StringDecoder.decode(
                                        ""),
                                        StringDecoder.decode(
                                                "")));
                                fragment.startActivityForResult(i, 1000);
                                return;
                            }

                        }
                    }
                    // Used when no manufacturer branch launched: an action intent whose URI is a
                    // decoded prefix followed by the package name.
                    Uri uri = Uri.parse(StringDecoder.decode(
                            "") + context.getPackageName());
                    i = new Intent(StringDecoder.decode(
                            ""), uri);
                }
                fragment.startActivityForResult(i, 1000);
                return;
            } catch (Throwable e) {
            }
            // Third attempt builds that URI intent on its own, so it still runs if the
            // manufacturer code above threw.
            try {
                Intent i = null;
                Context context = fragment.getAttachedContext();
                if (context != null) {
                    Uri uri = Uri.parse(StringDecoder.decode(
                            "") + context.getPackageName());
                    i = new Intent(StringDecoder.decode(
                            ""), uri);
                }
                fragment.startActivityForResult(i, 1000);
                return;
            } catch (Throwable e) {
            }
            try {
                // Last resort uses the fragment's fallback intent; its failure is kept for
                // logging.
                fragment.startActivityForResult(PermissionFragment.createFallbackIntent(), 1000);
                return;
            } catch (Throwable e) {
                error = e;
            }
        } catch (Throwable e) {
            error = e;
        }
        // With nothing launched, the error is logged and the caller gets onGranted so it can
        // continue.
        try {
            error.printStackTrace();
            callback.onGranted();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
