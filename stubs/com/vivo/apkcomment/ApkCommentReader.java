package com.vivo.apkcomment;

import android.app.Application;

import java.util.zip.ZipFile;

/**
 * Stand-in for the vivo SDK's channel reader: the channel is the comment of the app's APK.
 */
public final class ApkCommentReader {
    public static String getChannelFromApp(Application application) {
        try (ZipFile apk = new ZipFile(application.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        } catch (Exception e) {
            return null;
        }
    }
}
