package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskStatsReporter implements TaskFinishListener {
  @Override
  public final void onFinished(DownloadInfo info, boolean completed) {
    if (info == null) return;

    AppConfig config = AppConfig.forDownloadId(info.getDownloadId());
    if (config.getInt(StringDecoder.decode(""), 0) == 0) {
      return;
    }

    int httpStatus = info.getStatusCodeRaw();
    DownloadTaskCache.Holder.getInstance().flush();
    StoredResponse response = DownloadTaskCache.Holder.getInstance().find(info);
    if (response == null) {
      Logger2.logStack();
      return;
    }

    JSONObject json = null;
    if (response.headers != null) {
      json = response.headers;
    } else {
      json = new JSONObject();
    }

    try {
      json.put(StringDecoder.decode(""), info.getDownloadId());
      json.put(StringDecoder.decode(""), info.fileName);
      json.put(StringDecoder.decode(""), info.baseUrl);
      json.put(StringDecoder.decode(""), info.durationMillis);
      json.put(StringDecoder.decode(""), httpStatus);
      json.put(StringDecoder.decode(""), info.getDownloadedBytes());
      json.put(StringDecoder.decode(""), info.totalBytes);
      json.put(StringDecoder.decode(""), info.wifiOnly ? 1 : 0);
      json.put(StringDecoder.decode(""), info.chunkCount);
      json.put(StringDecoder.decode(""), completed ? 1 : 0);
      json.put(StringDecoder.decode(""), info.getPersistInt());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    EventReporter.Holder.getInstance();
    EventReporter.report(StringDecoder.decode(""), StringDecoder.decode(""), json, response);
  }
}
