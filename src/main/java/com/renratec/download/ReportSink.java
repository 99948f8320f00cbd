package com.renratec.download;

import android.content.Context;

import org.json.JSONObject;

public interface ReportSink {

    void start();

    void close();

    void onEvent(JSONObject event);

    void onStatus(JSONObject status);

    void report(Context context, JSONObject actions);

    void report(Context context, JSONObject actions, String source, int scene, boolean appForeground);

    void flush();
}
