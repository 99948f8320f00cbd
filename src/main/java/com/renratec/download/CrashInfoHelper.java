package com.renratec.download;

import android.text.TextUtils;

import com.bytedance.tea.crash.c;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfoHelper {

    private static String getString(String key) {
        if (SdkGlobals.getRegistry() != null) {
            Map map = SdkGlobals.getRegistry().getValues();
            if (map != null) {
                Object obj = map.get(key);
                return obj instanceof String ? (String) obj : null;
            }
        }
        return null;
    }

    public static void addCrashInfo(JsonReportBuilder builder, DeviceInfoBuilder infoBuilder,
                                    c c1) {
        if (builder != null && builder.getJson() != null && c1 != null) {
            JSONObject record  = builder.getJson();
            long       recordValue = record.optLong(StringDecoder.decode(""));
            String     configValue
                            = getString(StringDecoder.decode(""));
            int configNumber = parseIntSafe(configValue);
            String sessionId = SdkGlobals.getPrefs().getSessionId();
            if (recordValue > 0L && configNumber > 0 && !TextUtils.isEmpty(sessionId) && !StringDecoder
                    .decode("Vw==").equals(sessionId) && !TextUtils.isEmpty(c1.j)) {
                try {
                    String info = StringDecoder.decode("") + configNumber + StringDecoder
                            .decode("OA==") + sessionId + StringDecoder.decode("")
                            +
                            recordValue + StringDecoder.decode("") + c1;
                    if (infoBuilder != null) {
                        JSONObject infoJson = infoBuilder.json;
                        if (infoJson != null) {
                            infoJson.put(StringDecoder.decode(""), info);
                        }
                    } else {
                        record.put(StringDecoder.decode(""), info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static int parseIntSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            int v = 0;
            try {
                v = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                DebugLog2.logIfDebugTrace();
            }
            return v;
        }
    }
}
