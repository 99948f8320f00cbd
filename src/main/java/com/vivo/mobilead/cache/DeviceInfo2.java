/*
 * Gathers four device values through setters and turns them into a JSONObject for callers that
 * need a device description.
 */
package com.vivo.mobilead.cache;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    private String deviceModel;
    /**
     * Defaults to "" so the version keys have a value even when no setter was called. The model
     * and id default to null instead.
     */
    private String osVersion = "";
    private String appVersion = "";
    private String deviceId;

    /**
     * Returns null after logging if a JSONException occurs, so callers must handle a null result.
     * Android's JSONObject.put drops a key whose value is null, so an unset model or id is left
     * out.
     */
    public JSONObject toJson() {
        try {
            JSONObject deviceJson = new JSONObject();
            deviceJson.put(StringDecoder.decode(""), deviceId);
            deviceJson.put(StringDecoder.decode(""), deviceModel);
            deviceJson.put(StringDecoder.decode(""), osVersion);
            deviceJson.put(StringDecoder.decode(""), appVersion);
            return deviceJson;
        } catch (JSONException e) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode("")
                    + e);
        }
        return null;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
