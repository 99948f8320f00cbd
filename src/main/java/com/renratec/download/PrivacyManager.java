package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

public class PrivacyManager {

    private static volatile PrivacyManager instance;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ListDialog dialog;
    public String message = "";
    public String agreedKey = StringDecoder.decode("");
    public String versionKey = StringDecoder.decode("");
    public boolean shown = false;
    public long version;
    public long startTime;

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }
}
