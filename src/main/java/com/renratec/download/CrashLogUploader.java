package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.tea.crash.upload.b;

import org.json.JSONObject;

public final class CrashLogUploader {

    @SuppressLint({"StaticFieldLeak"})
    private static volatile CrashLogUploader instance;
    public volatile Context context;

    private CrashLogUploader(Context context) {
        this.context = context;
    }

    public static CrashLogUploader getInstance() {
        if (instance == null) {
            instance = new CrashLogUploader(SdkGlobals.getContext());
        }
        return instance;
    }

    public final String buildReport(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return null;
        }
        try {
            String crashName = b.ހ();
            return FileUtils2.saveRecord(StorageDirs.getTempDir(this.context),
                    String.format(StringDecoder.decode(""), String.valueOf(System.nanoTime())),
                    crashName, json, b.֏());
        } catch (Throwable th) {
            return null;
        }
    }
}
