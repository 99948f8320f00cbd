package com.bytedance.embedapplog;

import android.os.Bundle;

import com.renratec.download.EventDispatcher;
import com.renratec.download.EventRow;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Stand-in for the event SDK's facade: an event logged through it goes to the app's
 * EventDispatcher, and reports are compressed when encryptAndCompress is on. Its other settings
 * keep their defaults unless the host sets them.
 */
public final class AppLog {
    public static volatile boolean encryptAndCompress = true;
    public static volatile boolean autoActive = true;
    public static volatile int succRate = 100;
    public static volatile String abConfigVersion;
    public static volatile String abSdkVersion;
    public static volatile Map<String, String> appParams;

    public static void onEventV3(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        EventDispatcher.addEvent(new EventRow(event, false, json.toString()));
    }

    public static void flush() {
        EventDispatcher.flush();
    }

    public static byte[] toEncryptByte(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if (!encryptAndCompress) {
            return data;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(bytes);
            zip.write(data);
            zip.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return data;
        }
    }

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    public static boolean getAutoActiveState() {
        return autoActive;
    }

    public static int getSuccRate() {
        return succRate;
    }

    public static String getAbConfigVersion() {
        return abConfigVersion;
    }

    public static String getAbSDKVersion() {
        return abSdkVersion;
    }

    public static Map<String, String> getIAppParam() {
        return appParams;
    }
}
