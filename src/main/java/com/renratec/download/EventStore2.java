/*
 * Persists queued reports in a content-provider table and implements ItemBuffer over it: reports
 * are inserted with a timestamp, loaded back as key/JSON pairs, and deleted in batches by key. A
 * count, an enabled flag and a duration are stored separately, through PreferenceStore and an
 * update statement. Row operations synchronize on this instance, so inserts, loads and deletes
 * from different threads do not interleave. Column, table and SQL text all come from
 * StringDecoder.
 */
package com.renratec.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStore2 implements ItemBuffer {
    private final Context context;
    protected final PreferenceStore prefs;

    public EventStore2(Context context) {
        this.context = context;
        // getContext() is used rather than the field, so a null context still yields preferences
        // from the application context.
        prefs = PreferenceStore.getInstance(getContext());
    }


    private static String firstNonEmpty(String s, String fallback) {
        return TextUtils.isEmpty(s) ? fallback : s;
    }

    /**
     * Builds a key filter in chunks of 1000 values, joining chunks with a separator. For 2500
     * keys: chunks = 2500/1000 + 1 = 3, covering [0,1000), [1000,2000) and [2000,2500). An empty
     * list gives zero chunks and an empty builder, so the fallback after the loop is returned.
     */
    private static String buildInClause(String column, List<?> values) {
        final String columnSuffix = StringDecoder.decode("");
        final String separator = StringDecoder.decode("");

        int size = Math.min(1000, 1000);
        int total = values.size();
        // Rounds the division up so a partial final chunk is still emitted; 2000 values give
        // exactly 2 chunks.
        int chunks = (total % size == 0) ? (total / size) : (total / size + 1);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chunks; i++) {
            int start = i * size;
            int end = Math.min(start + size, total);
            String part = firstNonEmpty(
                    TextUtils.join(StringDecoder.decode(""), values.subList(start, end)),
                    ""
            );
            // The separator goes only between chunks, never before the first.
            if (i != 0) sb.append(separator);
            sb.append(column).append(columnSuffix).append(StringDecoder.decode("")).append(part).append(StringDecoder.decode(""));
        }
        return firstNonEmpty(sb.toString(), column + columnSuffix + StringDecoder.decode(""));
    }


    /**
     * A null payload is stored as an empty string. loadRecords skips any row whose text does not
     * parse as JSON, and an empty string does not parse.
     */
    private synchronized void insertRecord(ReportDispatcher.QueuedReport report) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), report.key);
        values.put(StringDecoder.decode(""), report.payload != null ? report.payload.toString() : "");
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), 0);
        ProviderClient.insert(getContext(), tableName(), values);
    }

    /**
     * Duration is measured from startTimeMs to now. The count and the duration are bound as the
     * two arguments of a decoded where-clause.
     */
    private synchronized void saveDuration(int count, long startTimeMs) {
        long duration = System.currentTimeMillis() - startTimeMs;
        ProviderClient.update(
                getContext(),
                tableName(),
                StringDecoder.decode(""),
                new String[]{String.valueOf(duration), String.valueOf(count)}
        );
    }
    /**
     * The list is not checked for emptiness here; removeAndRecord performs that check before
     * calling.
     */
    private synchronized void deleteRecords(List<ReportDispatcher.QueuedReport> records) {
        List<String> keys = new LinkedList<>();
        for (ReportDispatcher.QueuedReport r : records) {
            keys.add(r.key);
        }

        String sql = StringDecoder.decode("") + tableName()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + buildInClause(StringDecoder.decode(""), keys);

        ProviderClient.execSql(getContext(), sql);
    }

    private Context getContext() {
        // Falls back to the application context when none was passed in.
        return (context == null) ? AppRuntime.getAppContext() : context;
    }


    /**
     * Static, and it does not call tableName(), so overriding tableName() in a subclass does not
     * change the table this creates.
     */
    public static String createTableSql() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }


    @Override
    public final List<ReportDispatcher.QueuedReport> loadRecords() {
        synchronized (this) {
            // Rows come back in cursor order. Rows whose payload fails to parse are dropped
            // silently instead of failing the whole load.
            List<ReportDispatcher.QueuedReport> result = new LinkedList<>();
            Cursor cursor = ProviderClient.query(
                    getContext(),
                    tableName(),
                    new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                    null, null
            );

            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        String payloadStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));

                        try {
                            JSONObject payload = new JSONObject(payloadStr);
                            result.add(new ReportDispatcher.QueuedReport(key, payload));
                        } catch (JSONException ignored) {
                        }
                    }
                } finally {
                    // Closed in finally so a runtime error while reading rows still releases the
                    // cursor.
                    cursor.close();
                }
            }
            return result;
        }
    }

    @Override
    public void saveCount(int count) {
        prefs.setInt(StringDecoder.decode(""), count);
    }
    @Override
    public final synchronized void recordDuration(int i, long j) {
        saveDuration(i, j);
    }
    /**
     * The argument must be a ReportDispatcher.QueuedReport, or the cast throws ClassCastException.
     */
    @Override
    public final void add(Object obj) {
        insertRecord((ReportDispatcher.QueuedReport) obj);
    }

    @Override
    public final void remove(List list) {
        synchronized (this) {
            // An empty or null list issues no statement at all.
            if (ListUtils.isNotEmpty(list)) {
                List linkedList = new LinkedList();
                for (ReportDispatcher.QueuedReport next : (List<ReportDispatcher.QueuedReport>) list) {
                    linkedList.add(next.key);
                }
                String sb = StringDecoder.decode("") +
                        tableName() +
                        StringDecoder.decode("") +
                        buildInClause(StringDecoder.decode(""), linkedList);
                ProviderClient.execSql(getContext(), sb);
            }
        }
    }
    /**
     * The duration is saved only after the delete succeeds. Any exception from either step is
     * swallowed, so callers get no signal that nothing was recorded.
     */
    @Override
    public final synchronized void removeAndRecord(List list, int i, long j) {
        if (ListUtils.isNotEmpty(list)) {
            try {
                deleteRecords(list);
                saveDuration(i, j);
            } catch (Exception e) {
            }
        }
    }
    /**
     * The flag and the count live in preferences, not in the table, so they survive table deletes.
     * These preference accessors take no lock.
     */
    @Override
    public final void setEnabled(boolean z) {
        prefs.setBoolean(StringDecoder.decode(""), z);
    }
    @Override
    public final boolean isEnabled() {
        return prefs.getBoolean(StringDecoder.decode(""));
    }
    /**
     * Returns the stored preference value rather than counting table rows.
     */
    @Override
    public int size() {
        return prefs.getInt(StringDecoder.decode(""));
    }

    public String tableName() {
        return StringDecoder.decode("");
    }
}
