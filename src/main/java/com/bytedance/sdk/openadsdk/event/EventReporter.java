package com.bytedance.sdk.openadsdk.event;

import android.text.TextUtils;

import com.renratec.download.AppReportUtils;
import com.renratec.download.AppRuntime;
import com.renratec.download.EventInfo;
import com.renratec.download.EventReporter3;
import com.renratec.download.ExecutorManager;
import com.renratec.download.Logger2;
import com.renratec.download.StringDecoder;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EventReporter {
    private static volatile EventReporter instance;

    // 上报轮询配置：intervalMs 为轮询间隔，maxWaitMs 为最大等待时长
    static final class ReportConfig {
        public int intervalMs = 500;      // 轮询间隔
        public int maxWaitMs = 5000;      // 最大等待时间

        public ReportConfig() {}
    }
    private ReportConfig config = new ReportConfig();
    private Map<String, Object> params;

    static class ReportTask implements Serializable, Runnable {
        public EventInfo request;
        public String tag;
        public Map<String, Object> params;
        public final AtomicInteger attempts = new AtomicInteger(0); // 已尝试次数
        public final AtomicBoolean immediate = new AtomicBoolean(false); // 是否作为立即上报环节

        public ReportTask() {}

        private ReportTask(EventInfo request, String tag, Map<String, Object> params) {
            this.request = request;
            this.tag = tag;
            this.params = params;
        }

        public static ReportTask create(EventInfo request, String tag, Map<String, Object> params) {
            return new ReportTask(request, tag, params);
        }

        // 执行上报
        @Override
        public void run() {
            if (request == null || TextUtils.isEmpty(tag)) {
                StringDecoder.decode("");
                Logger2.logStack();
                return;
            }
            String suffix = StringDecoder.decode(immediate.get() ? "" : "");
            EventReporter3.sendQuietMap(AppRuntime.getInstance(), request, tag, suffix, params);
        }

        public final ReportTask setImmediate(boolean flag) {
            immediate.set(flag);
            return this;
        }
    }
    private ReportTask pendingTask; // 待上报的任务

    private EventReporter() {}

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    // 将任务交给执行器调度
    private static void schedule(final ReportTask task) {
        if (task == null) return;
        ExecutorManager.getInstance().postIo(task, 5);
    }

    final class FlushTask implements Runnable {
        private int state = 100; // 仅在初始状态下执行
        private final ReportTask ownTask; // 本轮询链负责的任务
        public FlushTask() {
            this.ownTask = pendingTask;
        }

        private FlushTask(ReportTask task) {
            this.ownTask = task;
        }

        @Override
        public final void run() {
            if (state != 100 || ownTask == null) return;
            final EventReporter reporter = EventReporter.this;
            final ReportTask task = this.ownTask;
            if (task == null) return;
            AppRuntime.getInstance().getPackageName();
            if (!AppReportUtils.shouldDelayReport()) {        // 无需延迟时立即上报
                schedule(task.setImmediate(true));
                return;
            }
            task.attempts.incrementAndGet();
            int waited = task.attempts.get() * reporter.config.intervalMs;// 累计等待超出上限时按非立即方式上报
            if (waited > reporter.config.maxWaitMs) {
                schedule(task.setImmediate(false));
                return;
            }
            ExecutorManager.getInstance();
            ExecutorManager.scheduleDelayed(reporter.new FlushTask(task), (long) reporter.config.intervalMs);
        }
    }

    // 提交一条上报并启动轮询
    public final void report(EventInfo info, String event) {
        final ReportTask task = ReportTask.create(info, event, params);
        pendingTask = task;
        ExecutorManager.getInstance();
        ExecutorManager.scheduleDelayed(new FlushTask(task), 0L);
    }
}
