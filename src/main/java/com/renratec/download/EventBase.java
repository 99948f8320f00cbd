package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** The end of a session: how long its pages were shown, with the app version it ran. */
class EventBase extends Event {
    public long duration;
    public long timeSeconds;
    public String name;
    public int priority;

    EventBase() {
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        createTime = cursor.getLong(0);
        sessionSeq = cursor.getLong(1);
        processName = cursor.getString(2);
        duration = cursor.getLong(3);
        timeSeconds = cursor.getLong(4);
        name = cursor.getString(5);
        priority = cursor.getInt(6);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        values.put(StringDecoder.decode(""), createTime);
        values.put(StringDecoder.decode(""), sessionSeq);
        values.put(StringDecoder.decode(""), processName);
        values.put(StringDecoder.decode(""), duration);
        values.put(StringDecoder.decode(""), timeSeconds);
        values.put(StringDecoder.decode(""), name);
        values.put(StringDecoder.decode(""), priority);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("createTime", createTime);
        json.put("sessionSeq", sessionSeq);
        json.put("processName", processName);
        json.put("duration", duration);
        json.put("timeSeconds", timeSeconds);
        json.put("name", name);
        json.put("priority", priority);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong("createTime", 0L);
        sessionSeq = json.optLong("sessionSeq", 0L);
        processName = json.optString("processName", null);
        duration = json.optLong("duration", 0L);
        timeSeconds = json.optLong("timeSeconds", 0L);
        name = json.optString("name", null);
        priority = json.optInt("priority", 0);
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
                StringDecoder.decode(""), "INTEGER", StringDecoder.decode(""), "INTEGER", StringDecoder.decode(""), "TEXT", StringDecoder.decode(""), "INTEGER"};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("createTime", createTime);
        json.put("sessionSeq", sessionSeq);
        json.put("processName", processName);
        json.put("duration", duration / 1000L);
        json.put("timeSeconds", timeSeconds);
        json.put("timeString", timeString);
        return json;
    }
}
