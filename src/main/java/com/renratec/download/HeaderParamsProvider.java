package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class HeaderParamsProvider extends BaseInfoCollector {
    private final Context context;
    private final AppConfigStore config;

    HeaderParamsProvider(Context context, AppConfigStore config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected final boolean collect(JSONObject json2) throws JSONException {
        json2.put(StringDecoder.decode(""), 336);
        json2.put(StringDecoder.decode(""), StringDecoder.decode(""));
        json2.put(StringDecoder.decode(""), this.config.initConfig.getChannel());
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.initConfig.getAid());
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.initConfig.getReleaseBuild());
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.initConfig.getRegion());
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.initConfig.getLanguage());
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.prefs.getString(StringDecoder.decode(""), null));
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.abPrefs.getString(StringDecoder.decode(""), ""));
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.getAbVersion2());
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.initConfig.getAliyunUdid());
        String googleAid = this.config.initConfig.getGoogleAid();
        if (TextUtils.isEmpty(googleAid)) {
            googleAid = DeviceIdHelper.getDeviceId(this.context, this.config);
        }
        if (!TextUtils.isEmpty(googleAid)) {
            JsonUtils.putOptional(json2, StringDecoder.decode(""), googleAid);
        }
        if (!TextUtils.isEmpty(null)) {
            try {
                json2.put(StringDecoder.decode(""), new JSONObject((String) null));
            } catch (Throwable th) {
                DebugReporter.reportAll();
            }
        }
        String filterJson = this.config.abPrefs.getString(StringDecoder.decode(""), null);
        if (!(filterJson == null || filterJson.length() <= 0 || filterJson == null)) {
            json2.put(StringDecoder.decode(""), new JSONObject(filterJson));
        }
        JsonUtils.putOptional(json2, StringDecoder.decode(""), this.config.abPrefs.getString(StringDecoder.decode(""), null));
        return true;
    }
}
