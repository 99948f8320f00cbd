package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AbParamsProvider extends BaseInfoCollector {
    private final Context context;
    private final AppConfigStore config;

    AbParamsProvider(Context context, AppConfigStore config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected final boolean collect(JSONObject json2) throws JSONException {
        if (!TextUtils.isEmpty(this.config.initConfig.getAbClient())) {
            json2.put(StringDecoder.decode(""), this.config.initConfig.getAbClient());
        }
        if (!TextUtils.isEmpty(this.config.getAbVersion2())) {
            if (DebugReporter.debugMode) {
                new StringBuilder().append(StringDecoder.decode("")).append(this.config.getAbVersion2());
                DebugReporter.reportError();
            }
            json2.put(StringDecoder.decode(""), this.config.getAbVersion2());
        }
        if (!TextUtils.isEmpty(this.config.initConfig.getAbGroup())) {
            json2.put(StringDecoder.decode(""), this.config.initConfig.getAbGroup());
        }
        if (!TextUtils.isEmpty(this.config.initConfig.getAbFeature())) {
            json2.put(StringDecoder.decode(""), this.config.initConfig.getAbFeature());
        }
        return true;
    }
}
