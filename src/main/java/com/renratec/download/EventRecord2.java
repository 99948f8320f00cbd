package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord2 extends Event {
    public String name;
    public int priority;
    volatile boolean ready;
    boolean flagged;

    @NonNull
    @Override
    public final Event fromCursor(@NonNull Cursor s) {
        createTime = s.getLong(0);
        sessionSeq = s.getLong(1);
        processName = s.getString(2);
        name = s.getString(3);
        priority = s.getInt(4);
        abTestVersion = s.getString(5);
        userId = s.getString(6);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues contentValues) {
        contentValues.put(StringDecoder.decode(""), createTime);
        contentValues.put(StringDecoder.decode(""), sessionSeq);
        contentValues.put(StringDecoder.decode(""), processName);
        contentValues.put(StringDecoder.decode(""), name);
        contentValues.put(StringDecoder.decode(""), priority);
        contentValues.put(StringDecoder.decode(""), abTestVersion);
        contentValues.put(StringDecoder.decode(""), userId);
    }

    @Override
    protected void fillJson(@NonNull JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecoder.decode(""), createTime);
        jsonObject.put(StringDecoder.decode(""), sessionSeq);
        jsonObject.put(StringDecoder.decode(""), processName);
        jsonObject.put("name", name);
        jsonObject.put("priority", priority);
        jsonObject.put(StringDecoder.decode(""), abTestVersion);
        jsonObject.put(StringDecoder.decode(""), userId);
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
    }

    @Override
    protected Event parseJson(@NonNull JSONObject jsonObject) {
        createTime = jsonObject.optLong(StringDecoder.decode(""), 0L);
        sessionSeq = jsonObject.optLong(StringDecoder.decode(""), 0L);
        processName = jsonObject.optString(StringDecoder.decode(""), null);
        name = jsonObject.optString("name", null);
        priority = jsonObject.optInt("priority", 0);
        abTestVersion = jsonObject.optString(StringDecoder.decode(""), null);
        userId = jsonObject.optString(StringDecoder.decode(""), null);
        return this;
    }

    @Override
    protected JSONObject buildJsonBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(StringDecoder.decode(""), createTime);
        jsonObject.put(StringDecoder.decode(""), sessionSeq);
        jsonObject.put(StringDecoder.decode(""), processName);

        if (flagged) {
            jsonObject.put(StringDecoder.decode(""), flagged);
        }

        jsonObject.put(StringDecoder.decode(""), timeString);

        if (!TextUtils.isEmpty(abTestVersion)) {
            jsonObject.put(StringDecoder.decode(""), abTestVersion);
        }
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.put(StringDecoder.decode(""), userId);
        }

        return jsonObject;
    }

    @NonNull
    @Override
    final String getTableName() {
        return StringDecoder.decode("");
    }
}
