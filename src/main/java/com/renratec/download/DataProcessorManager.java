package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.tea.crash.c;

import java.util.HashMap;
import java.util.Map;

public final class DataProcessorManager {

    private Context context;

    private ActivityTracker2 activityTracker;

    private BatteryMonitor batteryMonitor;

    @SuppressLint("StaticFieldLeak")
    public static volatile DataProcessorManager instance;

    private Map<c, BaseParamsBuilder> processors = new HashMap<>();

    public DataProcessorManager(Context context) {
        this.context = context;
        activityTracker = new ActivityTracker2(this.context);
        batteryMonitor = new BatteryMonitor(this.context);
    }

    private BaseParamsBuilder getOrCreateProcessor(c type) {
        BaseParamsBuilder processor = processors.get(type);
        if (processor != null) {
            return processor;
        }

        switch (type) {
            case ށ:
                processor = new CrashHeaderProvider(context, activityTracker, batteryMonitor);
                break;
            case ؠ:
                processor = new CrashReportRequest(context, activityTracker, batteryMonitor);
                break;
            case ޅ:
                processor = new DeviceHeaderInterceptor(context, activityTracker, batteryMonitor);
                break;
        }

        if (processor != null) {
            processors.put(type, processor);
        }

        return processor;
    }

    public static DataProcessorManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return instance;
    }

    public final JsonReportBuilder process(c type, JsonReportBuilder report) {
        if (type == null) {
            return report;
        }

        BaseParamsBuilder processor = getOrCreateProcessor(type);
        if (processor != null) {
            return processor.build(report);
        } else {
            return report;
        }
    }

}
