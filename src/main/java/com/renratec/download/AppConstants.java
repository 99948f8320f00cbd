package com.renratec.download;

/**
 * Addresses of the app's own content provider (SdkContentProvider, by its authority in the manifest),
 * through which ProviderPrefs and MonitorProvider read and write.
 */
public final class AppConstants {
    public static final String packageUrl = "content://com.renratec.download.SdkContentProvider";
}
