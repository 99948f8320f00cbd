package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.embedapplog.IOaidObserver;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class OaidHelper {

  private static final String TAG =
      OaidHelper.class.getSimpleName() + StringDecoder.decode("");

  @Nullable
  private static IOaidObserver observer;
  @Nullable
  private static Map<String, String> cachedOaid = null;

  interface Callback<T> {
    void onResult(T result);
  }

  private OaidHelper() {}

  @AnyThread
  static void init(Context context, SharedPreferences prefs) {
    CacheStore.load(context, prefs);
    DeviceInfoProvider.init(context, prefs);
  }

  @AnyThread
  static void setObserver(@Nullable IOaidObserver observer) {
    OaidHelper.observer = observer;
    Map<String, String> map = cachedOaid;
    if (map != null) {
      notifyObserver(new IOaidObserver.Oaid(
          map.get(StringDecoder.decode(""))));
    }
  }

  @Nullable
  @WorkerThread
  static Map<String, String> loadOaid(
      Context context, SharedPreferences prefs) {
    Map<String, String> result = null;
    DeviceInfoProvider.DeviceInfo2 info =
        fetchFromProvider(context, prefs);
    if (info != null) {
      result = info.toMap();
    } else {
      CacheStore.CachedInfo cached =
          fetchFromCache(context, prefs);
      if (cached != null) {
        result = cached.getMap();
      }
    }
    Logger4.debug(StringDecoder.decode(""),
        StringDecoder.decode("") + result);
    cachedOaid = result;
    return result;
  }

  @Nullable
  static String getCachedOaid() {
    Map<String, String> map = cachedOaid;
    return map != null ? map.get(StringDecoder.decode("")) : null;
  }

  private static final MapCallback listener = new MapCallback() {
    @Override
    public final void onResult(Map<String, String> stringStringMap) {
      OaidHelper.cachedOaid = stringStringMap;
      OaidHelper.notifyObserver(
          new IOaidObserver.Oaid(
              stringStringMap.get(StringDecoder.decode(""))));
    }
  };

  private static void notifyObserver(@Nullable IOaidObserver.Oaid oaid) {
    if (oaid != null) {
      IOaidObserver ob = OaidHelper.observer;
      if (ob != null) {
        ob.onOaidLoaded(oaid);
      }
    }
  }

  @Nullable
  @WorkerThread
  private static CacheStore.CachedInfo fetchFromCache(
      Context context, SharedPreferences prefs) {
    Logger4.debug(StringDecoder.decode(""),
        TAG + StringDecoder.decode(""));
    if (context != null && prefs != null) {
      if (CacheStore.isSupported(context)) {
        final CacheStore cacheStore =
            CacheStore.getInstance(context, prefs);
        if (cacheStore.cached != null) {
          Logger4.debug(StringDecoder.decode(""), TAG +
                  StringDecoder.decode("") +
                  cacheStore.cached.describe());
          return cacheStore.cached;
        } else {
          final CountDownLatch localLatch = new CountDownLatch(1);
          final ValueHolder<CacheStore.CachedInfo> localHolder =
              new ValueHolder<>();
          cacheStore.listener = new CacheCallback(localHolder,
              localLatch, listener);
          try {
            localLatch.await(100L, TimeUnit.MILLISECONDS);
          } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
          }
          Logger4.debug(StringDecoder.decode(""), TAG +
              StringDecoder.decode("")
              + (localHolder.value != null ? localHolder.value.describe() : null));
          return localHolder.value;
        }
      }
    }
    return null;
  }

  @Nullable
  @WorkerThread
  private static DeviceInfoProvider.DeviceInfo2 fetchFromProvider(
      Context context, SharedPreferences prefs) {
    Logger4.debug(StringDecoder.decode(""),
        TAG + StringDecoder.decode(""));
    if (context != null && prefs != null) {
      if (DeviceInfoProvider.ReflectIds.isAvailable()) {
        final DeviceInfoProvider deviceInfoProvider =
            DeviceInfoProvider.getInstance(context, prefs);
        if (deviceInfoProvider.deviceInfo != null) {
          Logger4.debug(StringDecoder.decode(""), TAG +
              StringDecoder.decode("")
              + deviceInfoProvider.deviceInfo.toJson());
          return deviceInfoProvider.deviceInfo;
        }
        final CountDownLatch localLatch = new CountDownLatch(1);
        final ValueHolder<DeviceInfoProvider.DeviceInfo2> localHolder =
            new ValueHolder<>();
        deviceInfoProvider.listener = new ProviderCallback(localHolder,
            localLatch, listener);
        try {
          localLatch.await(100L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          e.printStackTrace();
          Thread.currentThread().interrupt();
        }
        Logger4.debug(StringDecoder.decode(""), TAG +
            StringDecoder.decode("")
            + (localHolder.value != null ? localHolder.value.toJson() : null));
        return localHolder.value;
      }
    }
    return null;
  }

  static final class ProviderCallback
      implements Callback<DeviceInfoProvider.DeviceInfo2> {

    private final ValueHolder<DeviceInfoProvider.DeviceInfo2> holder;
    private final CountDownLatch latch;
    private final MapCallback listener;

    ProviderCallback(ValueHolder<DeviceInfoProvider.DeviceInfo2> holder,
                     CountDownLatch latch, MapCallback listener) {
      this.holder = holder;
      this.latch = latch;
      this.listener = listener;
    }

    @Override
    public final void onResult(DeviceInfoProvider.DeviceInfo2 deviceInfo) {
      holder.value = deviceInfo;
      if (deviceInfo != null) {
        listener.onResult(deviceInfo.toMap());
      }
      latch.countDown();
    }
  }

  static final class CacheCallback implements Callback<CacheStore.CachedInfo> {

    private final ValueHolder<CacheStore.CachedInfo> holder;
    private final CountDownLatch latch;
    private final MapCallback listener;

    CacheCallback(ValueHolder<CacheStore.CachedInfo> holder,
                  CountDownLatch latch, MapCallback listener) {
      this.holder = holder;
      this.latch = latch;
      this.listener = listener;
    }

    @Override
    public final void onResult(CacheStore.CachedInfo cachedInfo) {
      holder.value = cachedInfo;
      if (cachedInfo != null) {
        listener.onResult(cachedInfo.getMap());
      }
      latch.countDown();
    }
  }
}
