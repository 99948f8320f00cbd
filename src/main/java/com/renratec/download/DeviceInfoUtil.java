package com.renratec.download;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.tea.crash.upload.b;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class DeviceInfoUtil {

    private static boolean initialized;

    public static String getDefaultProperty() {
        return getSystemProperty(StringDecoder.decode(""));
    }

    public static boolean matchesVendor(String property) {
        if (TextUtils.isEmpty(property)) {
            property = getDefaultProperty();
        }

        boolean isMatch = false;
        if (!TextUtils.isEmpty(property)) {
            String lowerCaseProperty = property.toLowerCase(Locale.getDefault());
            if (lowerCaseProperty.startsWith(StringDecoder.decode(""))) {
                isMatch = true;
            }
        }

        return isMatch || isBrandMatch();
    }

    private static String getSystemProperty(String key) {
        BufferedReader reader = null;
        String value = null;
        Process process = null;

        try {
            StringBuilder command = new StringBuilder(StringDecoder.decode(""))
                    .append(key);
            process = Runtime.getRuntime().exec(command.toString());
            reader = new BufferedReader(
                new InputStreamReader(process.getInputStream()),
                1024
            );
            value = reader.readLine();
            reader.close();
        } catch (Throwable ex) {

        } finally {
            IoUtils.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }

        return value;
    }

    public static boolean isCrashSdkPresent() {
        if (!initialized) {
            try {
                Class<?> crashClass = Class.forName(StringDecoder.decode(""));
                if (crashClass != null) {
                    b.֏ = true;
                    initialized = true;
                    return b.֏;
                }
            } catch (Exception ignored) {
            }
            initialized = true;
        }
        return b.֏;
    }

    public static boolean isCustomBuild() {
        boolean isCustom = Build.DISPLAY.contains(StringDecoder.decode(""));
        if (!isCustom && Build.USER.equals(StringDecoder.decode(""))) {
            isCustom = true;
        }
        return isCustom;
    }

    private static boolean isBrandMatch() {
        boolean isMatch = false;
        try {
            if (!TextUtils.isEmpty(Build.BRAND) &&
                Build.BRAND.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decode(""))) {
                isMatch = true;
            } else if (!TextUtils.isEmpty(Build.MANUFACTURER) &&
                Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decode(""))) {
                isMatch = true;
            }
        } catch (Throwable ignored) {
        }
        return isMatch;
    }
}
