package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageEvent extends Event {
  public long durationMs;
  public String refererPage;
  public String pageName;
  public int launchType;

  @Override
  @NonNull
  public Event fromCursor(@NonNull Cursor cursor) {
    int i = 0;
    createTime = cursor.getLong(i++);
    sessionSeq = cursor.getLong(i++);
    processName = cursor.getString(i++);
    tableName = cursor.getString(i++);
    pageName = cursor.getString(i++);
    refererPage = cursor.getString(i++);
    durationMs = cursor.getLong(i++);
    launchType = cursor.getInt(i);
    return this;
  }

  @Override
  protected void fillContentValues(@NonNull ContentValues values) {
    values.put(StringDecoder.decode(""), createTime);
    values.put(StringDecoder.decode(""), sessionSeq);
    values.put(StringDecoder.decode(""), processName);
    values.put(StringDecoder.decode(""), tableName);
    values.put(StringDecoder.decode(""), pageName);
    values.put(StringDecoder.decode(""), refererPage);
    values.put(StringDecoder.decode(""), durationMs);
    values.put(StringDecoder.decode(""), launchType);
  }

  @Override
  protected void fillJson(@NonNull JSONObject json) throws JSONException {
    json.put(StringDecoder.decode(""), pageName);
    json.put(StringDecoder.decode(""), refererPage);
    json.put(StringDecoder.decode(""), durationMs);
    json.put(StringDecoder.decode(""), createTime);
    json.put(StringDecoder.decode(""), processName);
    json.put(StringDecoder.decode(""), sessionSeq);
    json.put(StringDecoder.decode(""), launchType);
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
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    };
  }

  @Override
  protected Event parseJson(@NonNull JSONObject json) {
    createTime = json.optLong(StringDecoder.decode(""), 0L);
    sessionSeq = json.optLong(StringDecoder.decode(""), 0L);
    processName = json.optString(StringDecoder.decode(""), null);
    pageName = json.optString(StringDecoder.decode(""), null);
    refererPage = json.optString(StringDecoder.decode(""), null);
    durationMs = json.optLong(StringDecoder.decode(""), 0L);
    launchType = json.optInt(StringDecoder.decode(""), 0);
    return this;
  }

  @Override
  protected JSONObject buildJsonBody() throws JSONException {
    JSONObject object = new JSONObject();
    object.put(StringDecoder.decode(""), createTime);
    object.put(StringDecoder.decode(""), sessionSeq);
    object.put(StringDecoder.decode(""), processName);
    if (!TextUtils.isEmpty(tableName)) {
      object.put(StringDecoder.decode(""), tableName);
    }
    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
    object.put(StringDecoder.decode(""), 1);
    JSONObject pageJson = new JSONObject();
    pageJson.put(StringDecoder.decode(""), pageName);
    pageJson.put(StringDecoder.decode(""), refererPage);
    pageJson.put(StringDecoder.decode(""), launchType);
    object.put(StringDecoder.decode(""), pageJson);
    object.put(StringDecoder.decode(""), timeString);
    return object;
  }

  @Override
  @NonNull
  String getTableName() {
    return StringDecoder.decode("");
  }

  @Override
  protected String getProcessLabel() {
    return super.getProcessLabel() + StringDecoder.decode("") + pageName + StringDecoder.decode("") + durationMs;
  }

  public boolean isUnfinished() {
    return durationMs == -1;
  }

  public boolean isSessionPage() {
    return pageName.contains(StringDecoder.decode(""));
  }
}
