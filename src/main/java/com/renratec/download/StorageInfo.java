package com.renratec.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.json.JSONObject;

public final class StorageInfo {
  private static long rootFreeBytes() {
    try {
      return freeBytes(Environment.getRootDirectory());
    } catch (Exception ignored) {
      return 0;
    }
  }

  private static long rootTotalBytes() {
    try {
      return totalBytes(Environment.getRootDirectory());
    } catch (Exception ignored) {
      return 0;
    }
  }

  private static long appDataSize(Context ctx) {
    try {
      return directorySize(ctx.getFilesDir().getParentFile());
    } catch (Exception ignored) {
      return 0;
    }
  }

  private static long externalFreeBytes() {
    try {
      if (isExternalStorageMounted()) {
        return Environment.getExternalStorageDirectory().getFreeSpace();
      }
    } catch (Exception ignored) {
    }

    return 0;

  }

  private static long externalTotalBytes() {
    try {
      if (isExternalStorageMounted()) {
        return Environment.getExternalStorageDirectory().getTotalSpace();
      }
    } catch (Exception ignored) {
    }

    return 0;

  }

  private static long externalAppDataSize(Context ctx) {
    try {
      if (isExternalStorageMounted()) {
        File files = ctx.getExternalFilesDir(null);
        if (files != null) {
          return directorySize(files.getParentFile());
        }
      }

    } catch (Exception ignored) {
    }

    return 0;
  }

  private static boolean isExternalStorageMounted() {
    return StringDecoder.decode("").equals(Environment.getExternalStorageState());
  }

  private static long directorySize(File d) {
    long result = 0;
    File[] files = d.listFiles();
    if (files == null) {
      return 0;
    }
    for (File f : files) {
      result += f.isDirectory() ? directorySize(f) : f.length();
    }
    return result;
  }

  private static long freeBytes(File path) {
    try {
      StatFs stat = new StatFs(path.getPath());
      if (Build.VERSION.SDK_INT >= 18) {
        return stat.getFreeBytes();
      } else {
        //noinspection deprecation
        long blockSize = stat.getBlockSize();
        //noinspection deprecation
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
      }
    } catch (Throwable ignored) {
      return 0;
    }
  }

  private static long totalBytes(File path) {
    try {
      StatFs stat = new StatFs(path.getPath());
      if (Build.VERSION.SDK_INT >= 18) {
        return stat.getTotalBytes();
      } else {
        //noinspection deprecation
        long blockSize = stat.getBlockSize();
        //noinspection deprecation
        long blockCount = stat.getBlockCount();
        return blockCount * blockSize;
      }
    } catch (Throwable ignored) {
      return 0;
    }
  }

  public static JSONObject collect(Context ctx) {
    JSONObject result = new JSONObject();
    try {
      result.put(StringDecoder.decode(""), appDataSize(ctx));
      result.put(StringDecoder.decode(""), rootFreeBytes());
      result.put(StringDecoder.decode(""), rootTotalBytes());
      result.put(StringDecoder.decode(""), externalAppDataSize(ctx));
      result.put(StringDecoder.decode(""), externalFreeBytes());
      result.put(StringDecoder.decode(""), externalTotalBytes());
    } catch (Exception ignored) {
    }
    return result;
  }

}
