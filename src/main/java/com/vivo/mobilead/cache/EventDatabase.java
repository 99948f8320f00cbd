/*
 * Stores AdEvent records in SQLite through the helper `a`, with one shared instance for the whole
 * process. init must run first, because it creates the helper and a background HandlerThread.
 * Insert, update and delete are posted to that thread, so they run one at a time and away from the
 * caller. loadEvents instead runs synchronously on the caller's thread. Every operation wraps its
 * work in openDatabase and closeDatabase, which share a reference count so the connection stays
 * open while any operation is using it. Rows are matched by the row id that insertEvent writes
 * back into the event.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.a.a;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EventDatabase {

    /**
     * Null until init. The insert, update and delete methods post to it without a check, so init
     * must come first.
     */
    private Handler handler;
    private HandlerThread thread;
    private a dbHelper;
    private SQLiteDatabase database;
    // Number of callers currently holding the database open
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * volatile so that double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile EventDatabase instance;

    public static EventDatabase getInstance() {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context so the helper does not keep a shorter-lived context alive.
     */
    public synchronized void init(Context context) {
        dbHelper = new a(context.getApplicationContext());
        thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Returns at once, and the row id is set later on the handler thread. A caller reading
     * getRowId right away may still see -1 on a new event.
     */
    public void insertEvent(final AdEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                VADLog.w(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                if (event == null) {
                    return;
                }
                try {
                    VADLog.w(StringDecoder.decode(""), StringDecoder.decode("") + event.getToken() + StringDecoder.decode("") + event.getAdId() + StringDecoder.decode("") + event.getContent());
                    // The returned id is stored in the event so later updateEvent and deleteEvent
                    // tasks can find this row.
                    long id = openDatabase().insert(StringDecoder.decode(""), null, toContentValues(event));
                    event.setRowId(id);
                    VADLog.w(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
                } finally {
                    // Runs even when the insert throws, so the open count still drops back.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Errors are logged rather than thrown, so a failure gives a list that is empty or holds only
     * the rows read so far. This can run at the same time as a handler task, and the synchronized
     * open and close methods with their shared count keep the connection from closing under either
     * one.
     */
    public List<AdEvent> loadEvents() {
        List<AdEvent> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryEvents(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int rawStatus = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    // Before the +1 shift below, a negative stored status becomes 5. So stored -3
                    // gives event status 6, and stored 0 gives status 1.
                    if (rawStatus < 0) {
                        rawStatus = 5;
                    }
                    long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String token = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String adid = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String channel = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    int sendCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    AdEvent event = new AdEvent(token, adid, timestamp, type, rawStatus + 1, rowId);
                    event.setChannel(channel);
                    event.setTitle(title);
                    event.setContent(content);
                    event.setRetryCount(retryCount);
                    event.setSendCount(sendCount);
                    events.add(event);
                }
            } else {
                VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }
            }
            // Placed after the cursor closes, so the connection is never closed while the cursor
            // is still open.
            closeDatabase();
        }
        VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + events.size());
        return events;
    }

    /**
     * The filter is built from two decoded fragments and has no bind arguments. It returns all
     * columns with no ordering, so rows come in whatever order SQLite returns them.
     */
    private Cursor queryEvents(SQLiteDatabase db) {
        StringBuffer where = new StringBuffer();
        where.append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        return db.query(StringDecoder.decode(""), null,
                where.toString(), null, null, null, null);
    }

    /**
     * Writes only the event's status to the row matched by its row id; the other stored columns
     * stay the same. The log shows whether at least one row changed.
     */
    public void updateEvent(final AdEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event == null) {
                    return;
                }
                try {
                    VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + event.getToken() + StringDecoder.decode("") + event.getAdId() + StringDecoder.decode("") + event.getRowId() + StringDecoder.decode("") + event.getStatus());
                    SQLiteDatabase db = openDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder.decode(""), event.getStatus());
                    String where = StringDecoder.decode("") + event.getRowId();
                    int update = db.update(StringDecoder.decode(""), cv, where, null);
                    VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + event.getRowId() + StringDecoder.decode("") + (update > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Removes the row matched by the event's row id on the handler thread, and logs whether any
     * row was deleted.
     */
    public void deleteEvent(final AdEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event == null) {
                    return;
                }
                try {
                    VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + event.getToken() + StringDecoder.decode("") + event.getAdId() + StringDecoder.decode("") + event.getRowId() + StringDecoder.decode("") + event.getStatus());
                    SQLiteDatabase db = openDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder.decode(""), 2);
                    String where = StringDecoder.decode("") + event.getRowId();
                    int delete = db.delete(StringDecoder.decode(""), where, null);
                    VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + event.getRowId() + StringDecoder.decode("") + (delete > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Only the call that raises the count from 0 to 1 opens the writable database; later callers
     * share that connection. When the helper is missing, it returns null without raising the
     * count.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * The row id is not included, so SQLite assigns it on insert. Content is added only when
     * non-empty, so an empty value leaves that column unset. Deep link, click URL and slot id are
     * not stored.
     */
    private ContentValues toContentValues(AdEvent event) {
        ContentValues values = new ContentValues();

        values.put(StringDecoder.decode(""), event.getToken());
        values.put(StringDecoder.decode(""), event.getType());
        values.put(StringDecoder.decode(""), event.getTimestamp());
        values.put(StringDecoder.decode(""), event.getStatus());
        values.put(StringDecoder.decode(""), event.getAdId());
        values.put(StringDecoder.decode(""), event.getChannel());
        values.put(StringDecoder.decode(""), event.getTitle());
        values.put(StringDecoder.decode(""), event.getRetryCount());
        values.put(StringDecoder.decode(""), event.getSendCount());
        if (!TextUtils.isEmpty(event.getContent())) {
            values.put(StringDecoder.decode(""), event.getContent());
        }
        return values;
    }


    /**
     * Each call undoes one openDatabase. For example, an insert task and loadEvents that overlap
     * raise the count to 2; the first close lowers it to 1 and keeps the connection open. The
     * second close lowers it to 0, closes the database and clears the field so the next open
     * reopens it.
     */
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (database == null) {
            openCount.decrementAndGet();
            VADLog.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }


}
