package com.renratec.download;

import android.content.ContentResolver;
import android.net.Uri;

import org.json.JSONObject;

/**
 * The report side of the app's content provider, used from a second process: the reports go to the
 * main process inside the URI of a getType call.
 */
public final class ConfigProvider {
    public static ContentResolver getResolver() {
        try {
            if (AppRuntime.getContext() != null) {
                return AppRuntime.getContext().getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getBaseUri() {
        return AppConstants.packageUrl + "/report";
    }

    public static void applyPayload(JSONObject payload, boolean binary) {
        if (payload == null || AppRuntime.getContext() == null) {
            return;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                resolver.getType(Uri.parse(getBaseUri() + "/" + binary + "/" + Base64Utils.encode(payload.toString())));
            }
        } catch (Throwable ignored) {
        }
    }
}
