package com.renratec.download;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.tea.crash.c;
import com.bytedance.tea.crash.upload.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrReporter {
   static volatile boolean enabled = true;
   public volatile boolean running = false;
   public FileWatcher fileWatcher;
   public ConfigFileWatcher uploader;
   private volatile long lastReportTime;
   private final Context context;
   private final SharedPreferences prefs;

   public AnrReporter(Context context) {
      if (context != null && context instanceof Application) {
         this.context = context;
         this.prefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
         this.lastReportTime = this.prefs.getLong(StringDecoder.decode(""), 0L);
         StallMonitor.start();
      } else {
         throw new IllegalArgumentException(StringDecoder.decode(""));
      }
   }

   // Reads lines up to the next blank line or the end of the stream.
   private static String readBlock(BufferedReader reader) throws IOException {
      StringBuilder builder = new StringBuilder();

      while(true) {
         String line = reader.readLine();
         if (line != null && line.trim().length() > 0) {
            builder.append(line).append("\n");
         } else {
            return builder.toString();
         }
      }
   }

   // Parses a trace file and returns the matching thread's stack for this process, or null.
   private JSONObject parseAnrFile(String path, int pid, String packageName) {
      if (TextUtils.isEmpty(path)) {
         return null;
      }
      File file = new File(path);
      if (!file.exists() || !file.canRead()) {
         return null;
      }
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new FileReader(file));
         Pattern pidPattern = Pattern.compile(StringDecoder.decode(""));
         Pattern endPattern = Pattern.compile(StringDecoder.decode(""));
         Pattern processPattern = Pattern.compile(StringDecoder.decode(""));
         Pattern threadPattern = Pattern.compile(StringDecoder.decode(""));
         SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
         Object[] pidLine = readMatchingLine(reader, pidPattern);
         if (pidLine == null) {
            return null;
         }
         long filePid = Long.parseLong(pidLine[1].toString().split(StringDecoder.decode(""))[2]);
         long time = format.parse(pidLine[1].toString().split(StringDecoder.decode(""))[4]
               + " " + pidLine[1].toString().split(StringDecoder.decode(""))[5]).getTime();
         Object[] processLine = readMatchingLine(reader, processPattern);
         if (processLine == null) {
            return null;
         }
         String processName = processLine[1].toString().split(StringDecoder.decode(""))[2];
         if (filePid != pid || !processName.equalsIgnoreCase(packageName)) {
            return null;
         }
         // Skip files already reported within 20 seconds of the last report.
         if (this.lastReportTime != 0L && Math.abs(this.lastReportTime - time) < 20000L) {
            return null;
         }
         this.lastReportTime = time;
         if (this.prefs != null) {
            this.prefs.edit().putLong(StringDecoder.decode(""), this.lastReportTime).apply();
         }

         JSONObject result = new JSONObject();
         result.put(StringDecoder.decode(""), time);
         boolean found = false;
         while(true) {
            Object[] line = readMatchingLine(reader, endPattern, threadPattern);
            if (line == null || line[0] != threadPattern) {
               break;
            }
            String threadName = "";
            Matcher nameMatcher = Pattern.compile(StringDecoder.decode("")).matcher(line[1].toString());
            if (nameMatcher.find()) {
               threadName = nameMatcher.group().substring(1, nameMatcher.group().length() - 1);
            }
            Matcher tidMatcher = Pattern.compile(StringDecoder.decode("")).matcher(line[1].toString());
            int tid;
            if (tidMatcher.find()) {
               String group = tidMatcher.group();
               tid = Integer.parseInt(group.substring(group.indexOf(StringDecoder.decode("")) + 1));
            } else {
               tid = -1;
            }
            String stack = readBlock(reader);
            if (tid != -1 && !TextUtils.isEmpty(threadName) && !TextUtils.isEmpty(stack) && threadName.equalsIgnoreCase(StringDecoder.decode(""))) {
               result.put(StringDecoder.decode(""), stack);
               found = true;
               break;
            }
         }

         if (!found) {
            return null;
         }
         result.put(StringDecoder.decode(""), 1);
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         IoUtils.closeQuietly(reader);
      }
   }

   private static void touchCrashTypes() {
      for (Object entry : SdkGlobals.getRegistry().entries) {
         c crashType = c.ށ;
      }
   }

   // Returns {matching pattern, line} for the first line matching any pattern, or null.
   private static Object[] readMatchingLine(BufferedReader reader, Pattern... patterns) {
      if (patterns.length <= 0) {
         return null;
      }
      try {
         while(true) {
            String line = reader.readLine();
            if (line == null) {
               return null;
            }
            for (Pattern pattern : patterns) {
               if (pattern.matcher(line).matches()) {
                  return new Object[]{pattern, line};
               }
            }
         }
      } catch (Throwable e) {
      }
      return null;
   }

   final boolean report(int code, String anrFilePath, int retryCount) {
      JSONArray samples = StallMonitor.getSamplesJson();
      long uptime = SystemClock.uptimeMillis();
      JSONObject status = StallMonitor.getStatusJson();
      JSONArray recentSamples = StallMonitor.getMessagesJson(uptime);
      JSONObject mainThreadInfo = null;

      try {
         StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
         JSONObject info = new JSONObject();
         info.put(StringDecoder.decode(""), 1);
         info.put(StringDecoder.decode(""), ThrowableFormatter.formatStackTrace(stackTrace));
         mainThreadInfo = info;
      } catch (JSONException e) {
         e.printStackTrace();
      }

      ActivityManager.ProcessErrorStateInfo errorInfo = ProcessUtils3.findErrorStateInfo(this.context, retryCount);
      String errorText = null;
      if (errorInfo != null && android.os.Process.myPid() == errorInfo.pid) {
         String header = StringDecoder.decode("");
         String condition = StringDecoder.decode("") + errorInfo.condition + "\n";
         String processName = StringDecoder.decode("") + errorInfo.processName + "\n";
         String pid = StringDecoder.decode("") + errorInfo.pid + "\n";
         String uid = StringDecoder.decode("") + errorInfo.uid + "\n";
         String tag = StringDecoder.decode("") + errorInfo.tag + "\n";
         String shortMsg = StringDecoder.decode("") + errorInfo.shortMsg + "\n";
         String longMsg = StringDecoder.decode("") + errorInfo.longMsg + "\n";
         errorText = header + condition + processName + pid + uid + tag + shortMsg + longMsg
               + StringDecoder.decode("");
      }

      if (TextUtils.isEmpty(errorText)) {
         return false;
      }

      JSONObject anrInfo = mainThreadInfo;
      if (code == 200) {
         JSONObject parsed = this.parseAnrFile(anrFilePath, android.os.Process.myPid(), this.context.getPackageName());
         if (parsed != null && parsed.length() > 0) {
            anrInfo = parsed;
         }
      }

      if (anrInfo != null && anrInfo.length() > 0) {
         try {
            anrInfo.put(StringDecoder.decode(""), android.os.Process.myPid());
            anrInfo.put(StringDecoder.decode(""), this.context.getPackageName());
            anrInfo.put(StringDecoder.decode(""), 0);
            JsonReportBuilder builder = new JsonReportBuilder(new JSONObject());
            builder.put(StringDecoder.decode(""), anrInfo.toString());
            builder.put(StringDecoder.decode(""), Integer.valueOf(1));
            builder.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
            builder.put(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.put(StringDecoder.decode(""), samples);
            builder.put(StringDecoder.decode(""), status);
            builder.put(StringDecoder.decode(""), recentSamples);
            builder.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
            builder.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
            builder.put(StringDecoder.decode(""), errorText);
            builder.put(StringDecoder.decode(""), ThrowableFormatter.dumpThreads((String)null));
            JsonReportBuilder processed = DataProcessorManager.getInstance().process(c.ށ, builder);
            FileUtils2.appendLog(this.context, c.ށ.j, null);
            CrashLogUploader crashLogUploader = CrashLogUploader.getInstance();
            JSONObject reportJson = processed.getJson();
            if (reportJson != null && reportJson.length() > 0) {
               try {
                  String url = b.ހ();
                  String recordPath = FileUtils2.saveRecord(StorageDirs.getTempDir(crashLogUploader.context), String.format(StringDecoder.decode(""), String.valueOf(System.nanoTime())), url, reportJson, b.ؠ());
                  reportJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                  if (b.ؠ(url, reportJson.toString()).֏()) {
                     FileUtils2.deleteFile(recordPath);
                  }
               } catch (Throwable e) {
                  // Upload failures are ignored; the record stays on disk.
               }
            }

            touchCrashTypes();
         } catch (Throwable e) {
            DebugLog2.logIfDebugTrace();
         }
      }

      return true;
   }
}
