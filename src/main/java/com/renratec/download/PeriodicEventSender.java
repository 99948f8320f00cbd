package com.renratec.download;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONObject;

/**
 * 周期性事件发送器，继承自ScheduledTask
 * 功能：按固定间隔上报会话信息，并将待发送数据交给EventStore
 */
class PeriodicEventSender extends ScheduledTask {
    private static final long[] intervals = {60000L};
    private final EventStore registry;
    private final JsonUtils dataStore;
    private long lastSendTime;

    PeriodicEventSender(Context context, JsonUtils JSONUploader, EventStore eventRegistry) {
        super(context);
        this.registry = eventRegistry;
        this.dataStore = JSONUploader;
    }

    @Override
    final boolean isReady() {
        return false;
    }


    // 计算下次发送会话任务的时间戳（上次执行时间+60s，即每分钟执行一次）
    @Override
    long getNextTime() {
        return lastSendTime + 0xEA60;
    }


    /**
     * 重试间隔配置
     */
    @Override
    final long[] getRetryIntervals() {
        return intervals;
    }


    /**
     * 核心逻辑：定时发送事件/会话信息
     */
    @Override
    public boolean send() {
        JSONObject eventJson;
        boolean isPerSuc = false;
        long curTime = System.currentTimeMillis();
        SessionTracker2 sessiontracker2 = EventDispatcher.getSession();
        if (sessiontracker2 != null) {
            Bundle bundle = sessiontracker2.buildAutoPageBundle(curTime, 50000L);
            if (bundle != null) {
                AppLog.onEventV3(StringDecoder.decode(""), bundle);
                AppLog.flush();
            }
        }

        if (dataStore.getState() != 0) {
            eventJson = dataStore.getHeader();
            if (eventJson != null) {
                isPerSuc = registry.flushEvents(eventJson);
                this.lastSendTime = System.currentTimeMillis();
            } else {
                DebugReporter.reportAll();
            }
        }
        return isPerSuc;
    }


    /**
     * 任务标识
     */
    @Override
    final String getName2() {
        return StringDecoder.decode("");
    }

}
