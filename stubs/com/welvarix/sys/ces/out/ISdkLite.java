// Device fingerprint SDK (the native library behind com.welvarix.sys.ces.a), plain stand-in: the called members
// of its client.
package com.welvarix.sys.ces.out;

import java.util.Map;

public interface ISdkLite {
    void setParams(String params, String customDid);

    void setCustomInfo(Map<String, Object> customInfo);

    String pullSg();

    void reportNow(String key);
}
