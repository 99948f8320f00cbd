/*
 * Base class for SQLite table access. A subclass supplies its column definitions and a mapping
 * from one object to ContentValues. This class builds the table-creation statement from those
 * columns and inserts rows into tableName.
 */
package com.renratec.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public abstract class TableHelper<T> {

    protected final String tableName;
    protected final String idColumn = StringDecoder.decode("OAFV");

    protected TableHelper(String tablename) {
        tableName = tablename;
    }

    protected abstract ContentValues toContentValues(final T t);

    public void insert(SQLiteDatabase db, final T t) {
        // A null database or item is ignored without a call, and insert failures that throw are
        // caught and logged rather than passed on.
        if (db == null || t == null) return;
        try {
            db.insert(tableName, null, toContentValues(t));
        } catch (Exception e) {
            DebugLog2.logIfDebugTrace();
        }
    }

    public final void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("JDp0JyYwUz9reistEQ==")).append(tableName).append(StringDecoder.decode("R0BuDxZVOiV+fSAtY0YiJzoma2o+SHojK1UyPn53LiZyNDc4NiV+FEc="));
            HashMap<String, String> params = getColumns();
            // HashMap iteration order is unspecified, so the column order in the created table
            // does not follow the order in which getColumns adds entries.
            for (final String key : params.keySet()) {
                sb.append(key).append(" ").append(params.get(key)).append(StringDecoder.decode("Sw=="));
            }
            // Removes one trailing character before the closing fragment is added; with an empty
            // column map it removes the last character of the header fragment instead.
            sb.delete(sb.length() - 1, sb.length());
            sb.append(StringDecoder.decode("Tg=="));
            db.execSQL(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract HashMap<String, String> getColumns();
}
