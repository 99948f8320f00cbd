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
        values.put("time", createTime);
        values.put("seq", sessionSeq);
        values.put("session", processName);
        values.put("duration", duration);
        values.put("end_time", timeSeconds);
        values.put("version_name", name);
        values.put("version_code", priority);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("time", createTime);
        json.put("seq", sessionSeq);
        json.put("session", processName);
        json.put("duration", duration);
        json.put("end_time", timeSeconds);
        json.put("version_name", name);
        json.put("version_code", priority);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong("time", 0L);
        sessionSeq = json.optLong("seq", 0L);
        processName = json.optString("session", null);
        duration = json.optLong("duration", 0L);
        timeSeconds = json.optLong("end_time", 0L);
        name = json.optString("version_name", null);
        priority = json.optInt("version_code", 0);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return "session_end";
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{"time", "integer primary key", "seq", "integer",
                "session", "varchar", "duration", "integer", "end_time", "integer",
                "version_name", "varchar", "version_code", "integer"};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("time", createTime);
        json.put("seq", sessionSeq);
        json.put("session", processName);
        json.put("duration", duration / 1000L);
        json.put("end_time", timeSeconds);
        json.put("date", timeString);
        return json;
    }
}
