package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

/** The app's facts for the crash reports, from the app's ReportPayload and its package. */
public final class AppInfoProvider2 {
    private final Context context;
    public final ReportPayload infoSource;
    public Map<String, Object> extras;

    AppInfoProvider2(Context context, ReportPayload infoSource) {
        this.context = context;
        this.infoSource = infoSource;
    }

    public String getDeviceId() {
        return infoSource.getDeviceId();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), infoSource.getLabel());
        map.put(StringDecoder.decode(""), infoSource.getChannel());
        map.put(StringDecoder.decode(""), infoSource.getDeviceId());
        map.put(StringDecoder.decode(""), context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put(StringDecoder.decode(""), info.versionName);
            map.put(StringDecoder.decode(""), info.versionCode);
        } catch (Exception ignored) {
        }
        return map;
    }
}
