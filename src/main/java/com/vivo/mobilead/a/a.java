package com.vivo.mobilead.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.VADLog;

public class a extends SQLiteOpenHelper {

    public a(Context context) {
        this(context.getApplicationContext(), StringDecoder.decode(""));
    }

    public a(Context context, String name) {
        this(context, name, 4);
    }

    public a(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public a(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void a(SQLiteDatabase database) {
        try {
            database.execSQL(StringDecoder.decode(""));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }

    }

    private void b(SQLiteDatabase database) {
        database.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            this.b(database);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        VADLog.i(StringDecoder.decode(""), StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion);
        if (newVersion < oldVersion) {
            this.a(database);
            this.onCreate(database);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        VADLog.i(StringDecoder.decode(""), StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion);
        if (newVersion > oldVersion) {
            this.a(database);
            this.onCreate(database);
        }
    }
}
