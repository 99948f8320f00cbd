/*
 * Builds a request URL from the API base, the app's version name, locale tag, app key and channel.
 * It then sets CrashReporter.validated from the decoded response body, so only a matching token
 * makes it true.
 */
package com.renratec.download;

import android.content.Context;

import com.welvarix.sys.ces.a;

public final class MetaResponseHandler extends ResponseCallback {
    private Context context = null;

    public MetaResponseHandler(Context context, String str) {
        super(context, str);
        // context must be set before buildRequestParams runs, because that method reads
        // this.context for the version and locale.
        this.context = context;
        this.url = ServiceUrls.getApiUrl() + StringDecoder.decode("") + buildRequestParams();
    }

    private String buildRequestParams() {
        String str = StringDecoder.decode("") + StringDecoder.decode("");
        String str2 = "";
        try {
            // If the package lookup fails, the version stays an empty string and the URL is still
            // built.
            str2 = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str3 = (str + str2 + StringDecoder.decode("") + AppInfoUtils.getLocaleTag(this.context)) + StringDecoder.decode("") + CrashReporter.getAppKey();
        return (str3 + StringDecoder.decode("")) + CrashReporter.getChannel();
    }

    @Override // com.renratec.download.ResponseCallback
    public final boolean onResponse(int i, byte[] bArr) {
        // A non-200 status or an empty body returns false without changing
        // CrashReporter.validated.
        if (i != 200 || bArr == null) {
            return false;
        }
        try {
            if (bArr.length <= 0) {
                return false;
            }
            // Only a non-empty result equal, ignoring case, to the expected token sets validated
            // true. Any other result, or any Throwable including a failed String cast, sets it
            // false.
            String str = (String) a.meta(200, context, bArr);
            if (str == null || str.length() <= 0) {
                return false;
            }
            if (str.equalsIgnoreCase(StringDecoder.decode(""))) {
                CrashReporter.validated = true;
                return true;
            }
            CrashReporter.validated = false;
            return false;
        } catch (Throwable th) {
            CrashReporter.validated = false;
            return false;
        }
    }
}
