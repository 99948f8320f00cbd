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
        values.put(StringDecoder.decode(""), createTime);
        values.put(StringDecoder.decode(""), sessionSeq);
        values.put(StringDecoder.decode(""), processName);
        values.put(StringDecoder.decode(""), key);
        values.put(StringDecoder.decode(""), value);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("createTime", createTime);
        json.put("sessionSeq", sessionSeq);
        json.put("processName", processName);
        json.put("key", key);
        json.put("value", value);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong("createTime", 0L);
        sessionSeq = json.optLong("sessionSeq", 0L);
        processName = json.optString("processName", null);
        key = json.optString("key", null);
        value = json.optString("value", null);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return StringDecoder.decode("");
    }

    /** The columns, under the names that EventStore's queries give them (hidden), with their types. */
    @Override
    protected String[] getColumnNames() {
        return new String[]{StringDecoder.decode(""), "INTEGER", StringDecoder.decode(""), "INTEGER", StringDecoder.decode(""), "TEXT",
                StringDecoder.decode(""), "TEXT", StringDecoder.decode(""), "TEXT"};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        fillJson(json);
        json.put("timeString", timeString);
        return json;
    }
}
