package com.renratec.download;

/** The outcome of {@link NotificationPermissionHelper}'s request: notifications allowed, or the request ended without. */
public interface Lifecycle2 {
    void onGranted();

    void onStop();
}
