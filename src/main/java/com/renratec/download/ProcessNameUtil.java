package com.renratec.download;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class ProcessNameUtil {
    private static String cachedProcessName;
    
    private static String readProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            StringBuilder processPath = new StringBuilder();
            processPath.append(StringDecoder.decode(""))
                       .append(android.os.Process.myPid())
                       .append(StringDecoder.decode(""));
            reader = new BufferedReader(
                new InputStreamReader(
                    new FileInputStream(
                        processPath.toString()
                    ), 
                    StringDecoder.decode("")
                )
            );
            int ch;
            StringBuilder processName = new StringBuilder();
            while ((ch = reader.read()) > 0) {
                processName.append((char) ch);
            }
            if (Logger2.isEnabled()) {
                StringDecoder.decode("");
                Logger2.logInfo(StringDecoder.decode("") + processName);
            }
            return processName.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        } else {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager manager = (ActivityManager) context.getSystemService(
                    StringDecoder.decode("")
                );
                
                for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        if (Logger2.isEnabled()) {
                            StringDecoder.decode("");
                            Logger2.logInfo(StringDecoder.decode("") + info.processName);
                        }
                        return cachedProcessName = info.processName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cachedProcessName = readProcessNameFromProc();
        }
    }
}
