package com.renratec.download;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class OaidParam extends BaseInfoCollector {

  private final AppConfigStore config;

  OaidParam(AppConfigStore config) {
    super(true, false);
    this.config = config;
  }

  @Override
  protected final boolean collect(JSONObject header) throws JSONException {
    String oaid = OaidHelper2.getOaid(config.prefs);
    if (!TextUtils.isEmpty(oaid)) {
      header.put(StringDecoder.decode(""), oaid);
      return true;
    }
    return false;
  }
}
