package com.renratec.download;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The headless fragment through which {@link NotificationPermissionHelper} opens the notification settings
 * for a result; when the user comes back it tells the helper whether notifications are now allowed.
 */
public class PermissionFragment extends Fragment {

    public static Intent createFallbackIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    public Context getAttachedContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            NotificationPermissionHelper.dismissDialog(NotificationPermissionHelper.isNotificationEnabled());
        }
    }
}
