/*
 * Info collector that stores the current network type name, resolved from the Context, under one
 * decoded key and always reports success.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceIdItem extends BaseInfoCollector {
    private final Context context;

    DeviceIdItem(Context context) {
        super(true, true);
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected final boolean collect(JSONObject jsonObj) throws JSONException {
        // The numeric network type is converted to its name before it is stored.
        String networkType = NetworkUtils.getNetworkTypeName(NetworkUtils.getNetworkType(context));
        JsonUtils.put(jsonObj, StringDecoder.decode(""), networkType);
        return true;
    }
}
