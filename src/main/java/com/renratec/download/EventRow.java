package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRow extends Event {

    public String eventKey;

    private boolean flagged;

    protected String extraJson;

    @NonNull
    @Override
    final String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    @NonNull
    public final Event fromCursor(@NonNull Cursor cursor) {
        createTime = cursor.getLong(0);
        sessionSeq = cursor.getLong(1);
        processName = cursor.getString(2);
        tableName = cursor.getString(3);
        eventKey = cursor.getString(4);
        extraJson = cursor.getString(5);
        flagged = cursor.getInt(6) == 1;
        abTestVersion = cursor.getString(7);
        userId = cursor.getString(8);


        return this;
    }

    @Override
    protected final void fillContentValues(@NonNull ContentValues contentValues) {
        contentValues.put(StringDecoder.decode(""), createTime);
        contentValues.put(StringDecoder.decode(""), sessionSeq);
        contentValues.put(StringDecoder.decode(""), processName);
        contentValues.put(StringDecoder.decode(""), tableName);
        contentValues.put(StringDecoder.decode(""), eventKey);
        contentValues.put(StringDecoder.decode(""), extraJson);
        contentValues.put(StringDecoder.decode(""), flagged ? 1 : 0);
        contentValues.put(StringDecoder.decode(""), abTestVersion);
        contentValues.put(StringDecoder.decode(""), userId);
    }

    @Override
    protected final void fillJson(@NonNull JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecoder.decode(""), createTime);
        jsonObject.put(StringDecoder.decode(""), sessionSeq);
        jsonObject.put(StringDecoder.decode(""), processName);
        jsonObject.put(StringDecoder.decode(""), tableName);
        jsonObject.put(StringDecoder.decode(""), eventKey);
        jsonObject.put(StringDecoder.decode(""), extraJson);
        jsonObject.put(StringDecoder.decode(""), flagged);
        jsonObject.put(StringDecoder.decode(""), abTestVersion);
        jsonObject.put(StringDecoder.decode(""), userId);
    }

    @Override
    protected final String[] getColumnNames() {
        return new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    }

    public EventRow(String eventKey, boolean flagged, String extraJson) {
        this.eventKey = eventKey;
        this.flagged = flagged;
        this.extraJson = extraJson;
    }

    @Override
    protected final Event parseJson(@NonNull JSONObject jsonObject) {
        createTime = jsonObject.optLong(StringDecoder.decode(""), 0);
        sessionSeq = jsonObject.optLong(StringDecoder.decode(""), 0);
        processName = jsonObject.optString(StringDecoder.decode(""), null);
        tableName = jsonObject.optString(StringDecoder.decode(""), null);
        eventKey = jsonObject.optString(StringDecoder.decode(""), null);
        extraJson = jsonObject.optString(StringDecoder.decode(""), null);
        flagged = jsonObject.optBoolean(StringDecoder.decode(""), false);
        abTestVersion = jsonObject.optString(StringDecoder.decode(""), null);
        userId = jsonObject.optString(StringDecoder.decode(""), null);

        return this;
    }

    @Override
    protected final JSONObject buildJsonBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(""), createTime);
        jsonObject.put(StringDecoder.decode(""), sessionSeq);
        jsonObject.put(StringDecoder.decode(""), processName);
        if (!TextUtils.isEmpty(tableName)) {
            jsonObject.put(StringDecoder.decode(""), tableName);
        }
        jsonObject.put(StringDecoder.decode(""), eventKey);
        if (flagged) {
            jsonObject.put(StringDecoder.decode(""), 1);
        }
        if (!TextUtils.isEmpty(extraJson)) {
            jsonObject.put(StringDecoder.decode(""), new JSONObject(extraJson));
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

    @Override
    protected final String getProcessLabel() {
        return eventKey;
    }
}
