package com.renratec.download;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;

import java.util.List;

public final class WebViewProcessHelper {
    public static void initDataDirectorySuffix(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ProviderPrefs.context = appContext == null ? AppRuntime.getAppContext() : appContext.getApplicationContext();

        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            int pid = Process.myPid();
            String processName = context.getPackageName() + pid;
            List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    processName = procInfo.processName;
                }
            }
            SSWebView.setDataDirectorySuffix(processName);
        } catch (Exception e) {
            DebugLog.logStack();
        }
    }
}
