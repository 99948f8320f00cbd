/*
 * Adds an enabled flag and a payload to SdkParams and converts entries to and from a string map.
 * fromMap reads these two keys itself and then hands the map to populate for the shared fields.
 * toParams writes its own keys first and then lets toMap add the rest.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 具体的sdk信息
 */

public class SdkEntry extends SdkParams {

    private String payload;

    /**
     * Starts as false. fromMap changes it only when the map holds a non-empty value, and only "1"
     * counts as true.
     */
    protected boolean enabled = false;

    public void setEnabled(boolean en) {
        enabled = en;
    }

    public static SdkEntry fromMap(Map m) {

        // A null or empty map logs an error and yields null rather than an empty entry.
        if (m != null && m.size() > 0) {

            SdkEntry obj = new SdkEntry();

            String enabledString = (String) m.get(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(enabledString)) {
                obj.setEnabled("1".equals(enabledString));
            }

            String payloadString = (String) m.get(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(payloadString)) {
                obj.setPayload(payloadString);
            }

            populate(m, obj);
            return obj;
        }
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    public void setPayload(String s) {
        payload = s;
    }

    @Override
    public String toString() {
        if (LogUtils.DEBUG) {
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(id).append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(label).append(StringDecoder.decode("")).append(enabled).append(StringDecoder.decode("")).append(type).append(StringDecoder.decode(""));
            return sb.toString();
        }
        return super.toString();
    }

    /**
     * 有key时返回key，否则返回id
     */
    public String getResolvedKey() {
        // A null or empty key falls back to id, so key "" with id "a" returns "a".
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        return id;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(key);
    }

    public Map toParams() {
        Map l = new HashMap();
        // Enabled is always written, as "1" or "0", so a round trip through fromMap restores it.
        // The payload is written only when it is non-empty.
        String enabledString = enabled ? "1" : "0";
        l.put(StringDecoder.decode(""), enabledString);

        if (!TextUtils.isEmpty(payload)) {
            l.put(StringDecoder.decode(""), payload);
        }

        toMap(l);
        return l;
    }
}
