// Device fingerprint SDK (the native library behind com.welvarix.sys.ces.a), plain stand-in: hands out a client
// that keeps what it is given; without the native collector it gathers no id (pullSg answers "") and reports nothing.
package com.welvarix.sys.ces.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class StcSDKLiteFactory {
    private static ISdkLite sdk;

    private StcSDKLiteFactory() {
    }

    public static synchronized ISdkLite getSDK(Context context, String appId, int type) {
        if (sdk == null) {
            sdk = new ISdkLite() {
                private String params;
                private String customDid;
                private final Map<String, Object> customInfo = new HashMap<>();

                @Override
                public void setParams(String params, String customDid) {
                    this.params = params;
                    this.customDid = customDid;
                }

                @Override
                public void setCustomInfo(Map<String, Object> info) {
                    customInfo.putAll(info);
                }

                @Override
                public String pullSg() {
                    return "";
                }

                @Override
                public void reportNow(String key) {
                    // no native collector, nothing to report
                }
            };
        }
        return sdk;
    }
}
