package com.renratec.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ConfigStore {
    static AdManifest manifest;

    public static AdManifest.ManifestItem findItem(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (getManifest() == null || getManifest().getItems() == null || !getManifest().isValid()) {
            return null;
        }
        for (AdManifest.ManifestItem item : getManifest().getItems()) {
            if (item.url != null && item.url.equals(url)) {
                return item;
            }
        }
        return null;
    }

    public static synchronized AdManifest getManifest() {
        return manifest;
    }

    public static synchronized void setManifest(AdManifest adManifest) {
        if (adManifest != null && adManifest.isValid()) {
            manifest = adManifest;
        }
    }

    public static void saveConfigFile() {
        String str;

        if (manifest == null) {
            StringDecoder.decode("");
            str = StringDecoder.decode("");
        } else {
            String adManifest = manifest.toJson();
            if (!TextUtils.isEmpty(adManifest)) {
                FileOutputStream fileOutputStream = null;
                File cacheDir2 = AdResourceManager.getCacheDir2();
                File file = new File(cacheDir2, StringDecoder.decode(""));
                File file2 = new File(file + StringDecoder.decode(""));
                if (file2.exists()) {
                    file2.delete();
                }
                // Write to a temporary file first, then swap it in place
                try {
                    try {
                        fileOutputStream = new FileOutputStream(file2);
                        fileOutputStream.write(adManifest.getBytes(StringDecoder.decode("")));
                        if (file.exists()) {
                            file.delete();
                        }
                        file2.renameTo(file);
                        return;
                    } catch (Throwable th) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode(""), th);
                    }
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                return;
            } else {
                StringDecoder.decode("");
                str = StringDecoder.decode("");
            }
        }
        DebugLog.logInfo(str);
    }

    public static boolean isNewerVersion(String version) {
        try {
            if (getManifest() == null || TextUtils.isEmpty(getManifest().version)) {
                return true;
            }
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            String adManifest = getManifest().version;
            String[] split = version.split(StringDecoder.decode(""));
            String[] split2 = adManifest.split(StringDecoder.decode(""));
            int length = Math.min(split.length, split2.length);
            int i = 0;
            while (i < length) {
                int length2 = split[i].length() - split2[i].length();
                if (length2 != 0) {
                    return length2 > 0;
                }
                int compareTo = split[i].compareTo(split2[i]);
                if (compareTo > 0) {
                    return true;
                }
                if (compareTo >= 0) {
                    if (i == length - 1) {
                        return split.length > split2.length;
                    }
                    i++;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static void clearCachedFiles() {
        AdManifest adManifest = getManifest();
        if (adManifest == null) {
            return;
        }
        File cacheDir2 = AdResourceManager.getCacheDir2();
        try {
            new File(cacheDir2, StringDecoder.decode("")).delete();
        } catch (Throwable th) {
        }
        if (adManifest.getItems() != null) {
            for (AdManifest.ManifestItem manifestItem : adManifest.getItems()) {
                try {
                    new File(cacheDir2, DigestUtils2.toFileName(manifestItem.url)).delete();
                } catch (Throwable th2) {
                }
            }
        }
        manifest = null;
    }
}
