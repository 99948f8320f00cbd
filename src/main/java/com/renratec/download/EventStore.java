/*
 * Stores analytics events in a SQLite database whose tables come from a static registry of Event
 * prototypes, and packs stored rows into BatchEvent rows for upload. insertEvents writes raw
 * events. saveEvent and flushEvents read rows for one process through fillBatches and queryRows,
 * bind them into the shared BatchEvent prototype and insert batch rows, each inside a single
 * transaction. queryBatches reads the stored batches back and uploadBatch posts one. updateBatches
 * then records the outcome by updating batch rows and tallying item counts through countBatch and
 * saveCounts. The registered prototypes are single mutable instances that readers overwrite row by
 * row, so concurrent calls on a store would share them.
 */
package com.renratec.download;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.embedapplog.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventStore {
    /**
     * Raised by the size of the whole list each time an insertEvents transaction throws. Nothing
     * in this class lowers or resets it.
     */
    public static int failCount = 0;
    /**
     * Assembled once at class load from decoded fragments around EventRecord3's table name.
     * saveCounts runs it with no bind arguments to choose between an update and an insert.
     */
    private static String existsQuery = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * Run by saveCounts, again without bind arguments, when existsQuery returns a row.
     */
    private static String updateCountSql = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * Read by packCountEvents, which loads each resulting row into the EventRecord3 prototype.
     */
    private static String pendingQuery = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    public static String sessionTable = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * The database is opened lazily by SQLiteOpenHelper on the first getWritableDatabase call, not
     * in the constructor.
     */
    public final EventDbHelper dbHelper;
    private final AppConfigStore listener;
    /**
     * Supplies the name and priority that flushEvents compares against each record, and the header
     * used to build the upload URL.
     */
    public final JsonUtils config;

    /**
     * Registry keyed by each prototype's getTableName(). onCreate and onUpgrade use it for schema
     * work, and the read and write paths fetch the single shared instance per table from it.
     */
    public static final HashMap<String, Event> tables = new HashMap<>();

    static {
        // Registration runs in the static initializer, before any helper can call onCreate.
        // HashMap iteration does not follow this order, so tables are created in an unrelated
        // order.
        registerTable(new PageEvent());
        registerTable(new CacheRecord());
        registerTable(new EventRow(null, false, null));
        registerTable(new EventRecord2());
        registerTable(new EventBase());
        registerTable(new BatchEvent());
        registerTable(new EventRecord("", new JSONObject()));
        registerTable(new EventRecord3());
    }

    public EventStore(Application application, JsonUtils jsonUtils, AppConfigStore appConfigStore) {
        // Only the helper is built here, so no database file is touched until a method first asks
        // for it.
        this.dbHelper = new EventDbHelper(application, StringDecoder.decode(""));
        this.config = jsonUtils;
        this.listener = appConfigStore;
    }

    public static final class EventDbHelper extends SQLiteOpenHelper {
        EventDbHelper(@Nullable Context context, @Nullable String name) {
            // Schema version 29. A stored file with any other version triggers onUpgrade or
            // onDowngrade on the next open.
            super(context, name, null, 29);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                for (Event event : EventStore.tables.values()) {
                    String buildCreateTableSql = event.buildCreateTableSql();
                    // A null result means this prototype has no create statement, so nothing is
                    // run for it.
                    if (buildCreateTableSql != null) {
                        db.execSQL(buildCreateTableSql);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                DebugReporter.reportAll();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(oldVersion);
            sb.append(StringDecoder.decode(""));
            sb.append(newVersion);
            DebugReporter.reportInfo();
            try {
                db.beginTransaction();
                for (Event event : EventStore.tables.values()) {
                    StringBuilder sql = new StringBuilder();
                    sql.append(StringDecoder.decode(""));
                    sql.append(event.getTableName());
                    db.execSQL(sql.toString());
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                DebugReporter.reportWarning();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
            // Called after endTransaction because onCreate opens its own transaction. It runs even
            // when the loop above failed and was rolled back.
            onCreate(db);
        }
    }

    // Fills the arrays from position start on, sharing a budget of 200 rows; returns the next position to read
    private static int fillBatches(Event[] events, int start, SQLiteDatabase db, String processName, JSONArray[] arrays) {
        int index;
        // Slots before start are set to null so a continuation call does not bind arrays that an
        // earlier batch already carried. With start 1, slot 0 is cleared and reading resumes at
        // slot 1.
        for (index = 0; index < start; index++) {
            arrays[index] = null;
        }
        int remaining = 200;
        // Each slot may take only what is left of the budget. The index advances only while budget
        // remains, so a table that uses it up exactly stays current for the next call. Example:
        // table 0 returns 150, leaving 50, so index moves to 1. Table 1 then returns 50, leaving
        // 0, so the loop stops and 1 is returned.
        while (remaining > 0 && index < 3) {
            arrays[index] = queryRows(db, events[index], processName, remaining);
            remaining -= arrays[index].length();
            if (remaining > 0) {
                index++;
            }
        }
        // A return of 3 means all three tables were read with budget to spare. A smaller value is
        // the table that exhausted the budget, which callers resume from while the value is below
        // 3.
        return index;
    }

    /**
     * Reads up to limit rows of the event's table for processName. Each row is loaded into the
     * shared prototype and converted to JSON, and the greatest createTime is tracked. Errors are
     * reported and swallowed, and the rows gathered so far are returned. The returned array is
     * never null, which fillBatches relies on when it calls length().
     */
    private static JSONArray queryRows(SQLiteDatabase db, Event event, String processName, int limit) {
        JSONArray rows = new JSONArray();
        Cursor cursor = null;
        // Starting at 0 means the follow-up statement runs only when some row has a positive
        // createTime. For rows at 1000 and 1500, 1500 is appended to it.
        long maxTimestamp = 0;
        try {
            StringBuilder query = new StringBuilder();
            query.append(StringDecoder.decode(""));
            query.append(event.getTableName());
            query.append(StringDecoder.decode(""));
            query.append(StringDecoder.decode(""));
            query.append(StringDecoder.decode(""));
            query.append(processName);
            query.append(StringDecoder.decode(""));
            query.append(StringDecoder.decode(""));
            query.append(StringDecoder.decode(""));
            query.append(limit);
            cursor = db.rawQuery(query.toString(), null);
            while (cursor.moveToNext()) {
                event.fromCursor(cursor);
                if (DebugReporter.debugMode) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(StringDecoder.decode(""));
                    sb2.append(processName);
                    sb2.append(StringDecoder.decode(""));
                    sb2.append(event);
                    DebugReporter.reportDebug();
                }
                // toJson is taken while the prototype still holds this row, before the next
                // fromCursor overwrites its fields.
                rows.put(event.toJson());
                if (event.createTime > maxTimestamp) {
                    maxTimestamp = event.createTime;
                }
            }
            // The follow-up statement is built from the table name, the process name and the
            // largest timestamp. It runs inside whatever transaction the caller holds, and only
            // after every fetched row has been read.
            if (maxTimestamp > 0) {
                StringBuilder sql = new StringBuilder();
                sql.append(StringDecoder.decode(""));
                sql.append(event.getTableName());
                sql.append(StringDecoder.decode(""));
                sql.append(StringDecoder.decode(""));
                sql.append(StringDecoder.decode(""));
                sql.append(processName);
                sql.append(StringDecoder.decode(""));
                sql.append(StringDecoder.decode(""));
                sql.append(StringDecoder.decode(""));
                sql.append(maxTimestamp);
                db.execSQL(sql.toString());
            }
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
            // The cursor is closed even when reading or the follow-up statement throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(StringDecoder.decode(""));
        sb3.append(event);
        sb3.append(StringDecoder.decode(""));
        sb3.append(rows.length());
        sb3.append(StringDecoder.decode(""));
        sb3.append(maxTimestamp);
        DebugReporter.reportDebug();
        return rows;
    }

    /**
     * Reads PageEvent rows for record.processName, passed as a bound argument. Unfinished rows go
     * into the returned array, while finished ones only add their durationMs to a total. If any
     * row was read, a follow-up statement runs with the same argument. When unfinished rows exist,
     * the shared summary prototype is filled from the record; otherwise summary keeps its earlier
     * values, and flushEvents binds summary only in the non-empty case.
     */
    private static JSONArray loadPageRows(EventRecord2 record, EventBase summary, PageEvent pageEvent, SQLiteDatabase db) {
        String[] args = {record.processName};
        JSONArray rows = new JSONArray();
        long duration = 0;
        boolean found = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(StringDecoder.decode(""), args);
            while (cursor.moveToNext()) {
                pageEvent.fromCursor(cursor);
                if (DebugReporter.debugMode) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(args);
                    sb.append(StringDecoder.decode(""));
                    sb.append(pageEvent);
                    DebugReporter.reportDebug();
                }
                if (pageEvent.isUnfinished()) {
                    rows.put(pageEvent.toJson());
                } else {
                    duration += pageEvent.durationMs;
                }
                found = true;
            }
            if (found) {
                db.execSQL(StringDecoder.decode(""), args);
            }
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (rows.length() > 0) {
            // Totals of 1000 ms or less are raised to 1000. Example: finished pages of 300 and 400
            // ms give 700, which becomes 1000.
            if (duration <= 1000) {
                duration = 1000;
            }
            summary.duration = duration;
            summary.processName = record.processName;
            summary.createTime = record.createTime;
            // Integer division after adding the duration. A createTime of 5000 with duration 1000
            // gives 6.
            summary.timeSeconds = (record.createTime + duration) / 1000;
            // Each built summary consumes one number from SessionTracker2's sequence.
            summary.sessionSeq = SessionTracker2.nextSequence();
            summary.name = record.name;
            summary.priority = record.priority;
        }
        if (DebugReporter.debugMode) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoder.decode(""));
            sb3.append(summary);
            sb3.append(StringDecoder.decode(""));
            sb3.append(rows.length());
            DebugReporter.reportDebug();
        }
        return rows;
    }

    /**
     * Decompresses the batch payload, parses it as JSON and adds per-key item counts to the counts
     * map. When sample is true and the first two arrays are both absent, the batch may be skipped
     * according to AppLog's success rate. A JSONException is printed and whatever was counted
     * before it stays in the map.
     */
    private static void countBatch(BatchEvent batch, HashMap<String, Integer> counts, boolean sample) {
        String payloadText = batch.decompress();
        try {
            JSONObject payload = new JSONObject(payloadText);
            JSONArray optJSONArray = payload.optJSONArray(StringDecoder.decode(""));
            JSONArray optJSONArray2 = payload.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray == null && optJSONArray2 == null && sample) {
                // The expression yields 1 to 100 inclusive. The batch is counted only when the
                // draw is at most the rate. With a rate of 30, a draw of 45 returns early and a
                // draw of 20 goes on to count.
                int random = (int) (Math.random() * 100.0) + 1;
                if (random > AppLog.getSuccRate()) {
                    if (DebugReporter.debugMode) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        sb.append(AppLog.getSuccRate());
                        sb.append(StringDecoder.decode(""));
                        sb.append(random);
                        DebugReporter.reportDebug();
                    }
                    return;
                }
            }
            if (optJSONArray != null && optJSONArray.length() > 0) {
                // put replaces any earlier value under this key. When several batches share one
                // map, the length from the last non-empty array is what remains.
                counts.put(StringDecoder.decode(""), Integer.valueOf(optJSONArray.length()));
            }
            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                counts.put(StringDecoder.decode(""), Integer.valueOf(optJSONArray2.length()));
            }
            JSONArray optJSONArray3 = payload.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                counts.put(StringDecoder.decode(""), Integer.valueOf(optJSONArray3.length()));
            }
            JSONArray optJSONArray4 = payload.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                for (int i = 0; i < optJSONArray4.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // ends counting for the rest of this payload.
                    JSONObject item = optJSONArray4.getJSONObject(i);
                    String key = item.optString(StringDecoder.decode(""))
                            + item.optString(StringDecoder.decode(""));
                    Integer count = counts.get(key);
                    // The first sighting of a key stores 1, and each later one adds 1 to the
                    // stored value.
                    counts.put(key, count == null ? Integer.valueOf(1) : Integer.valueOf(count.intValue() + 1));
                }
            }
            JSONArray optJSONArray5 = payload.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                for (int i = 0; i < optJSONArray5.length(); i++) {
                    String key = optJSONArray5.getJSONObject(i).optString(StringDecoder.decode(""));
                    Integer count = counts.get(key);
                    counts.put(key, count == null ? Integer.valueOf(1) : Integer.valueOf(count.intValue() + 1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void registerTable(Event event) {
        // A prototype whose table name is already registered replaces the earlier entry.
        tables.put(event.getTableName(), event);
    }

    private static void saveCounts(HashMap<String, Integer> counts, SQLiteDatabase db, String type) {
        // Nothing is written for a null or empty map, or while DailyLimiter reports it is
        // disabled.
        if (counts != null && counts.size() != 0 && DailyLimiter.isEnabled()) {
            ContentValues contentValues = null;
            for (String key : counts.keySet()) {
                // One lookup per key, with no bind arguments. A returned row leads to
                // updateCountSql; no row leads to inserting a new EventRecord3 built from the key,
                // type and count.
                Cursor cursor = db.rawQuery(existsQuery, new String[0]);
                Integer count = counts.get(key);
                if (DebugReporter.debugMode) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(key);
                    sb.append(StringDecoder.decode(""));
                    sb.append(type);
                    sb.append(StringDecoder.decode(""));
                    sb.append(count);
                    sb.append(StringDecoder.decode(""));
                    sb.append(DailyLimiter.getCount());
                    DebugReporter.reportDebug();
                }
                if (cursor.moveToNext()) {
                    cursor.getInt(8);
                    db.execSQL(updateCountSql, new String[0]);
                } else {
                    EventRecord3 countRecord = new EventRecord3(key, type, count.intValue());
                    String tableName = EventRecord3.TABLE_NAME;
                    // The ContentValues returned for one insert is passed back in for the next
                    // key's insert.
                    contentValues = countRecord.toContentValues(contentValues);
                    db.insert(tableName, null, contentValues);
                }
                // Closed per key, after the update or insert, so each iteration releases its own
                // cursor.
                cursor.close();
            }
        }
    }

    private static boolean needsUpload(EventRecord2 record, boolean attach) {
        // True only when the caller asks to attach and the record is not yet ready. saveEvent sets
        // ready after writing a batch, so later calls will not attach the same record unless ready
        // is cleared elsewhere.
        return !record.ready && attach;
    }

    /**
     * Reads the pending count rows through the EventRecord3 prototype. Each row's JSON is placed
     * as text in extraJson of one reused EventRow, which the current session fills with header
     * fields when one exists. Every row's toJson is collected, and the rows are bound into batch
     * with the current time and header. The batch is not inserted here. The result is the largest
     * createTime seen, or 0 when no rows were read or an error occurred before any.
     */
    public final long packCountEvents(JSONObject header, BatchEvent batch) {
        EventRecord3 countRecord = (EventRecord3) tables.get(EventRecord3.TABLE_NAME);
        JSONArray rows = new JSONArray();
        SQLiteDatabase db = null;
        EventRow eventRow = new EventRow(StringDecoder.decode(""), true, null);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        long maxTimestamp = 0;
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            DailyLimiter.getCount();
            Cursor cursor = db.rawQuery(pendingQuery, new String[0]);
            while (cursor.moveToNext()) {
                countRecord.fromCursor(cursor);
                JSONObject json = countRecord.toJson();
                eventRow.extraJson = json.toString();
                // When no session exists, the EventRow's header fields are left as they were from
                // earlier use.
                if (EventDispatcher.getSession() != null) {
                    EventDispatcher.getSession().fillHeader(eventRow);
                }
                if (countRecord.createTime > maxTimestamp) {
                    maxTimestamp = countRecord.createTime;
                }
                // builder only gathers text for the debug message; the batch is bound from rows.
                builder.append(json.toString());
                builder.append(StringDecoder.decode(""));
                rows.put(eventRow.toJson());
            }
            StringBuilder builder2 = builder.append(StringDecoder.decode(""));
            cursor.close();
            if (DebugReporter.debugMode) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(builder2.toString());
                DebugReporter.reportDebug();
            }
            // The count rows go in the seventh argument slot, and every other content slot is
            // null.
            batch.bind(System.currentTimeMillis(), header, null, null, null, null, rows, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugReporter.reportAll();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }
        return maxTimestamp;
    }

    @NonNull
    public final ArrayList<BatchEvent> queryBatches() {
        ArrayList<BatchEvent> batches = new ArrayList<>();
        BatchEvent batch = (BatchEvent) tables.get(StringDecoder.decode(""));
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getWritableDatabase().rawQuery(StringDecoder.decode(""), null);
            while (cursor.moveToNext()) {
                // Copying before fromCursor keeps each list entry distinct. Without the copy,
                // every element would be the same object holding the last row.
                batch = (BatchEvent) batch.copy();
                batch.fromCursor(cursor);
                batches.add(batch);
            }
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(batches.size());
        sb.append(StringDecoder.decode(""));
        sb.append(batches);
        DebugReporter.reportDebug();
        return batches;
    }

    public final boolean uploadBatch(Context context, BatchEvent batch) {
        // Serializes the batch to JSON, encrypts it through AppLog.toEncryptByte and posts it to a
        // URL built from the context and config header. Only an HTTP status of exactly 200 counts
        // as success.
        return NetClient.sendRequests(UrlBuilder.buildSuccRateUrl(context, this.config.getHeader()), AppLog.toEncryptByte(batch.toJson().toString())) == 200;
    }

    public final void insertEvents(@NonNull ArrayList<Event> events) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(events.toString());
        DebugReporter.reportDebug();
        SQLiteDatabase db = null;
        // All events share one transaction, each inserted into its own prototype's table. A
        // throwable anywhere rolls back the whole list. Example: five events where the third
        // throws leaves none stored and adds 5 to failCount.
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            Iterator<Event> it = events.iterator();
            ContentValues contentValues = null;
            while (it.hasNext()) {
                Event event = it.next();
                String tableName = event.getTableName();
                // The ContentValues returned for one event is passed back in for the next event.
                contentValues = event.toContentValues(contentValues);
                db.insert(tableName, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            failCount += events.size();
            DebugReporter.reportAll();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable e) {
                    DebugReporter.reportAll();
                }
            }
        }
    }

    public final void updateBatches(ArrayList<BatchEvent> sentBatches, ArrayList<BatchEvent> retryBatches) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(sentBatches);
        sb.append(StringDecoder.decode(""));
        sb.append(retryBatches);
        DebugReporter.reportDebug();
        HashMap<String, Integer> sentCounts = new HashMap<>();
        HashMap<String, Integer> sentRetryCounts = new HashMap<>();
        // Counts of the retried batches, grouped by row count
        HashMap retryCountsByRows = new HashMap();
        HashMap<String, Integer> retryCounts = new HashMap<>();
        HashMap<String, Integer> givenUpCounts = new HashMap<>();
        // Sent batches with dataType 0 are tallied with sampling. Every other sent batch is
        // tallied into a separate map with no sampling.
        if (sentBatches.size() > 0) {
            for (int i = 0; i < sentBatches.size(); i++) {
                if (sentBatches.get(i).dataType == 0) {
                    countBatch(sentBatches.get(i), sentCounts, true);
                } else {
                    countBatch(sentBatches.get(i), sentRetryCounts, false);
                }
            }
        }
        Iterator<BatchEvent> it = retryBatches.iterator();
        while (it.hasNext()) {
            BatchEvent batch = it.next();
            // For retried batches, dataType acts as an attempt counter. Type 0 goes to a
            // per-rowCount map, types of 5 or more are given up, and the rest are counted as
            // retries.
            if (batch.dataType == 0) {
                HashMap rowCounts = (HashMap) retryCountsByRows.get(batch.rowCount);
                if (rowCounts == null) {
                    rowCounts = new HashMap();
                    retryCountsByRows.put(batch.rowCount, rowCounts);
                }
                countBatch(batch, rowCounts, false);
            } else if (((long) (batch.dataType + 1)) > 5) {
                countBatch(batch, givenUpCounts, false);
                // Given-up batches move from the caller's retry list into the caller's sent list
                // before any database work. The loops below therefore treat them as sent.
                sentBatches.add(batch);
                it.remove();
            } else {
                countBatch(batch, retryCounts, false);
            }
        }
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            for (BatchEvent sentBatch : sentBatches) {
                writableDatabase.execSQL(StringDecoder.decode(""), new String[]{});
            }
            for (BatchEvent retryBatch : retryBatches) {
                long timestamp = retryBatch.createTime;
                // Incremented in memory before the statement is built, so the stored value and the
                // caller's object both carry the new count. The createTime saved first is appended
                // to the statement.
                retryBatch.dataType++;
                writableDatabase.execSQL(StringDecoder.decode("") + retryBatch.dataType + StringDecoder.decode("")
                        + StringDecoder.decode("") + StringDecoder.decode("") + timestamp);
            }
            for (Integer num : (Set<Integer>) retryCountsByRows.keySet()) {
                // Each row-count group is saved with its row count as the type text. A rowCount of
                // 3 is saved as "3".
                saveCounts((HashMap) retryCountsByRows.get(num), writableDatabase, String.valueOf(num));
            }
            saveCounts(sentCounts, writableDatabase, StringDecoder.decode(""));
            saveCounts(sentRetryCounts, writableDatabase, StringDecoder.decode(""));
            saveCounts(givenUpCounts, writableDatabase, StringDecoder.decode(""));
            saveCounts(retryCounts, writableDatabase, StringDecoder.decode(""));
            // Batch updates and count writes commit together. Any throwable rolls all of them
            // back, but the in-memory dataType increments stay.
            writableDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }
    }

    /**
     * Within one transaction, walks the stored EventRecord2 rows and packs each record's data into
     * batch rows. The first batch per record carries either the page summary with unfinished page
     * rows, or the record itself; further batches carry only leftover table rows. Returns true
     * after the transaction is marked successful, and false after an exception rolls everything
     * back.
     */
    public final boolean flushEvents(JSONObject baseHeader) {
        EventRecord2 record = (EventRecord2) tables.get(StringDecoder.decode(""));
        EventBase summary = (EventBase) tables.get(StringDecoder.decode(""));
        PageEvent pageEvent = (PageEvent) tables.get(StringDecoder.decode(""));
        EventRow eventRow = (EventRow) tables.get(StringDecoder.decode(""));
        CacheRecord cacheRecord = (CacheRecord) tables.get(StringDecoder.decode(""));
        EventRecord eventRecord = (EventRecord) tables.get(StringDecoder.decode(""));
        BatchEvent batch = (BatchEvent) tables.get(StringDecoder.decode(""));
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase writableDatabase = null;
        Cursor cursor = null;
        try {
            writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            cursor = writableDatabase.rawQuery(StringDecoder.decode(""), null);
            // These stay at their sentinels only when no record reached the packing code, so the
            // closing statement below runs only when something was packed.
            long maxTime = Long.MIN_VALUE;
            long minTime = Long.MAX_VALUE;
            while (cursor.moveToNext()) {
                record.fromCursor(cursor);
                // Records whose processName equals EventDispatcher.getAppId() are skipped and not
                // packed in this pass.
                if (TextUtils.equals(record.processName, EventDispatcher.getAppId())) {
                    continue;
                }
                JSONObject header = baseHeader;
                // When the record's name or priority differs from the config, a new object filled
                // by AppUtils2.mergeJson receives the record's values. baseHeader itself is never
                // modified.
                if (!TextUtils.equals(record.name, this.config.getName()) || record.priority != this.config.getPriority()) {
                    JSONObject merged = new JSONObject();
                    AppUtils2.mergeJson(merged, header);
                    merged.put(StringDecoder.decode(""), record.name);
                    merged.put(StringDecoder.decode(""), record.priority);
                    header = merged;
                }
                if (record.createTime < minTime) {
                    minTime = record.createTime;
                }
                maxTime = Math.max(maxTime, record.createTime);
                // Must run before binding, since it fills the summary prototype that the first
                // branch below passes to bind.
                JSONArray pageRows = loadPageRows(record, summary, pageEvent, writableDatabase);
                Event[] events = {cacheRecord, eventRow, eventRecord};
                JSONArray[] arrays = new JSONArray[3];
                // The first call gets up to 200 rows across the three tables. The returned index
                // tells the loop below where to resume.
                int next = fillBatches(events, 0, writableDatabase, record.processName, arrays);
                if (pageRows.length() > 0) {
                    batch.bind(record.createTime, header, null, summary, pageRows, arrays[0], arrays[1], arrays[2]);
                } else {
                    // Without unfinished page rows, the record is marked flagged and bound into
                    // the batch in place of the summary.
                    record.flagged = true;
                    batch.bind(record.createTime, header, record, null, null, arrays[0], arrays[1], arrays[2]);
                }
                if (DebugReporter.debugMode) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(pageRows.length() <= 0);
                    sb.append(StringDecoder.decode(""));
                    sb.append(record.processName);
                    DebugReporter.reportDebug();
                }
                String batchTable = StringDecoder.decode("");
                // The bound batch is converted and inserted right away, because the next bind
                // overwrites the same prototype.
                contentValues = batch.toContentValues(contentValues);
                writableDatabase.insert(batchTable, null, contentValues);
                // Continues while some table may still hold rows beyond the budget. Each extra
                // batch reuses the same time and header but carries no record, summary or page
                // rows.
                while (next < 3) {
                    next = fillBatches(events, next, writableDatabase, record.processName, arrays);
                    if (arrays[0] == null && arrays[1] == null && arrays[2] == null) {
                        continue;
                    }
                    batch.bind(record.createTime, header, null, null, null, arrays[0], arrays[1], arrays[2]);
                    String nextTable = StringDecoder.decode("");
                    contentValues = batch.toContentValues(contentValues);
                    writableDatabase.insert(nextTable, null, contentValues);
                }
            }
            if (minTime != Long.MAX_VALUE && maxTime != Long.MIN_VALUE) {
                // Runs once after the loop and only when at least one record was packed, still
                // inside the same transaction.
                writableDatabase.execSQL(StringDecoder.decode(""), new String[]{});
            }
            writableDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            DebugReporter.reportAll();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }
    }

    /**
     * Packs the current process's pending table rows into batch rows, attaching the record to the
     * first batch when needsUpload allows. Batches are stamped with the current time rather than
     * the record's time. Returns true after a successful transaction, and false after an exception
     * rolls back every insert.
     */
    public final boolean saveEvent(JSONObject header, EventRecord2 record, boolean attach) {
        EventRow eventRow = (EventRow) tables.get(StringDecoder.decode(""));
        CacheRecord cacheRecord = (CacheRecord) tables.get(StringDecoder.decode(""));
        EventRecord eventRecord = (EventRecord) tables.get(StringDecoder.decode(""));
        BatchEvent batch = (BatchEvent) tables.get(StringDecoder.decode(""));
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            Event[] events = {cacheRecord, eventRow, eventRecord};
            JSONArray[] arrays = new JSONArray[3];
            int next = fillBatches(events, 0, writableDatabase, record.processName, arrays);
            // The first batch is written only if some array has rows or the record still needs
            // attaching. Otherwise nothing is inserted and ready is left unchanged.
            if ((arrays[0] != null && arrays[0].length() > 0)
                    || (arrays[1] != null && arrays[1].length() > 0)
                    || (arrays[2] != null && arrays[2].length() > 0)
                    || needsUpload(record, attach)) {
                // needsUpload is evaluated again here, before ready changes, so the record goes
                // into the batch only in the attaching case.
                batch.bind(System.currentTimeMillis(), header, needsUpload(record, attach) ? record : null, null, null,
                        arrays[0], arrays[1], arrays[2]);
                String batchTable = StringDecoder.decode("");
                contentValues = batch.toContentValues(contentValues);
                writableDatabase.insert(batchTable, null, contentValues);
                if (DebugReporter.debugMode && needsUpload(record, attach)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(record.processName);
                    sb.append(StringDecoder.decode(""));
                    sb.append(attach);
                    DebugReporter.reportDebug();
                }
                // Set on the caller's record after the first batch is written, whether or not it
                // was attached. Later calls therefore stop attaching it.
                record.ready = true;
            }
            // Resumes where the 200-row budget ran out. Example: if table 0 returned exactly 200
            // rows, next is 0 and table 0 is read again.
            while (next < 3) {
                next = fillBatches(events, next, writableDatabase, record.processName, arrays);
                // Rounds that return no rows in any slot are skipped instead of inserting an empty
                // batch.
                if ((arrays[0] == null || arrays[0].length() <= 0)
                        && (arrays[1] == null || arrays[1].length() <= 0)
                        && (arrays[2] == null || arrays[2].length() <= 0)) {
                    continue;
                }
                batch.bind(System.currentTimeMillis(), header, null, null, null, arrays[0], arrays[1], arrays[2]);
                String nextTable = StringDecoder.decode("");
                contentValues = batch.toContentValues(contentValues);
                writableDatabase.insert(nextTable, null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            DebugReporter.reportAll();
            return false;
        } finally {
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }
    }
}
