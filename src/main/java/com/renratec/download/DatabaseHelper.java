package com.renratec.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The crash monitor's database: the table of SchemaCreator. */
public final class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(Context context) {
        super(context, "crash_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new SchemaCreator().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
