package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

final class CommonUtils {

  static void startNamedThread(@Nullable String name, Runnable task) {
    if (TextUtils.isEmpty(name)) {
      name = StringDecoder.decode("");
    }
    Thread thread = new Thread(new SafeRunnable(task, name), name);
    thread.start();
  }

  static <K, V> void putIfNotNull(Map<K, V> map, K key, V value) {
    if (key != null && value != null) {
      map.put(key, value);
    }
  }

  static boolean isPackageInstalled(Context context, String pkgName) {
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo packageInfo =
          pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
      return packageInfo != null;
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    return false;
  }

  static int parseIntOrDefault(String s) {
    int ret = -1;
    try {
      ret = Integer.parseInt(s);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return ret;
  }

  static long parseLongOrDefault(String s) {
    long ret = -1L;
    try {
      ret = Long.parseLong(s);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return ret;
  }

  static final class SafeRunnable implements Runnable {

    private final Runnable delegate;
    private final String threadName;
    private final String creationStack;

    SafeRunnable(Runnable task, String name) {
      delegate = task;
      threadName = name;
      creationStack =
          Log.getStackTraceString(new RuntimeException(
              StringDecoder.decode("")
          ));
    }

    @Override
    public final void run() {
      try {
        delegate.run();
      } catch (Exception ex) {
        ex.printStackTrace();
        Logger4.error(StringDecoder.decode(""),
            StringDecoder.decode("") + threadName
            + StringDecoder.decode("")
            + creationStack, ex);
      }
    }
  }
}
