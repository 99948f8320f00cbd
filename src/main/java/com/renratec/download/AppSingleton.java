package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppSingleton extends ContextSingleton {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile AppSingleton sIntance = null;

    private AppSingleton(Context context) {
        super(context);
    }

    public static AppSingleton getInstance(Context context) {
        if (sIntance == null) {
            synchronized (AppSingleton.class) {
                if (sIntance == null) {
                    sIntance = new AppSingleton(context);
                }
            }
        }
        return sIntance;
    }
}
