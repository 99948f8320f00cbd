package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** A count the SDK keeps about itself: how many events of a key, of a kind, it handled. */
public final class EventRecord3 extends Event {
    public static final String TABLE_NAME = "event_counts";

    public String key;
    public String type;
    public int count;
    public int succRate;

    public EventRecord3() {
    }

    public EventRecord3(String key, String type, int count) {
        this.key = key;
        this.type = type;
        this.count = count;
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        createTime = cursor.getLong(0);
        key = cursor.getString(1);
        type = cursor.getString(2);
        count = cursor.getInt(3);
        succRate = cursor.getInt(4);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        values.put(StringDecoder.decode(""), createTime);
        values.put(StringDecoder.decode(""), key);
        values.put(StringDecoder.decode(""), type);
        values.put(StringDecoder.decode(""), count);
        values.put(StringDecoder.decode(""), succRate);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("createTime", createTime);
        json.put("key", key);
        json.put("type", type);
        json.put("count", count);
        json.put("succRate", succRate);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong("createTime", 0L);
        key = json.optString("key", null);
        type = json.optString("type", null);
        count = json.optInt("count", 0);
        succRate = json.optInt("succRate", 0);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return TABLE_NAME;
    }

    /** The columns, under the names that EventStore's queries give them (hidden), with their types. */
    @Override
    protected String[] getColumnNames() {
        return new String[]{StringDecoder.decode(""), "INTEGER", StringDecoder.decode(""), "TEXT", StringDecoder.decode(""), "TEXT",
                StringDecoder.decode(""), "INTEGER", StringDecoder.decode(""), "INTEGER"};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        fillJson(json);
        json.put("timeString", timeString);
        return json;
    }
}
