package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord extends Event {

  @NonNull
  private String name;
  @NonNull
  private String params;

  public EventRecord(@NonNull String name, @NonNull JSONObject params) {
    this.name = name;
    this.params = params.toString();
  }

  @Override
  @NonNull
  public final Event fromCursor(@NonNull Cursor cursor) {
    int index = 0;
    this.createTime = cursor.getLong(index++);
    this.sessionSeq = cursor.getLong(index++);
    this.processName = cursor.getString(index++);
    this.tableName = cursor.getString(index++);
    this.params = cursor.getString(index++);
    this.name = cursor.getString(index);
    return this;
  }

  @Override
  protected final void fillContentValues(@NonNull ContentValues values) {
    values.put(StringDecoder.decode(""), createTime);
    values.put(StringDecoder.decode(""), sessionSeq);
    values.put(StringDecoder.decode(""), processName);
    values.put(StringDecoder.decode(""), tableName);
    values.put(StringDecoder.decode(""), params);
    values.put(StringDecoder.decode(""), name);
  }

  @Override
  protected final void fillJson(@NonNull JSONObject json) throws JSONException {
    json.put(StringDecoder.decode(""), createTime);
    json.put(StringDecoder.decode(""), sessionSeq);
    json.put(StringDecoder.decode(""), processName);
    json.put(StringDecoder.decode(""), tableName);
    json.put(StringDecoder.decode(""), params);
    json.put(StringDecoder.decode(""), name);
  }

  @Override
  protected final String[] getColumnNames() {
    return new String[] {
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode("")
    };
  }

  @Override
  protected final Event parseJson(@NonNull JSONObject json) {
    this.createTime = json.optLong(StringDecoder.decode(""), 0L);
    this.sessionSeq = json.optLong(StringDecoder.decode(""), 0L);
    this.processName = json.optString(StringDecoder.decode(""), null);
    this.tableName = json.optString(StringDecoder.decode(""), null);
    this.params = json.optString(StringDecoder.decode(""), null);
    this.name = json.optString(StringDecoder.decode(""), null);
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
    jsonObject.put(StringDecoder.decode(""), name);
    try {
      JSONObject eventParams = new JSONObject(params);
      for (Iterator<String> it = eventParams.keys(); it.hasNext();) {
        String next = it.next();
        Object value = eventParams.get(next);
        if (jsonObject.opt(next) != null) {
          StringDecoder.decode("");
          DebugReporter.reportError();
        }
        jsonObject.put(next, value);
      }
    } catch (Exception ex) {
      StringDecoder.decode("");
      DebugReporter.reportWarning();
    }
    return jsonObject;
  }

  @Override
  @NonNull
  final String getTableName() {
    return StringDecoder.decode("");
  }

  @Override
  protected final String getProcessLabel() {
    return StringDecoder.decode("") + params
        + StringDecoder.decode("") + name;
  }
}
