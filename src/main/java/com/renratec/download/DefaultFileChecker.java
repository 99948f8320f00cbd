package com.renratec.download;

import android.text.TextUtils;

/** Makes a task's id from its address and its save path, the same for the same pair. */
public final class DefaultFileChecker implements StringComparator {
    @Override
    public final int compare(String url, String savePath) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String key = TextUtils.isEmpty(savePath) ? url : url + savePath;
        return key.hashCode();
    }
}
