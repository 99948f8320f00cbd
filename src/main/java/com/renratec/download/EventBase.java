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
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), sessionSeq);
        json.put(StringDecoder.decode(""), processName);
        json.put(StringDecoder.decode(""), duration);
        json.put(StringDecoder.decode(""), timeSeconds);
        json.put(StringDecoder.decode(""), name);
        json.put(StringDecoder.decode(""), priority);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong(StringDecoder.decode(""), 0L);
        sessionSeq = json.optLong(StringDecoder.decode(""), 0L);
        processName = json.optString(StringDecoder.decode(""), null);
        duration = json.optLong(StringDecoder.decode(""), 0L);
        timeSeconds = json.optLong(StringDecoder.decode(""), 0L);
        name = json.optString(StringDecoder.decode(""), null);
        priority = json.optInt(StringDecoder.decode(""), 0);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), sessionSeq);
        json.put(StringDecoder.decode(""), processName);
        json.put(StringDecoder.decode(""), duration / 1000L);
        json.put(StringDecoder.decode(""), timeSeconds);
        json.put(StringDecoder.decode(""), timeString);
        return json;
    }
}
