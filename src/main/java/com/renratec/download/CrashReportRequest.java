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
        Map<String, Object> appConfig = SdkGlobals.get().getSettings();
        if (appConfig != null) {
            if (appConfig.containsKey(StringDecoder.decode(""))) {
                params.put(StringDecoder.decode(""), appConfig.get(StringDecoder.decode("")));
            }

            if (appConfig.containsKey(StringDecoder.decode(""))) {
                params.put(StringDecoder.decode(""), appConfig.get(StringDecoder.decode("")));
            }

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

        DeviceInfoBuilder appInfo = DeviceInfoBuilder.create(this.context);
        appInfo.putAll(SdkGlobals.get().getSettings());
        appInfo.putAll(SdkGlobals.getHelper().getPrefs());
        appInfo.putValueIfNotEmpty(this.settings.getValues());
        params.put(appInfo);
        CrashInfoHelper.fill(params, appInfo, this.crashType);
        return params;
    }
}
