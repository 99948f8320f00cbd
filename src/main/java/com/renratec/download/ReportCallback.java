/*
 * At construction, builds a request URL from the API base URL and a query carrying the app version
 * name, locale tag, device id and SDK version. Each response then sets CrashReporter.validResponse
 * according to the body's length.
 */
package com.renratec.download;

import android.content.Context;

public final class ReportCallback extends ResponseCallback {

    private Context context = null;

    public ReportCallback(Context context, String tmpuri) {
        super(context, tmpuri);
        // This must be assigned before the next line, because buildQuery reads this field.
        this.context = context;
        this.url = ServiceUrls.getApiUrl() + StringDecoder.decode("") + buildQuery();
    }

    private String buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        String pkg = "";
        try {
            // If the version name can't be read, an empty version goes into the query.
            pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append(StringDecoder.decode(""));
        sb.append(pkg);
        sb.append(StringDecoder.decode(""));
        sb.append(AppInfoUtils.getLocaleTag(context));
        sb.append(StringDecoder.decode(""));
        sb.append(CrashReporter.getDeviceId());
        sb.append(StringDecoder.decode(""));
        sb.append(CrashReporter.getSdkVersion());
        return sb.toString();
    }

    @Override
    public final boolean onResponse(int responseCode, byte[] data) {
        try {
            if (responseCode == 200) {
                if (data != null && data.length > 0) {
                    if (data != null && data.length > 0) {
                        // Only a 200 reply with a non-empty body changes the flag. A 37-byte body
                        // sets it true, while 36 or 38 bytes set it false. Other status codes
                        // leave it as it was, and the method returns true in every case.
                        if (data.length == 37) {
                            CrashReporter.validResponse = true;
                        } else {
                            CrashReporter.validResponse = false;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.validResponse = false;
        }
        return true;
    }
}
