/*
 * Builds the parameter object for a crash report: it extends the base parameters, adds fixed
 * entries, copies selected settings from the global manager's map, and attaches device info and
 * crash details keyed by this request's tag.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.tea.crash.c;

import java.util.Map;

final class CrashReportRequest extends BaseParamsBuilder {
    CrashReportRequest(Context context, ActivityTracker2 activityTracker, BatteryMonitor batteryMonitor) {
        super(c.ؠ, context, activityTracker, batteryMonitor);
    }

    @Override
    public final JsonReportBuilder build(JsonReportBuilder json) {
        JsonReportBuilder params = super.build(json);
        params.put(StringDecoder.decode(""), 1);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        Map<String, Object> appConfig = SdkGlobals.getManager().toMap();
        // Without a manager map the copied settings are skipped, but device info is still added.
        if (appConfig != null) {
            if (appConfig.containsKey(StringDecoder.decode(""))) {
                params.put(StringDecoder.decode(""), appConfig.get(StringDecoder.decode("")));
            }

            if (appConfig.containsKey(StringDecoder.decode(""))) {
                params.put(StringDecoder.decode(""), appConfig.get(StringDecoder.decode("")));
            }

            // Both of these values are stored as ints when their text parses, so a value of 12
            // becomes 12; any failure, including a null value, stores the original object instead.
            if (appConfig.containsKey(StringDecoder.decode(""))) {
                try {
                    params.put(StringDecoder.decode(""), Integer.parseInt(appConfig.get(StringDecoder.decode("")).toString()));
                } catch (Exception e) {
                    params.put(StringDecoder.decode(""), appConfig.get(StringDecoder.decode("")));
                }
            }

            if (appConfig.containsKey(StringDecoder.decode(""))) {
                try {
                    params.put(StringDecoder.decode(""), Integer.parseInt(appConfig.get(StringDecoder.decode("")).toString()));
                } catch (Exception e) {
                    params.put(StringDecoder.decode(""), appConfig.get(StringDecoder.decode("")));
                }
            }
        }

        // Device info is built from the context, merged with both global maps and the channel, and
        // attached before the crash details are added with the tag.
        DeviceInfoBuilder appInfo = DeviceInfoBuilder.create(this.context);
        appInfo.putAll(SdkGlobals.getManager().toMap());
        appInfo.putAll(SdkGlobals.getPrefs().toMap());
        appInfo.putValueIfNotEmpty(this.settings.getChannel());
        params.putDeviceInfo(appInfo);
        CrashInfoHelper.addCrashInfo(params, appInfo, this.tag);
        return params;
    }
}
