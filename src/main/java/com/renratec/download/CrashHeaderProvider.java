package com.renratec.download;

import android.content.Context;

import com.bytedance.tea.crash.c;

/**
 * 日志头生成器，继承自BaseParamsBuilder，所有方法均final
 */
final class CrashHeaderProvider extends BaseParamsBuilder {
    CrashHeaderProvider(Context ctx, ActivityTracker2 activityTracker2, BatteryMonitor batteryMonitor) {
        super(c.ށ, ctx, activityTracker2, batteryMonitor);
    }

    // 核心流程：重写fillParams()方法，向日志头写入信息
    @Override
    public final JsonReportBuilder build(JsonReportBuilder JSONObject) {
        JsonReportBuilder fillParams = super.build(JSONObject);
        // 构建DeviceInfoBuilder
        DeviceInfoBuilder deviceInfoParamsUtils = DeviceInfoBuilder.create(context);
        // 合并全局获取到的参数
        deviceInfoParamsUtils.putAll(SdkGlobals.getManager().toMap());
        // 合并SdkGlobals.getPrefs()获取到的参数
        deviceInfoParamsUtils.putAll(SdkGlobals.getPrefs().toMap());
        // 写入配置中的渠道值
        deviceInfoParamsUtils.putValueIfNotEmpty(settings.getChannel());

        // 合并json数据
        fillParams.putDeviceInfo(deviceInfoParamsUtils);
        // 写入当前进程名
        fillParams.put(StringDecoder.decode(""), ProcessUtils3.getProcessName(context));
        CrashInfoHelper.addCrashInfo(fillParams, deviceInfoParamsUtils, tag);
        return fillParams;
    }
}
