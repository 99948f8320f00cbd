package com.renratec.download;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils2 {
    private static String processName = null;
    private static String processSuffix = StringDecoder.decode("");

    private static String readProcessNameFromFile() {
        BufferedReader reader = null;
        String processName;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode("")), StringDecoder.decode("")));
            StringBuilder builder = new StringBuilder();
            while (true) {
                int ch = reader.read();
                if (ch <= 0) {
                    break;
                }
                builder.append((char) ch);
            }
            processName = builder.toString();
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            return null;
        }
        try {
            reader.close();
        } catch (Exception e) {
        }
        return processName;
    }

    public static String getProcessName(Context context) {
        String str = processName;
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            int pid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getRunningAppProcesses().iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = it.next();
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessNameFromFile();
        }
        if (DebugReporter.debugMode) {
            new StringBuilder().append(StringDecoder.decode("")).append(processName);
            DebugReporter.reportError();
        }
        return processName;
    }

    private static String urlEncode(String str, String encode) {
        try {
            return URLEncoder.encode(str, encode != null ? encode : StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String buildQuery(String url, HashMap<String, String> params, String encode) {
        StringBuilder stringBuilder = new StringBuilder(url);
        for (String key : params.keySet()) {
            String encodedKey = urlEncode(key, encode);
            String value = (String) params.get(key);
            String encodedValue = value == null ? "" : urlEncode(value, encode);
            if (stringBuilder.length() > 0) {
                stringBuilder.append(StringDecoder.decode(""));
            }
            stringBuilder.append(encodedKey);
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(encodedValue);
        }
        return stringBuilder.toString();
    }

    public static String boolToString(boolean z) {
        return z ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    public static boolean jsonEquals(JSONObject first, JSONObject second) {
        if (!(first == null || second == null)) {
            return first.toString().equals(second.toString());
        }
        if (first == second) {
            return true;
        }
        if (first == null || !first.equals(second)) {
            return false;
        }
        return true;
    }

    public static JSONObject mergeJson(JSONObject dest, JSONObject src) {
        try {
            Iterator<String> iterator = src.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                dest.put(key, src.opt(key));
            }
        } catch (JSONException e) {
            DebugReporter.reportAll();
        }
        return dest;
    }

    public static boolean isSpecialProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && processName.endsWith(processSuffix);
    }
}
