package com.renratec.download;

import android.app.Application;

public class MyApp extends Application {
    private static MyApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AdManager.getInstance();
        AdManager.init(this);
    }
}
