package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/** The table of report files that were uploaded but could not be deleted. */
public final class SchemaCreator extends TableHelper<TimestampedValue> {
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_TIME = "time";

    SchemaCreator() {
        super("uploaded_files");
    }

    @Override
    protected ContentValues toContentValues(TimestampedValue value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PATH, value.value);
        values.put(COLUMN_TIME, value.time);
        return values;
    }

    @Override
    protected HashMap<String, String> getColumns() {
        HashMap<String, String> columns = new HashMap<>();
        columns.put(COLUMN_PATH, "TEXT");
        columns.put(COLUMN_TIME, "INTEGER");
        return columns;
    }

    public boolean exists(SQLiteDatabase db, String path) {
        if (db == null) {
            return false;
        }
        try (Cursor cursor = db.query(tableName, null, COLUMN_PATH + "=?", new String[]{path}, null, null, null)) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            DebugLog2.logIfDebugTrace();
            return false;
        }
    }
}
