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
    public static int failCount = 0;
    private static String existsQuery = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    private static String updateCountSql = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("");
    private static String pendingQuery = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    public static String sessionTable = StringDecoder.decode("") + EventRecord3.TABLE_NAME + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("");
    public final EventDbHelper dbHelper;
    private final AppConfigStore listener;
    public final JsonUtils config;

    public static final HashMap<String, Event> tables = new HashMap<>();

    static {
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
        this.dbHelper = new EventDbHelper(application, StringDecoder.decode(""));
        this.config = jsonUtils;
        this.listener = appConfigStore;
    }

    public static final class EventDbHelper extends SQLiteOpenHelper {
        EventDbHelper(@Nullable Context context, @Nullable String str) {
            super(context, str, null, 29);
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.beginTransaction();
                for (Event event : EventStore.tables.values()) {
                    String buildCreateTableSql = event.buildCreateTableSql();
                    if (buildCreateTableSql != null) {
                        sQLiteDatabase.execSQL(buildCreateTableSql);
                    }
                }
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Throwable e) {
                DebugReporter.reportAll();
            } finally {
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }

        @Override
        public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            onUpgrade(sQLiteDatabase, i, i2);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(i);
            sb.append(StringDecoder.decode(""));
            sb.append(i2);
            DebugReporter.reportInfo();
            try {
                sQLiteDatabase.beginTransaction();
                for (Event event : EventStore.tables.values()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(StringDecoder.decode(""));
                    sb2.append(event.getTableName());
                    sQLiteDatabase.execSQL(sb2.toString());
                }
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Throwable e) {
                DebugReporter.reportWarning();
            } finally {
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
            onCreate(sQLiteDatabase);
        }
    }

    // Fills the arrays from position i on, sharing a budget of 200 rows; returns the next position to read
    private static int fillBatches(Event[] events, int i, SQLiteDatabase sQLiteDatabase, String str, JSONArray[] arrays) {
        int index;
        for (index = 0; index < i; index++) {
            arrays[index] = null;
        }
        int remaining = 200;
        while (remaining > 0 && index < 3) {
            arrays[index] = queryRows(sQLiteDatabase, events[index], str, remaining);
            remaining -= arrays[index].length();
            if (remaining > 0) {
                index++;
            }
        }
        return index;
    }

    private static JSONArray queryRows(SQLiteDatabase sQLiteDatabase, Event event, String str, int i) {
        JSONArray rows = new JSONArray();
        Cursor cursor = null;
        long maxTimestamp = 0;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(event.getTableName());
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(str);
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(i);
            cursor = sQLiteDatabase.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                event.fromCursor(cursor);
                if (DebugReporter.debugMode) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(StringDecoder.decode(""));
                    sb2.append(str);
                    sb2.append(StringDecoder.decode(""));
                    sb2.append(event);
                    DebugReporter.reportDebug();
                }
                rows.put(event.toJson());
                if (event.createTime > maxTimestamp) {
                    maxTimestamp = event.createTime;
                }
            }
            if (maxTimestamp > 0) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(StringDecoder.decode(""));
                sb4.append(event.getTableName());
                sb4.append(StringDecoder.decode(""));
                sb4.append(StringDecoder.decode(""));
                sb4.append(StringDecoder.decode(""));
                sb4.append(str);
                sb4.append(StringDecoder.decode(""));
                sb4.append(StringDecoder.decode(""));
                sb4.append(StringDecoder.decode(""));
                sb4.append(maxTimestamp);
                sQLiteDatabase.execSQL(sb4.toString());
            }
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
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

    private static JSONArray loadPageRows(EventRecord2 record, EventBase summary, PageEvent pageEvent, SQLiteDatabase sQLiteDatabase) {
        String[] strArr = {record.processName};
        JSONArray rows = new JSONArray();
        long duration = 0;
        boolean found = false;
        Cursor cursor = null;
        try {
            cursor = sQLiteDatabase.rawQuery(StringDecoder.decode(""), strArr);
            while (cursor.moveToNext()) {
                pageEvent.fromCursor(cursor);
                if (DebugReporter.debugMode) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(strArr);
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
                sQLiteDatabase.execSQL(StringDecoder.decode(""), strArr);
            }
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (rows.length() > 0) {
            if (duration <= 1000) {
                duration = 1000;
            }
            summary.duration = duration;
            summary.processName = record.processName;
            summary.createTime = record.createTime;
            summary.timeSeconds = (record.createTime + duration) / 1000;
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

    private static void countBatch(BatchEvent batch, HashMap<String, Integer> hashMap, boolean sample) {
        String decompress = batch.decompress();
        try {
            JSONObject jSONObject = new JSONObject(decompress);
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray == null && optJSONArray2 == null && sample) {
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
                hashMap.put(StringDecoder.decode(""), Integer.valueOf(optJSONArray.length()));
            }
            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                hashMap.put(StringDecoder.decode(""), Integer.valueOf(optJSONArray2.length()));
            }
            JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                hashMap.put(StringDecoder.decode(""), Integer.valueOf(optJSONArray3.length()));
            }
            JSONArray optJSONArray4 = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                for (int i = 0; i < optJSONArray4.length(); i++) {
                    JSONObject optJSONObject = optJSONArray4.getJSONObject(i);
                    String str = optJSONObject.optString(StringDecoder.decode(""))
                            + optJSONObject.optString(StringDecoder.decode(""));
                    Integer num = hashMap.get(str);
                    hashMap.put(str, num == null ? Integer.valueOf(1) : Integer.valueOf(num.intValue() + 1));
                }
            }
            JSONArray optJSONArray5 = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                for (int i = 0; i < optJSONArray5.length(); i++) {
                    String optString = optJSONArray5.getJSONObject(i).optString(StringDecoder.decode(""));
                    Integer num2 = hashMap.get(optString);
                    hashMap.put(optString, num2 == null ? Integer.valueOf(1) : Integer.valueOf(num2.intValue() + 1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void registerTable(Event event) {
        tables.put(event.getTableName(), event);
    }

    private static void saveCounts(HashMap<String, Integer> hashMap, SQLiteDatabase sQLiteDatabase, String str) {
        if (hashMap != null && hashMap.size() != 0 && DailyLimiter.isEnabled()) {
            ContentValues contentValues = null;
            for (String str2 : hashMap.keySet()) {
                Cursor cursor = sQLiteDatabase.rawQuery(existsQuery, new String[0]);
                Integer num = hashMap.get(str2);
                if (DebugReporter.debugMode) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(str2);
                    sb.append(StringDecoder.decode(""));
                    sb.append(str);
                    sb.append(StringDecoder.decode(""));
                    sb.append(num);
                    sb.append(StringDecoder.decode(""));
                    sb.append(DailyLimiter.getCount());
                    DebugReporter.reportDebug();
                }
                if (cursor.moveToNext()) {
                    cursor.getInt(8);
                    sQLiteDatabase.execSQL(updateCountSql, new String[0]);
                } else {
                    EventRecord3 countRecord = new EventRecord3(str2, str, num.intValue());
                    String tableName = EventRecord3.TABLE_NAME;
                    contentValues = countRecord.toContentValues(contentValues);
                    sQLiteDatabase.insert(tableName, null, contentValues);
                }
                cursor.close();
            }
        }
    }

    private static boolean needsUpload(EventRecord2 record, boolean attach) {
        return !record.ready && attach;
    }

    public final long packCountEvents(JSONObject jSONObject, BatchEvent batch) {
        EventRecord3 countRecord = (EventRecord3) tables.get(EventRecord3.TABLE_NAME);
        JSONArray rows = new JSONArray();
        SQLiteDatabase sQLiteDatabase = null;
        EventRow eventRow = new EventRow(StringDecoder.decode(""), true, null);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        long maxTimestamp = 0;
        try {
            sQLiteDatabase = this.dbHelper.getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            DailyLimiter.getCount();
            Cursor cursor = sQLiteDatabase.rawQuery(pendingQuery, new String[0]);
            while (cursor.moveToNext()) {
                countRecord.fromCursor(cursor);
                JSONObject json = countRecord.toJson();
                eventRow.extraJson = json.toString();
                if (EventDispatcher.getSession() != null) {
                    EventDispatcher.getSession().fillHeader(eventRow);
                }
                if (countRecord.createTime > maxTimestamp) {
                    maxTimestamp = countRecord.createTime;
                }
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
            batch.bind(System.currentTimeMillis(), jSONObject, null, null, null, null, rows, null);
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            DebugReporter.reportAll();
        } finally {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Exception e) {
                    DebugReporter.reportAll();
                }
            }
        }
        return maxTimestamp;
    }

    @NonNull
    public final ArrayList<BatchEvent> queryBatches() {
        ArrayList<BatchEvent> arrayList = new ArrayList<>();
        BatchEvent batch = (BatchEvent) tables.get(StringDecoder.decode(""));
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getWritableDatabase().rawQuery(StringDecoder.decode(""), null);
            while (cursor.moveToNext()) {
                batch = (BatchEvent) batch.copy();
                batch.fromCursor(cursor);
                arrayList.add(batch);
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
        sb.append(arrayList.size());
        sb.append(StringDecoder.decode(""));
        sb.append(arrayList);
        DebugReporter.reportDebug();
        return arrayList;
    }

    public final boolean uploadBatch(Context context, BatchEvent batch) {
        return NetClient.sendRequests(UrlBuilder.buildSuccRateUrl(context, this.config.getHeader()), AppLog.toEncryptByte(batch.toJson().toString())) == 200;
    }

    public final void insertEvents(@NonNull ArrayList<Event> arrayList) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(arrayList.toString());
        DebugReporter.reportDebug();
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.dbHelper.getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            Iterator<Event> it = arrayList.iterator();
            ContentValues contentValues = null;
            while (it.hasNext()) {
                Event event = it.next();
                String tableName = event.getTableName();
                contentValues = event.toContentValues(contentValues);
                sQLiteDatabase.insert(tableName, null, contentValues);
            }
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            failCount += arrayList.size();
            DebugReporter.reportAll();
        } finally {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Throwable e) {
                    DebugReporter.reportAll();
                }
            }
        }
    }

    public final void updateBatches(ArrayList<BatchEvent> arrayList, ArrayList<BatchEvent> arrayList2) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(arrayList);
        sb.append(StringDecoder.decode(""));
        sb.append(arrayList2);
        DebugReporter.reportDebug();
        HashMap<String, Integer> hashMap = new HashMap<>();
        HashMap<String, Integer> hashMap2 = new HashMap<>();
        // Counts of the retried batches, grouped by row count
        HashMap hashMap3 = new HashMap();
        HashMap<String, Integer> hashMap4 = new HashMap<>();
        HashMap<String, Integer> hashMap5 = new HashMap<>();
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).dataType == 0) {
                    countBatch(arrayList.get(i), hashMap, true);
                } else {
                    countBatch(arrayList.get(i), hashMap2, false);
                }
            }
        }
        Iterator<BatchEvent> it = arrayList2.iterator();
        while (it.hasNext()) {
            BatchEvent batch = it.next();
            if (batch.dataType == 0) {
                HashMap hashMap6 = (HashMap) hashMap3.get(batch.rowCount);
                if (hashMap6 == null) {
                    hashMap6 = new HashMap();
                    hashMap3.put(batch.rowCount, hashMap6);
                }
                countBatch(batch, hashMap6, false);
            } else if (((long) (batch.dataType + 1)) > 5) {
                countBatch(batch, hashMap5, false);
                arrayList.add(batch);
                it.remove();
            } else {
                countBatch(batch, hashMap4, false);
            }
        }
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            for (BatchEvent sentBatch : arrayList) {
                writableDatabase.execSQL(StringDecoder.decode(""), new String[]{});
            }
            for (BatchEvent retryBatch : arrayList2) {
                long timestamp = retryBatch.createTime;
                retryBatch.dataType++;
                writableDatabase.execSQL(StringDecoder.decode("") + retryBatch.dataType + StringDecoder.decode("")
                        + StringDecoder.decode("") + StringDecoder.decode("") + timestamp);
            }
            for (Integer num : (Set<Integer>) hashMap3.keySet()) {
                saveCounts((HashMap) hashMap3.get(num), writableDatabase, String.valueOf(num));
            }
            saveCounts(hashMap, writableDatabase, StringDecoder.decode(""));
            saveCounts(hashMap2, writableDatabase, StringDecoder.decode(""));
            saveCounts(hashMap5, writableDatabase, StringDecoder.decode(""));
            saveCounts(hashMap4, writableDatabase, StringDecoder.decode(""));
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

    public final boolean flushEvents(JSONObject jSONObject) {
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
            JSONObject header = jSONObject;
            long maxTime = Long.MIN_VALUE;
            long minTime = Long.MAX_VALUE;
            while (cursor.moveToNext()) {
                record.fromCursor(cursor);
                if (TextUtils.equals(record.processName, EventDispatcher.getAppId())) {
                    continue;
                }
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
                JSONArray pageRows = loadPageRows(record, summary, pageEvent, writableDatabase);
                Event[] events = {cacheRecord, eventRow, eventRecord};
                JSONArray[] arrays = new JSONArray[3];
                int next = fillBatches(events, 0, writableDatabase, record.processName, arrays);
                if (pageRows.length() > 0) {
                    batch.bind(record.createTime, header, null, summary, pageRows, arrays[0], arrays[1], arrays[2]);
                } else {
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
                contentValues = batch.toContentValues(contentValues);
                writableDatabase.insert(batchTable, null, contentValues);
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

    public final boolean saveEvent(JSONObject jSONObject, EventRecord2 record, boolean attach) {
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
            if ((arrays[0] != null && arrays[0].length() > 0)
                    || (arrays[1] != null && arrays[1].length() > 0)
                    || (arrays[2] != null && arrays[2].length() > 0)
                    || needsUpload(record, attach)) {
                batch.bind(System.currentTimeMillis(), jSONObject, needsUpload(record, attach) ? record : null, null, null,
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
                record.ready = true;
            }
            while (next < 3) {
                next = fillBatches(events, next, writableDatabase, record.processName, arrays);
                if ((arrays[0] == null || arrays[0].length() <= 0)
                        && (arrays[1] == null || arrays[1].length() <= 0)
                        && (arrays[2] == null || arrays[2].length() <= 0)) {
                    continue;
                }
                batch.bind(System.currentTimeMillis(), jSONObject, null, null, null, arrays[0], arrays[1], arrays[2]);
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
