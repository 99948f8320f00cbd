package com.renratec.download;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ReportBuilder extends BaseReport<ReportBuilder> {

    private JSONObject extras = new JSONObject();

    public final ReportBuilder put(String str, Object obj) {
        if (!(TextUtils.isEmpty(str) || obj == null)) {
            try {
                this.extras.put(str, obj);
            } catch (Throwable unused) {
            }
        }
        return this;
    }

    @Override
    public final JSONObject toJson() {
            JSONObject build = super.toJson();
            try {
                String optString = build.optString(StringDecoder.decode(""), null);
                JSONObject data = TextUtils.isEmpty(optString) ? new JSONObject() : new JSONObject(optString);
                data.put(StringDecoder.decode(""), this.extras);
                build.put(StringDecoder.decode(""), data.toString());
                return build;
            } catch (Exception unused) {
                return build;
            }
    }
}
