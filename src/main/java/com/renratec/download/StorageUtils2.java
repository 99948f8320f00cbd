package com.renratec.download;

import android.content.Context;
import android.os.Environment;

import com.app.download.HeaderUtils;

import java.io.File;

public final class StorageUtils2 {
   public static Context appContext;

   public static File getCacheDir(Context context) {
      File externalCacheDir = context.getExternalCacheDir();
      File dir = externalCacheDir;
      if (externalCacheDir == null) {
         dir = context.getCacheDir();
      }

      return dir;
   }

   public static File ensureDir(File dir) {
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir;
   }

   public static boolean isStorageAvailable() {
      boolean available;
      try {
         String state = Environment.getExternalStorageState();
         if (!StringDecoder.decode("").equals(state) && !StringDecoder.decode("").equals(state)) {
            return false;
         }
         available = true;
      } catch (Exception e) {
         available = HeaderUtils.isServiceAvailable();
      }

      return available;
   }

   public static boolean isExternalStorageMounted() {
      boolean mounted;
      try {
         mounted = StringDecoder.decode("").equals(Environment.getExternalStorageState());
      } catch (Exception e) {
         mounted = false;
      }

      return mounted;
   }
}
