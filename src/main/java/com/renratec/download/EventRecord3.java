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
        values.put("time", createTime);
        values.put("key", key);
        values.put("type", type);
        values.put("count", count);
        values.put("rate", succRate);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("time", createTime);
        json.put("key", key);
        json.put("type", type);
        json.put("count", count);
        json.put("rate", succRate);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong("time", 0L);
        key = json.optString("key", null);
        type = json.optString("type", null);
        count = json.optInt("count", 0);
        succRate = json.optInt("rate", 0);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{"time", "integer", "key", "varchar", "type", "varchar",
                "count", "integer", "rate", "integer"};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        fillJson(json);
        json.put("date", timeString);
        return json;
    }
}
