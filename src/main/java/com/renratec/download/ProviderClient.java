package com.renratec.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database (the stored report queue, the cached ad entries): each call opens it on the
 * application's context.
 */
public final class ProviderClient {
    private static volatile DbHelper helper;

    static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "ad_sdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(EventStore2.createTableSql());
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static SQLiteDatabase getDatabase(Context context) {
        if (helper == null) {
            synchronized (ProviderClient.class) {
                if (helper == null) {
                    helper = new DbHelper(context.getApplicationContext());
                }
            }
        }
        return helper.getWritableDatabase();
    }

    public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs) {
        try {
            return getDatabase(context).query(table, columns, selection, selectionArgs, null, null, null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void insert(Context context, String table, ContentValues values) {
        try {
            getDatabase(context).insert(table, null, values);
        } catch (Throwable ignored) {
        }
    }

    public static void update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            getDatabase(context).update(table, values, whereClause, whereArgs);
        } catch (Throwable ignored) {
        }
    }

    public static void update(Context context, String table, String sql, String[] bindArgs) {
        try {
            getDatabase(context).execSQL(sql, bindArgs);
        } catch (Throwable ignored) {
        }
    }

    public static void execSql(Context context, String sql) {
        try {
            getDatabase(context).execSQL(sql);
        } catch (Throwable ignored) {
        }
    }

    public static void updateKeys(Context context, String table, String column, String[] keys) {
        if (keys == null || keys.length == 0) {
            return;
        }
        StringBuilder where = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < keys.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        try {
            getDatabase(context).delete(table, where.toString(), keys);
        } catch (Throwable ignored) {
        }
    }
}
