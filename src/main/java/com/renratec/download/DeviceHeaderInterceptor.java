/*
 * Extends the header built by BaseParamsBuilder with a device-info object from DeviceInfoBuilder.
 * Before handing it to header.putDeviceInfo, it passes the device id and then the session id
 * through putString, and adds the channel when it is non-empty.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.tea.crash.c;

@Deprecated
final class DeviceHeaderInterceptor extends BaseParamsBuilder {

    DeviceHeaderInterceptor(Context context, ActivityTracker2 iActivityGetter, BatteryMonitor batteryMonitor) {
        super(c.ޅ, context, iActivityGetter, batteryMonitor);
    }

    @Override
    public final JsonReportBuilder build(JsonReportBuilder header) {
        // The base builder runs first, so the device info is added to its output rather than
        // replaced by it.
        header = super.build(header);
        DeviceInfoBuilder merge = DeviceInfoBuilder.create(context);
        merge.putString(SdkGlobals.getManager().getDeviceId());
        merge.putString(SdkGlobals.getPrefs().getSessionId());
        merge.putValueIfNotEmpty(settings.getChannel());
        header.putDeviceInfo(merge);
        return header;
    }
}
