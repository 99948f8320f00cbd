/*
 * Resolves a base storage path for the app and builds the config and temp directories as named
 * children of it. getBaseDirPath prefers Context.getFilesDir and falls back to a Context.getDir
 * directory whose name includes the package name. If both give no path or an exception is thrown,
 * it returns a fixed fallback path.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

/**
 * Provides data storage-related directories.
 *
 */
public final class StorageDirs {
    /**
     * Only builds a File object; the directory itself is not created here.
     */
    public static File getConfigDir(Context context) {
        return new File(getBaseDirPath(context), StringDecoder.decode(""));
    }

    public static File getTempDir(Context context) {
        return new File(getBaseDirPath(context), StringDecoder.decode(""));
    }

    @SuppressLint("SdCardPath")
    static String getBaseDirPath(Context context) {
        String pathStr = null;
        try {
            File filesDir;
            if (context.getFilesDir() != null) {
                filesDir = context.getFilesDir();
                pathStr = filesDir.getPath();
            } else {
                // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it does not
                // yet exist.
                filesDir = context.getDir(StringDecoder.decode("") + context.getPackageName() +
                        StringDecoder.decode(""), 0);
                if (filesDir != null) {
                    pathStr = filesDir.getPath();
                }
            }

            if (pathStr != null) {
                return pathStr;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no path was found or an exception was caught and printed; callers then get
        // this fixed path instead.
        return StringDecoder.decode("");
    }
}
