/*
 * Static facade over OaidHelper and DeviceIdStore. init and setObserver pass straight through, and
 * the argument-free getOaid returns OaidHelper's cached value. parseOaid reads one string from a
 * header JSON. The SharedPreferences-based getOaid and getOaidMap load their values while logging
 * how many milliseconds the load took.
 */
package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.embedapplog.IOaidObserver;

import java.util.Map;

import org.json.JSONObject;

public final class OaidHelper2 {
    private static final String TAG = OaidHelper2.class.getSimpleName() + StringDecoder.decode("");

    @WorkerThread
    public static String getOaid(SharedPreferences sp) {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the logged duration; a
        // start of 1000 and an end of 1045 logs 45.
        long t = SystemClock.elapsedRealtime();
        String deviceId = DeviceIdStore.getDeviceId(sp);
        Logger4.debug(StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + (SystemClock.elapsedRealtime() - t)
                        + StringDecoder.decode(""));
        return deviceId;
    }

    @AnyThread
    @Nullable
    public static String getOaid() {
        return OaidHelper.getCachedOaid();
    }

    @AnyThread
    @Nullable
    public static String parseOaid(@Nullable JSONObject headerInfo) {
        // optString with a null fallback returns null when the key is absent, and a null header
        // also yields null.
        return headerInfo != null ? headerInfo.optString(StringDecoder.decode(""), null) : null;
    }

    @AnyThread
    public static void init(@NonNull Context context, @NonNull SharedPreferences sp) {
        OaidHelper.init(context, sp);
    }

    @AnyThread
    public static void setObserver(@Nullable IOaidObserver observer) {
        OaidHelper.setObserver(observer);
    }

    @Nullable
    @WorkerThread
    public static Map<String, String> getOaidMap(@NonNull Context context, @NonNull SharedPreferences sp) {
        long t = SystemClock.elapsedRealtime();
        // May return null, as the annotation allows; the duration is logged either way.
        Map<String, String> stringStringMap = OaidHelper.loadOaid(context, sp);
        Logger4.debug(StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + (SystemClock.elapsedRealtime() - t)
                        + StringDecoder.decode(""));
        return stringStringMap;
    }
}
