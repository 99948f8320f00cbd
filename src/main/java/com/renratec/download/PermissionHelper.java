/*
 * Pairs permission requests with their callbacks. requestPermissions stores the callback under a
 * key made from the current time in milliseconds and passes that key, with the permissions, to
 * TTDelegateActivity. A later notifyCallback with the same key removes the callback and calls
 * onComplete or onResult, so each stored callback runs at most once. hasPermission checks a single
 * permission through the service locator's network policy.
 */
package com.renratec.download;

import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionHelper {
    /**
     * Wrapped with synchronizedMap so puts and removes from different threads do not corrupt the
     * map.
     */
    private static Map<String, Callback> callbacks = Collections.synchronizedMap(new HashMap());

    public interface Callback {
        void onComplete();

        void onResult(String s);
    }

    public static void notifyCallback(String key) {
        if (!TextUtils.isEmpty(key)) {
            Callback callback = removeCallback(key);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public static void notifyCallback(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            Callback callback = removeCallback(key);
            if (callback != null) {
                callback.onResult(value);
            }
        }
    }

    public static void requestPermissions(
            String[] permissions,
            Callback callback) {
        // This key is what must later be passed to notifyCallback to reach the callback.
        String key = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(key)) {
            callbacks.put(key, callback);
        }
        TTDelegateActivity.֏(key, permissions);
    }

    public static boolean hasPermission(String permission) {
        return ServiceLocator.getNetworkPolicy().hasPermission(ServiceLocator.getContext(), permission);
    }

    private static Callback removeCallback(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // remove looks the callback up and unregisters it in one step, so a second notification
        // with the same key finds nothing.
        return (Callback) callbacks.remove(key);
    }
}
