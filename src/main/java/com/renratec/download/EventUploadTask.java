package com.renratec.download;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class EventUploadTask extends ScheduledTask {

  private final EventStore eventStore;
  private final AppConfigStore config;
  private final JsonUtils paramSource;

  private long lastSuccessTime;
  private long lastUploadTime;
  private static final long[] retryDelays = new long[1];
  static {
    retryDelays[0] = 60000L; // Default interval
  }

  EventUploadTask(Context context, EventStore eventStore,
      AppConfigStore config, JsonUtils paramSource) {
    super(context);
    this.eventStore = eventStore;
    this.config = config;
    this.paramSource = paramSource;
  }

  @Override
  final boolean isReady() {
    return true;
  }

  @Override
  final long[] getRetryIntervals() {
    return retryDelays;
  }

  @Override
  long getNextTime() {
    long retryInterval = config.getRetryInterval();
    if (retryInterval > 60000L
        || retryInterval <= 0L) {
      retryInterval = 60000L;
    }
    retryDelays[0] = retryInterval;
    return lastSuccessTime
        + retryDelays[0];
  }

  @Override
  public boolean send() {
    if (System.currentTimeMillis() > lastUploadTime
        + config.getRetryInterval()) {
      JSONObject header = paramSource.getHeader();
      SessionTracker2 se = EventDispatcher.getSession();
      if (se != null
          && header != null) {
        EventRecord2 record = se.getLastSession();
        if (record != null) {
          eventStore.saveEvent(
              header, record, se.launched);
          lastUploadTime = System.currentTimeMillis();
        }
      }
    }
    ArrayList<BatchEvent> batches =
        eventStore.queryBatches();
    ArrayList<BatchEvent> success =
        new ArrayList<>(batches.size());
    ArrayList<BatchEvent> failure =
        new ArrayList<>(batches.size());
    Context context = this.context;
    JSONObject commonHeader = paramSource.getHeader();
    // Store the pending batch and try to send it at once
    if (DailyLimiter.isWithinLimit()) {
      BatchEvent pending = (BatchEvent) EventStore.tables.get(
          StringDecoder.decode(""));
      long rowId = eventStore.packCountEvents(commonHeader, pending);
      if (rowId > 0L) {
        if (eventStore.uploadBatch(context, pending)) {
          if (rowId > 0L) {
            new StringBuilder().append(
                StringDecoder.decode("")).append(rowId);
            DebugReporter.reportDebug();
            eventStore.dbHelper.getWritableDatabase().execSQL(
                EventStore.sessionTable,
                new String[] {String.valueOf(rowId)});
          }
        } else {
          if (DebugReporter.debugMode) {
            StringDecoder.decode("");
            DebugReporter.reportDebug();
          }
          DailyLimiter.incrementCount();
        }
      } else {
        DailyLimiter.recordDay();
      }
    }
    // Report the pending count as a monitor event
    if (EventStore.failCount > 0) {
      BatchEvent monitorBatch = new BatchEvent();
      int count = EventStore.failCount;
      EventRecord3 stat = new EventRecord3(
          StringDecoder.decode(""),
          StringDecoder.decode(""), count);
      EventRow monitorEvent = new EventRow(
          StringDecoder.decode(""), true,
          stat.toJson().toString());
      if (EventDispatcher.getSession() != null) {
        EventDispatcher.getSession().fillHeader(monitorEvent);
      }
      JSONArray events = new JSONArray();
      events.put(monitorEvent.toJsonWithTime());
      monitorBatch.bind(System.currentTimeMillis(),
          eventStore.config.getHeader(),
          null, null, null, null, events, null);
      if (eventStore.uploadBatch(context, monitorBatch)) {
        EventStore.failCount -= count;
      }
    }
    String[] succRateUrl = UrlBuilder.buildSuccRateUrl(
        context, paramSource.getHeader()
    );
    for (BatchEvent event : batches) {
      int statusCode = NetClient.sendRequests(
          succRateUrl, event.blob
      );
      if (statusCode == 200) {
        success.add(event);
      } else {
        event.rowCount = statusCode;
        failure.add(event);
      }
    }
    // Update event status
    if (success.size() > 0 || failure.size() > 0) {
      eventStore.updateBatches(success, failure);
    }
    new StringBuilder().append(StringDecoder.decode("")).append(success.size())
        .append(" ").append(batches.size());
    DebugReporter.reportInfo();
    if (success.size() == batches.size()) {
      lastSuccessTime = System.currentTimeMillis();
      return true;
    } else {
      return false;
    }
  }

  @Override
  final String getName2() {
    return StringDecoder.decode("");
  }
}
