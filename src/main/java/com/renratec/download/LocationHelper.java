package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class LocationHelper {

    private static final long WAIT_TIMEOUT_SECONDS = 1L;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static long cacheTimeoutMs = 30 * 60 * 1000;


    private static Location getLastLocationWithTimeout(final LocationManager lm, final String provider) {
        try {
            final LastKnownLocationTask task = new LastKnownLocationTask(lm, provider);
            final PriorityTask<Location> runnable = new PriorityTask<>(task, 1, 2);

            ExecutorManager.getInstance();
            ExecutorManager.runBackground(new PriorityTask2() { @Override public void run() { runnable.run(); } });

            return runnable.get(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static Size getLocation(Context context) {
        SdkConfig.getInstance().getListener();

        if (context == null) {
            context = AppRuntime.getContext();
        } else {
            context = context.getApplicationContext();
        }

        cacheTimeoutMs = AppRuntime.getTaskScheduler().refreshMinutes * 60 * 1000;
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);

        final float lat = preferenceStore.getFloat(StringDecoder.decode(""));
        final float lng = preferenceStore.getFloat(StringDecoder.decode(""));

        Size coordinate = null;
        if (lat != -1.0F && lng != -1.0F) {
            coordinate = new Size(lat, lng);
        }

        //缓存未过期时直接返回缓存的坐标，否则重新获取定位数据
        long lastUpdateTime = PreferenceStore.getInstance(context).getLong(StringDecoder.decode(""));
        if (lastUpdateTime == -1L || System.currentTimeMillis() - lastUpdateTime > cacheTimeoutMs) {
            return requestLocation(context);
        }
        return coordinate;

    }

    private static String getBestProvider(LocationManager locationManager) {
        if (locationManager.isProviderEnabled(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        } else if (locationManager.isProviderEnabled(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        } else if (locationManager.isProviderEnabled(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private static Size requestLocation(final Context context) {
        SdkConfig.getInstance().getListener();
        final LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        if (locationManager == null) {
            return null;
        }
        Size coordinate = null;
        try {
            Location location = getLastLocationWithTimeout(locationManager, StringDecoder.decode(""));
            if (location == null) {
                location = getLastLocationWithTimeout(locationManager, StringDecoder.decode(""));
            }
            if (location == null) {
                location = getLastLocationWithTimeout(locationManager, StringDecoder.decode(""));
            }

            if (location != null && isValidLocation(location)) {
                saveLocation(context, location);
                coordinate = new Size((float) location.getLatitude(), (float) location.getLongitude());
            }

            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> requestSingleUpdate(context, locationManager));
            } else {
                requestSingleUpdate(context, locationManager);
            }

        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
        return coordinate;
    }

    private static void saveLocation(Context context, Location location) {
        if (!isValidLocation(location)) {
            return;
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        preferenceStore.setFloat(StringDecoder.decode(""), (float) location.getLatitude());
        preferenceStore.setFloat(StringDecoder.decode(""), (float) location.getLongitude());
        preferenceStore.setLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    @SuppressLint("MissingPermission")
    private static void requestSingleUpdate(final Context context, final LocationManager locationManager) {
        if (context == null || locationManager == null) {
            return;
        }
        LocationListener listener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                if (location != null && isValidLocation(location)) {
                    saveLocation(context, location);
                }
                stopUpdates(locationManager, this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        try {
            String provider = getBestProvider(locationManager);
            if (TextUtils.isEmpty(provider)) {
                return;
            }

            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            mainHandler.postDelayed(() -> stopUpdates(locationManager, listener), 30000);
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }

            stopUpdates(locationManager, listener);
        }
    }

    private static void stopUpdates(LocationManager locationManager, LocationListener listener) {
        if (locationManager == null || listener == null) {
            return;
        }
        try {
            locationManager.removeUpdates(listener);
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isValidLocation(Location location) {
        return location.getLatitude() != 0 && location.getLongitude() != 0;
    }


    static final class LastKnownLocationTask implements Callable {
        private LocationManager manager;

        private String provider;

        public LastKnownLocationTask(final LocationManager lm, final String provider2) {
            this.manager = lm;
            this.provider = provider2;
        }


        @SuppressLint("MissingPermission")
        public final Object call() {
            final long start = System.currentTimeMillis();
            final Location value = this.manager.getLastKnownLocation(this.provider);
            final long cost = System.currentTimeMillis() - start;
            StringDecoder.decode("");
            DebugLog.logInfo(StringDecoder.decode("") + value + StringDecoder.decode("") + cost);
            return value;
        }
    }
}
