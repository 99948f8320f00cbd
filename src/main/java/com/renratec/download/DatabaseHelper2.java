/*
 * Single shared SQLiteOpenHelper at schema version 12 whose database name and SQL statements come
 * from StringDecoder. The first getReadableDatabase call that finds a context prepares a directory
 * built from the package name and runs one extra statement before handing back the database. Later
 * calls go straight to the base class. New databases get two creation statements, older ones a
 * fall-through chain of migrations, and downgrades are only logged.
 */
package com.renratec.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DatabaseHelper2 extends SQLiteOpenHelper {

    private static volatile DatabaseHelper2 instance;

    /**
     * Private, so getInstance's double-checked, volatile singleton is the only way to build one.
     */
    private DatabaseHelper2() {
        super(SdkContext.getContext(), StringDecoder.decode(""), null, 12);
    }

    public static DatabaseHelper2 getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper2.class) {
                if (instance == null) {
                    instance = new DatabaseHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * Stays false after a failed setup, so the next call that has a context tries again.
     */
    private boolean initialized = false;

    @Override
    public SQLiteDatabase getReadableDatabase() {
        Context app = SdkContext.getContext();
        if (!this.initialized && app != null) {
            try {
                String dbPath = StringDecoder.decode("") + app.getPackageName() + StringDecoder.decode("");
                File fileDir = new File(dbPath);
                if (!fileDir.exists()) {
                    // mkdir creates only the last path segment, so the parent directory has to
                    // exist already.
                    fileDir.mkdir();
                }

                SQLiteDatabase db = super.getReadableDatabase();
                db.execSQL(StringDecoder.decode(""));
                this.initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the base class database again; SQLiteOpenHelper keeps the connection opened
            // above open, so it is handed back rather than opened a second time.
            return super.getReadableDatabase();
        } else {
            return super.getReadableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }

    /**
     * Overriding replaces the base class behaviour of throwing on a downgrade, so a lower version
     * on disk only writes a trace message when tracing is enabled.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (TraceLog.isEnabled()) {
            TraceLog.info(StringDecoder.decode(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step falls through so every later migration also runs
        switch (oldVersion) {
            // Example: oldVersion 9 runs the case 9, 10 and 11 blocks, eight statements in total,
            // and stops at break; SQLiteOpenHelper calls this only when the stored version is
            // below 12.
            case 1:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 2:
                db.execSQL(StringDecoder.decode(""));
            case 3:
                db.execSQL(StringDecoder.decode(""));
            case 4:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 5:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 6:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 7:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 8:
                db.execSQL(StringDecoder.decode(""));
            case 9:
                db.execSQL(StringDecoder.decode(""));
            case 10:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 11:
                db.execSQL(StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }
}
