package com.renratec.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public final class SessionTracker2 {
    static EmptyEvent EMPTY_EVENT;
    private static long sequence = 0L;
    private long sessionStartTime = -1L;
    volatile boolean launched;
    private long pageStartTime;
    String sessionId;
    private long pauseTime;
    private EventRecord2 lastSession;
    private PageEvent lastPage;
    private PageEvent lastAutoPage;
    private String dayKey;
    private int dayLaunchCount;
    private int pageIndex;
    private final JsonUtils params;
    private final AppConfigStore config;
    public SessionTracker2(JsonUtils params, AppConfigStore appConfig) {
        this.params = params;
        this.config = appConfig;
    }

    final boolean addEvent(Event event, ArrayList<Event> eventList) {
        boolean sessionChange = true;
        boolean launchEvent = event instanceof PageEvent;
        boolean foreground = isUnfinishedPage(event);
        if (sessionStartTime == -1L) {
            foreground = isUnfinishedPage(event);
            startNewSession(event, eventList, foreground);
        } else if (!launched && foreground) {
            startNewSession(event, eventList, true);
        } else if ((pauseTime != 0L && event.createTime > pauseTime + config
            .getSyncInterval()) || sessionStartTime > event.createTime + 2 * 3600 * 1000L) {
            startNewSession(event, eventList, foreground);
        } else {
            sessionChange = false;
        }
        if (launchEvent) {
            PageEvent pageEvent = (PageEvent) event;
            if (pageEvent.isUnfinished()) {
                pageStartTime = event.createTime;
                pauseTime = 0L;
                eventList.add(event);
                if (TextUtils.isEmpty(pageEvent.refererPage)) {
                    if (lastPage != null && pageEvent.createTime - lastPage.createTime - lastPage.durationMs < 500L) {
                        pageEvent.refererPage = lastPage.pageName;
                    } else if (lastAutoPage != null && pageEvent.createTime - lastAutoPage.createTime - lastAutoPage.durationMs < 500L) {
                        pageEvent.refererPage = lastAutoPage.pageName;
                    }
                }
            } else {
                Bundle autoPageBundle = buildAutoPageBundle(event.createTime, 0L);
                if (autoPageBundle != null) {
                    AppLog.onEventV3(StringDecoder.decode(""), autoPageBundle);
                }
                pageStartTime = 0L;
                pauseTime = pageEvent.createTime;
                eventList.add(event);
                if (pageEvent.isSessionPage()) {
                    lastAutoPage = pageEvent;
                } else {
                    lastPage = pageEvent;
                    lastAutoPage = null;
                }
            }
        } else if (!(event instanceof EmptyEvent)) {
            eventList.add(event);
        }

        fillHeader(event);
        return sessionChange;
    }

    private synchronized void startNewSession(Event event, ArrayList<Event> eventList, boolean launched) {
        long eventTime = event instanceof EmptyEvent ? -1L : event.createTime;
        sessionId = UUID.randomUUID().toString();
        sequence = 10000L;
        sessionStartTime = eventTime;
        this.launched = launched;
        pauseTime = 0L;
        if (DebugReporter.debugMode) {
            new StringBuilder().append(StringDecoder.decode("")).append(sessionId)
                .append(StringDecoder.decode("")).append(launched)
                .append(StringDecoder.decode("")).append(event);
            DebugReporter.reportDebug();
        }
        if (launched) {
            Calendar bitSet = Calendar.getInstance();
            String day = bitSet.get(1) + "" + bitSet.get(2) + bitSet.get(5);
            if (TextUtils.isEmpty(dayKey)) {
                dayKey = this.config.sessionPrefs.getString(StringDecoder.decode(""), "");
                dayLaunchCount = this.config.sessionPrefs.getInt(StringDecoder.decode(""), 0);
            }
            if (!day.equals(dayKey)) {
                dayKey = day;
                dayLaunchCount = 1;
            } else {
                dayLaunchCount = dayLaunchCount + 1;
            }
            this.config.sessionPrefs.edit().putString(StringDecoder.decode(""), day).putInt(StringDecoder.decode(""), dayLaunchCount).apply();
            pageIndex = 0;
        }
        if (sessionStartTime != -1L) {
            EventRecord2 sessionEvent = new EventRecord2();
            sessionEvent.processName = sessionId;
            sessionEvent.sessionSeq = nextSequence();
            sessionEvent.createTime = sessionStartTime;
            sessionEvent.name = params.getName();
            sessionEvent.priority = params.getPriority();
            if (this.config.hasAbConfig()) {
                sessionEvent.abTestVersion = AppLog.getAbConfigVersion();
                sessionEvent.userId = AppLog.getAbSDKVersion();
            }
            eventList.add(sessionEvent);
            lastSession = sessionEvent;
            if (DebugReporter.debugMode) {
                new StringBuilder().append(StringDecoder.decode("")).append(sessionEvent.processName)
                    .append(StringDecoder.decode("")).append(launched);
                DebugReporter.reportDebug();
            }
        }
    }

    public static boolean isUnfinishedPage(Event sessionEvent) {
        if (sessionEvent instanceof PageEvent) {
            PageEvent pageEvent = (PageEvent) sessionEvent;
            return pageEvent.isUnfinished();
        } else {
            return false;
        }
    }

    public final void fillHeader(Event event) {
        if (event != null) {
            event.tableName = params.getTableName();
            event.processName = sessionId;
            event.sessionSeq = nextSequence();
            if (config.hasAbConfig()) {
                event.abTestVersion = AppLog.getAbConfigVersion();
                event.userId = AppLog.getAbSDKVersion();
            }
        }
    }

    public static long nextSequence() {
        sequence = sequence + 1L;
        return sequence;
    }

    final synchronized Bundle buildAutoPageBundle(long currentTime, long i) {
        Bundle bundle = null;
        if (config.initConfig.isPlayEnable() && isForeground() && currentTime - pageStartTime > i) {
            bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), dayLaunchCount);
            bundle.putInt(StringDecoder.decode(""), ++pageIndex);
            bundle.putLong(StringDecoder.decode(""), (currentTime - pageStartTime) / 1000L);
            bundle.putString(StringDecoder.decode(""), Event.formatTime(sessionStartTime));
            pageStartTime = currentTime;
        }
        return bundle;
    }

    final boolean isForeground() {
        return launched && pauseTime == 0L;
    }

    final synchronized EventRecord2 getLastSession() {
        return lastSession;
    }

    static final class EmptyEvent extends EventBase {
        EmptyEvent() {
        }
    }
}
