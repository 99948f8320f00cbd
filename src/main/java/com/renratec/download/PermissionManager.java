package com.renratec.download;

/** Holds the listener of a permission request's outcome. */
public final class PermissionManager {

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String permission);
    }
}
