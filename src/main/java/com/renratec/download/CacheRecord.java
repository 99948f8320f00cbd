package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** A value that the app sets for its user under a key, sent with the events. */
public final class CacheRecord extends Event {
    public String key;
    public String value;

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        createTime = cursor.getLong(0);
        sessionSeq = cursor.getLong(1);
        processName = cursor.getString(2);
        key = cursor.getString(3);
        value = cursor.getString(4);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        values.put("time", createTime);
        values.put("seq", sessionSeq);
        values.put("session", processName);
        values.put("key", key);
        values.put("value", value);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("time", createTime);
        json.put("seq", sessionSeq);
        json.put("session", processName);
        json.put("key", key);
        json.put("value", value);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong("time", 0L);
        sessionSeq = json.optLong("seq", 0L);
        processName = json.optString("session", null);
        key = json.optString("key", null);
        value = json.optString("value", null);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return "user_values";
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{"time", "integer primary key", "seq", "integer", "session", "varchar",
                "key", "varchar", "value", "varchar"};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        fillJson(json);
        json.put("date", timeString);
        return json;
    }
}
