package com.renratec.download;

/**
 * Addresses of the app's own content provider, through which ProviderPrefs and MonitorProvider
 * read and write. The address is a hidden string.
 */
public final class AppConstants {
    public static final String packageUrl = StringDecoder.decode("");
}
