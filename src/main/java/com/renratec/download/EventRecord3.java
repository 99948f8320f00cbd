package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** A count the SDK keeps about itself: how many events of a key, of a kind, it handled. */
public final class EventRecord3 extends Event {
    public static final String TABLE_NAME = StringDecoder.decode("");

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
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), key);
        json.put(StringDecoder.decode(""), type);
        json.put(StringDecoder.decode(""), count);
        json.put(StringDecoder.decode(""), succRate);
    }

    @Override
    protected Event parseJson(@NonNull JSONObject json) {
        createTime = json.optLong(StringDecoder.decode(""), 0L);
        key = json.optString(StringDecoder.decode(""), null);
        type = json.optString(StringDecoder.decode(""), null);
        count = json.optInt(StringDecoder.decode(""), 0);
        succRate = json.optInt(StringDecoder.decode(""), 0);
        return this;
    }

    @NonNull
    @Override
    String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject json = new JSONObject();
        fillJson(json);
        json.put(StringDecoder.decode(""), timeString);
        return json;
    }
}
