/*
 * Base for report builders that fill a JsonReportBuilder with common process and session fields.
 * The constructor captures a tag, a context, activity info, a battery monitor and the manager's
 * infoSource. build appends fields in a fixed order: activity info if present, init time, a
 * non-main-process flag, the pid, the battery level, cached messages and codes, storage info,
 * process output lines, a label, the default tag, an init flag, registry params, a fresh UUID, and
 * the merged extras of the providers registered for the tag.
 */
package com.renratec.download;

import android.content.Context;
import android.os.Process;

import com.bytedance.tea.crash.c;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseParamsBuilder {
    protected c tag;
    protected Context context;
    protected ActivityTracker2 commonParams;
    protected BatteryMonitor sessionConfig;
    protected ReportPayload settings;

    /**
     * settings is read from SdkGlobals once, here, so replacing the manager's infoSource later
     * does not affect an existing builder.
     */
    BaseParamsBuilder(c tag, Context context, ActivityTracker2 commonParams, BatteryMonitor config) {
        this.tag = tag;
        this.context = context;
        this.commonParams = commonParams;
        this.sessionConfig = config;
        this.settings = SdkGlobals.getManager().infoSource;
    }

    /**
     * A null argument gets a new builder; otherwise the given builder is filled in place and
     * returned. sessionConfig must be non-null, because its level is read unconditionally.
     */
    public JsonReportBuilder build(JsonReportBuilder jsonReportBuilder) {
        if (jsonReportBuilder == null) {
            jsonReportBuilder = new JsonReportBuilder();
        }

        if(this.commonParams != null) {
            jsonReportBuilder.putActivityInfo(this.commonParams);
        }

        jsonReportBuilder.putTime(SdkGlobals.getInitTime());
        // True when this process is not the main process.
        jsonReportBuilder.put(StringDecoder.decode(""), !ProcessUtils3.isMainProcess(this.context));
        jsonReportBuilder.put(StringDecoder.decode(""), Process.myPid());
        jsonReportBuilder.put(StringDecoder.decode(""), this.sessionConfig.level);
        jsonReportBuilder.putEmptyArray();
        jsonReportBuilder.putIntStringMap(SdkGlobals.getMessageCache());
        jsonReportBuilder.putCodeAndMessage(SdkGlobals.getCachedInt(), SdkGlobals.getCachedString());
        jsonReportBuilder.putEmptyList();
        jsonReportBuilder.putJsonObject(StorageInfo.collect(this.context));
        jsonReportBuilder.putStringList(ProcessRunner.readProcessOutput(SdkGlobals.getSettings().bufferSize,
                SdkGlobals.getSettings().retries));
        jsonReportBuilder.putIfNotEmpty(this.settings.getLabel());
        String tempDefaultUserId = SdkGlobals.getDefaultTag();
        if(tempDefaultUserId != null) {
            jsonReportBuilder.put(StringDecoder.decode(""), tempDefaultUserId);
        }

        if(SdkGlobals.isInitialized()) {
            jsonReportBuilder.put(StringDecoder.decode(""), 1);
        }

        jsonReportBuilder.putStringMap(SdkGlobals.getRegistry().params);
        // A new random UUID is generated on every call, so two builds from the same state still
        // differ in this field.
        jsonReportBuilder.put(StringDecoder.decode(""), UUID.randomUUID().toString());
        // Merge the extras of every provider registered for this tag.
        List<ExtraProvider> tempExtraProviderList = SdkGlobals.getRegistry().extraProviders.get(this.tag);
        if (tempExtraProviderList != null) {
            JSONObject tempExtraParams = new JSONObject();
            for(ExtraProvider extraProvider: tempExtraProviderList) {
                Map<String, Object> tempExtraParamsMap = extraProvider.getExtras();
                if(tempExtraParamsMap != null) {
                    try {
                        for(String tempExtraKey: tempExtraParamsMap.keySet()) {
                            tempExtraParams.put(tempExtraKey, tempExtraParamsMap.get(tempExtraKey));
                        }
                    } catch(Throwable ignored) {
                    }
                }
            }

            jsonReportBuilder.put(StringDecoder.decode(""), tempExtraParams);
        }

        return jsonReportBuilder;
    }
}
