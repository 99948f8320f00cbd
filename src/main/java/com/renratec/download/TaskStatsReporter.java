package com.renratec.download;

import com.ss.android.socialbase.downloader.model.c;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskStatsReporter implements TaskFinishListener {
  @Override
  public final void onFinished(c info, boolean completed) {
    if (info == null) return;

    AppConfig config = AppConfig.forDownloadId(info.ނ());
    if (config.getInt(StringDecoder.decode(""), 0) == 0) {
      return;
    }

    int httpStatus = info.އ();
    DownloadTaskCache.Holder.getInstance().flush();
    StoredResponse response = DownloadTaskCache.Holder.getInstance().find(info);
    if (response == null) {
      ApkFileHelper.reportCurrentStack();
      return;
    }

    JSONObject json = null;
    if (response.headers != null) {
      json = response.headers;
    } else {
      json = new JSONObject();
    }

    try {
      json.put(StringDecoder.decode(""), info.ނ());
      json.put(StringDecoder.decode(""), info.ؠ);
      json.put(StringDecoder.decode(""), info.ށ);
      json.put(StringDecoder.decode(""), info.ޱ);
      json.put(StringDecoder.decode(""), httpStatus);
      json.put(StringDecoder.decode(""), info.ގ());
      json.put(StringDecoder.decode(""), info.ޣ);
      json.put(StringDecoder.decode(""), info.ބ ? 1 : 0);
      json.put(StringDecoder.decode(""), info.ޢ);
      json.put(StringDecoder.decode(""), completed ? 1 : 0);
      json.put(StringDecoder.decode(""), info.ޣ());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    EventReporter.Holder.init();
    EventReporter.report(StringDecoder.decode(""), StringDecoder.decode(""), json, response);
  }
}
