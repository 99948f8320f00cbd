/*
 * Keeps downloaded material files for events in per-type cache directories, and stores event JSON
 * in a preferences-backed store. load starts a download of the event's url into a file named by
 * fileName or by a digest of the url. It tells the callback the outcome and sends it, with the
 * elapsed time, to EventReporter3. The start time stays in pendingLoads, keyed by the event, until
 * the report removes it. loadEvent returns a stored event only when it is recent, not flagged,
 * parses, and its file still exists.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MaterialCache {
   @SuppressLint({"StaticFieldLeak"})
   private static volatile MaterialCache instance;
   private final Context appContext;
   public final PrefsCache2 prefs;
   /**
    * Start times from SystemClock.elapsedRealtime, keyed by event; the synchronized wrapper makes
    * each put and remove atomic.
    */
   private Map<EventInfo, Long> pendingLoads = Collections.synchronizedMap(new HashMap<>());

   private MaterialCache(Context context) {
      // Only the application context is kept, so the singleton does not hold a shorter-lived
      // context; a null argument falls back to AppRuntime.
      this.appContext = context == null ? AppRuntime.getAppContext() : context.getApplicationContext();
      this.prefs = new PrefsCache2(this.appContext, StringDecoder.decode(""));
   }

   /**
    * The context given on the first call decides the instance; contexts passed on later calls are
    * ignored.
    */
   public static MaterialCache getInstance(Context context) {
      if (instance == null) {
         synchronized (MaterialCache.class) {
            if (instance == null) {
               instance = new MaterialCache(context);
            }
         }
      }

      return instance;
   }

   private static File buildCacheFile(Context context, String dirName, String fileName) {
      return FileUtils.cacheFile(context, FeatureFlags2.isEnabled(), dirName, fileName);
   }

   /**
    * Builds a directory name from one of two encoded prefixes, chosen by flag, followed by the
    * type text and a decoded suffix.
    */
   private static String buildFileName(String type, boolean flag) {
      StringBuilder builder = new StringBuilder();
      String prefix;
      if (flag) {
         prefix = "AR1dCi0GEBlPXQk3Rw8WEBw0SVkEAFQ5";
      } else {
         prefix = "SA5ECh4qAAhYXQIGbhAbERYEdVsGC1kDLQ==";
      }

      builder.append(StringDecoder.decode(prefix));
      builder.append(type);
      builder.append(StringDecoder.decode(""));
      return builder.toString();
   }

   /**
    * Records the saved file with the disk cache; an IOException is only logged.
    */
   private static void registerFile(File file) {
      try {
         // lets the IOException the callee does not declare be caught
         if (false) {
            throw (IOException) null;
         }
         CacheManager.getInstance().getDiskCache().recordFile(file);
      } catch (IOException e) {
         StringDecoder.decode("");
         Logger2.logNotice(StringDecoder.decode("") + e.toString());
      }
   }

   /**
    * Removes the event's start time and reports the elapsed milliseconds; if no start time is
    * found, the duration is 0. An error message is extracted only for failures whose response
    * carries an error.
    */
   private void reportResult(boolean success, EventInfo event, long code, NetResponse response) {
      Long startTime = this.pendingLoads.remove(event);
      long duration = 0L;
      if (startTime != null) {
         duration = SystemClock.elapsedRealtime() - startTime;
      }

      String status = StringDecoder.decode(success ? "" : "");

      String errorMessage;
      if (!success && response != null && response.error != null) {
         errorMessage = response.error.getMessage();
      } else {
         errorMessage = null;
      }

      EventReporter3.sendStagedMap(this.appContext, event, StringDecoder.decode(""), status, AppReportUtils.buildReportParams(success, event, duration, code, errorMessage));
   }

   public final EventInfo loadEvent(String key) {
      // Example: an entry saved 2h59m ago is fresh, while one saved exactly 3h ago is not, because
      // the test is strictly below 10,800,000 ms.
      long savedTime = this.prefs.loadLong(key);
      boolean invalid = this.prefs.loadBoolean(key);
      boolean fresh;
      // cached entries stay valid for three hours
      if (System.currentTimeMillis() - savedTime < 10800000L) {
         fresh = true;
      } else {
         fresh = false;
      }

      if (fresh && !invalid) {
         try {
            String json = this.prefs.loadString(key);
            if (TextUtils.isEmpty(json)) {
               return null;
            }

            EventInfo event = ConfigParser.parseEvent(new JSONObject(json));
            // An event without config falls through to the final null, and any parse exception
            // also yields null.
            if (event != null && event.config != null) {
               SessionInfo config = event.config;
               // The key is passed as the type, so the directory searched is built from the key.
               if (TextUtils.isEmpty(this.getCachedPath(config.url, config.fileName, key))) {
                  return null;
               }

               return event;
            }
         } catch (Exception e) {
            return null;
         }
      }

      return null;
   }

   /**
    * Returns the absolute path only when the file exists as a regular file, and null for an empty
    * url or a missing file. An empty fileName falls back to the url digest, the same naming load
    * uses.
    */
   public final String getCachedPath(String url, String fileName, String type) {
      if (TextUtils.isEmpty(url)) {
         return null;
      } else {
         if (TextUtils.isEmpty(fileName)) {
            fileName = DigestUtils2.digestString(url);
         }

         // String.valueOf turns a null type into the text "null" instead of throwing.
         String dirName = buildFileName(String.valueOf(type), FeatureFlags2.isEnabled());
         File file = buildCacheFile(this.appContext, dirName, fileName);
         if (file != null && file.exists() && file.isFile()) {
            return file.getAbsolutePath();
         } else {
            return null;
         }
      }
   }

   /**
    * The slot is always saved. The event JSON is stored under the slot's codeId only when event is
    * non-null, and a failure while serializing or storing is swallowed.
    */
   public final void saveSlot(AdSlot slot, EventInfo event) {
      this.prefs.saveAdSlot(slot);
      if (event != null) {
         try {
            String key = slot.codeId;
            String json = event.toJson().toString();
            this.prefs.saveCookie(key, json);
         } catch (Throwable e) {
         }
      }

   }

   public final void load(final EventInfo event, final LoadCallback<Object> callback) {
      // The time is recorded before validation, so the invalid-input branch also finds and removes
      // an entry.
      this.pendingLoads.put(event, SystemClock.elapsedRealtime());
      if (event != null && event.config != null && !TextUtils.isEmpty(event.config.url)) {
         // Despite its name, deviceId holds the event's url, which serves as both the download
         // address and the digest source.
         String deviceId = event.config.url;
         String name = event.config.fileName;
         final String fileName = TextUtils.isEmpty(name) ? DigestUtils2.digestString(deviceId) : name;

         int typeKey = AppReportUtils.getTypeKey(event.key);
         String dirName = buildFileName(String.valueOf(typeKey), FeatureFlags2.isEnabled());
         StringDecoder.decode("");
         Logger2.logNotice(StringDecoder.decode("") + typeKey + StringDecoder.decode("") + dirName);
         // The target file is resolved once and shared by the callbacks below.
         final File targetFile = buildCacheFile(this.appContext, dirName, fileName);
         ClientProvider.getClient(this.appContext).download(deviceId, new FileDownloader.DownloadTarget() {
            @Override
            public final File findCachedFile() {
               try {
                  // lets the IOException the callee does not declare be caught
                  if (false) {
                     throw (IOException) null;
                  }
                  File parentFile = targetFile.getParentFile();
                  if (parentFile != null && parentFile.exists()) {
                     return CacheManager.getInstance().getDiskCache().fileFor(fileName, parentFile);
                  }
               } catch (IOException e) {
                  StringDecoder.decode("");
                  Logger2.logNotice(StringDecoder.decode("") + e.toString());
               }
               return null;
            }

            @Override
            public final void onProgress(long current, long total) {
            }

            @Override
            public final void onSuccess(NetResponse<File> response) {
               boolean success;
               long code;
               // Success requires a response with a result and reports code 0. Otherwise the code
               // is -3 for a null response, or the response's serverTime.
               if (response != null && response.result != null) {
                  if (callback != null) {
                     callback.onLoaded(true);
                  }

                  code = 0L;
                  success = true;
               } else {
                  if (callback != null) {
                     callback.onLoaded(false);
                  }

                  code = response == null ? -3L : response.serverTime;
                  success = false;
               }

               MaterialCache.this.reportResult(success, event, code, response);
            }

            @Override
            public final void onFileSaved(File file) {
               if (file != null) {
                  registerFile(file);
               }
            }

            @Override
            public final File getTargetFile() {
               return targetFile;
            }

            @Override
            public final void onError(NetResponse<File> response) {
               if (callback != null) {
                  callback.onLoaded(false);
               }

               long code;
               // A null response reports -2; otherwise the response's serverTime is used, and the
               // callback always gets false.
               if (response == null) {
                  code = -2L;
               } else {
                  code = response.serverTime;
               }

               MaterialCache.this.reportResult(false, event, code, response);
            }
         });
      } else {
         // A missing event, config or url skips the download; the callback gets false and the
         // report uses code -1 with no response.
         if (callback != null) {
            callback.onLoaded(false);
         }
         this.reportResult(false, event, -1L, null);
      }

   }

   interface LoadCallback<T> {
      void onLoaded(boolean loaded);
   }
}
