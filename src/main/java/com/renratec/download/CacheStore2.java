package com.renratec.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频缓存条目库：内存中按缓存类型各一张表，数据库中持久保存
 */
public final class CacheStore2 {
    private static final String TABLE = "video_entries";
    private static volatile CacheStore2 instance;

    public final SQLiteOpenHelper openHelper;
    public final SparseArray<Map<String, FileEntry>> recordMaps = new SparseArray<>(2);

    private CacheStore2(Context context) {
        this.openHelper = new SQLiteOpenHelper(context.getApplicationContext(), "video_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE
                        + " (key TEXT, type INTEGER, length INTEGER, meta TEXT, PRIMARY KEY (key, type))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        recordMaps.put(0, new ConcurrentHashMap<String, FileEntry>());
        recordMaps.put(1, new ConcurrentHashMap<String, FileEntry>());
    }

    public static CacheStore2 getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheStore2.class) {
                if (instance == null) {
                    instance = new CacheStore2(context);
                }
            }
        }
        return instance;
    }

    public static String makePlaceholders(int count) {
        StringBuilder sb = new StringBuilder(count * 2);
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    public final FileEntry get(String key, int type) {
        Map<String, FileEntry> records = recordMaps.get(type);
        FileEntry entry = records.get(key);
        if (entry != null) {
            return entry;
        }
        try (Cursor cursor = openHelper.getReadableDatabase().query(TABLE, new String[]{"length", "meta"},
                "key = ? AND type = ?", new String[]{key, String.valueOf(type)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                entry = new FileEntry(key, cursor.getInt(0), cursor.getString(1), type);
                records.put(key, entry);
            }
        }
        return entry;
    }

    public final void put(FileEntry entry) {
        recordMaps.get(entry.type).put(entry.key, entry);
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("type", entry.type);
        values.put("length", entry.majorVersion);
        values.put("meta", entry.meta);
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void clearType(int type) {
        recordMaps.get(type).clear();
        openHelper.getWritableDatabase().delete(TABLE, "type = ?", new String[]{String.valueOf(type)});
    }
}
