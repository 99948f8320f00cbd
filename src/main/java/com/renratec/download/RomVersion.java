package com.renratec.download;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class RomVersion {

    private final static CharSequence CHARSEQUENCE_VERSION = StringDecoder.decode("");
    private final static CharSequence CHARSEQUENCE_DISPLAY = StringDecoder.decode("");
    private final static CharSequence CHARSEQUENCE = StringDecoder.decode("");

    public static String getRomVersion() {
        StringBuilder version = new StringBuilder();
        if (DeviceInfoUtil.isCrashSdkPresent()) {
            if (!DeviceInfoUtil.isCrashSdkPresent()) {
                return "";
            }
            version.append(StringDecoder.decode("")).append(execCommand(StringDecoder.decode(""))).append(StringDecoder.decode("")).append(Build.VERSION.INCREMENTAL);
        } else if (DeviceInfoUtil.isCustomBuild()) {
            String displayVersion = Build.DISPLAY;

            if (displayVersion != null && displayVersion.toLowerCase(Locale.getDefault()).contains(StringDecoder.decode(""))) {
                return displayVersion;
            }

            return "";

        } else if (matchesManufacturer()) {
            version.append(StringDecoder.decode("")).append(execCommand(StringDecoder.decode(""))).append(StringDecoder.decode("")).append(Build.DISPLAY);
        } else if (!matchesManufacturer()) {
            String osVersion = DeviceInfoUtil.getDefaultProperty();
            String versionName = "";
            if (osVersion != null && osVersion.toLowerCase(Locale.getDefault()).contains(StringDecoder.decode(""))) {
                versionName = osVersion + StringDecoder.decode("") + Build.DISPLAY;
            }
            if (!TextUtils.isEmpty(versionName)) {
                return versionName;
            }

            String version2 = execCommand(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(version2) && version2.toLowerCase(Locale.getDefault()).contains(CHARSEQUENCE)) {
                version.append(execCommand(StringDecoder.decode(""))).append(StringDecoder.decode("")).append(execCommand(StringDecoder.decode("")));
            } else if (TextUtils.isEmpty(Build.DISPLAY) || !Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(CHARSEQUENCE_DISPLAY)) {
                String manufacturerAndModel = Build.MANUFACTURER + Build.BRAND;
                boolean brandMatched = false;
                if (!TextUtils.isEmpty(manufacturerAndModel)) {
                    manufacturerAndModel = manufacturerAndModel.toLowerCase(Locale.getDefault());
                    if (manufacturerAndModel.contains(StringDecoder.decode("")) || manufacturerAndModel.contains(StringDecoder.decode(""))) {
                        brandMatched = true;
                    }
                }
                if (!brandMatched) {
                    String propVersion = "";
                    if (!TextUtils.isEmpty(execCommand(StringDecoder.decode("")))) {
                        propVersion = StringDecoder.decode("") + execCommand(StringDecoder.decode("")) + StringDecoder.decode("") + Build.DISPLAY;
                    }
                    if (!TextUtils.isEmpty(propVersion)) {
                        return propVersion;
                    }
                    return Build.DISPLAY;
                } else
                    version.append(execCommand(StringDecoder.decode(""))).append(StringDecoder.decode("")).append(Build.DISPLAY);
            } else {
                version.append(Build.DISPLAY).append(StringDecoder.decode("")).append(execCommand(StringDecoder.decode("")));
            }
        } else {
            return "";
        }

        return version.toString();
    }

    private static String execCommand(String cmd) {
        String v = "";
        BufferedReader r = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + cmd);

            r = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            v = r.readLine();
        } catch (Throwable e) {
            // failures yield whatever was read so far
        } finally {
            IoUtils.closeQuietly(r);
            if (process != null) {
                process.destroy();
            }
        }
        return v;
    }

    private static boolean matchesManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase(Locale.getDefault()).contains(StringDecoder.decode(""));
    }
}
