/*
 * Installs or opens downloaded APK files, and derives download folders, file names and readable
 * sizes for the download code. The main path starts at install, which checks a download's record
 * and saved file, then either hands off to an external installer or calls openDownloadedApp.
 * openDownloadedApp reads the archive's package info and tells the listener and callback about it.
 * It then builds a launch intent for an app already installed at the same or a newer version, or
 * an install intent whose URI comes from resolveUri. verifyPackage and isPackageReady compare a
 * downloaded or remembered package with the installed one. The only mutable field is the cached
 * notification channel; all other settings come from ConfigStore and AppConfig.
 */
package com.renratec.download;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApkInstaller {
 /**
  * Assigned before the channel is registered, so once construction succeeds, later calls skip both
  * construction and registration.
  */
 private static NotificationChannel channel;

 /**
  * Flags for every PackageManager lookup in this class; 0x00004000 is added only while
  * notificationEnabled is set, otherwise the result is 0.
  */
 public static int getFlags() {
  int flags = 0;
  if (ConfigStore.getInstance().notificationEnabled) {
   flags |= 0x00004000;
  }
  return flags;
 }

 /**
  * Maps a download status to a result code: 0→0, -2→2, 1→4, in-progress→1, stopped→3, anything
  * else→0. The exact-value checks run first, so status 1 returns 4 even if isInProgressCode(1) is
  * true.
  */
 public static int toResultCode(int status) {
  if (status == 0) return 0;
  if (status == -2) return 2;
  if (status == 1) return 4;
  if (StatusCodes.isInProgressCode(status)) return 1;
  if (StatusCodes.isStoppedCode(status)) return 3;
  return 0;
 }

 /**
  * Returns 2 when the record is missing, its redirectUrl doesn't match, the path or name is empty,
  * or the file is absent. Otherwise a per-download config int equal to 1 routes to the external
  * installer, and any other value calls openDownloadedApp, which repeats the same checks.
  */
 public static int install(Context context, int downloadId, boolean isForeground) {
  DownloadFacade2.getInstance(context);
  DownloadInfo info = DownloadFacade2.getDownloadInfo(downloadId);
  if (info == null || !StringDecoder.decode("").equals(info.redirectUrl)
          || TextUtils.isEmpty(info.savePath) || TextUtils.isEmpty(info.fileName)) {
   return 2;
  }
  File file = new File(info.savePath, info.fileName);
  if (!file.exists()) {
   return 2;
  }
  boolean useExternal = AppConfig.getConfig(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
  if (useExternal) {
   return DownloadEngine.ExternalInstaller.getInstance().install(context, downloadId, isForeground);
  }
  return openDownloadedApp(context, downloadId, isForeground);
 }

 /**
  * A non-null resolver takes precedence; the configured provider is consulted only when no
  * resolver is given. Exceptions from either are swallowed and leave uri null, which triggers the
  * fallback below. The result is null only if the fallback also throws.
  */
 static Uri resolveUri(UriResolver resolver, Context context, String authority, File file) {
  Uri uri = null;

  if (resolver != null) {
   try {
    uri = resolver.resolve(authority, file.getAbsolutePath());
   } catch (Throwable ignored) {

   }
  } else {
   UriProvider provider = ConfigStore.getInstance().extraListener;
   if (provider != null) {
    try {
     file.getAbsolutePath();
     uri = provider.getUri();
    } catch (Throwable ignored) {

    }
   }
  }
  // No URI from the resolvers: fall back to a FileProvider or plain file URI
  if (uri == null) {
   try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(authority)) {
     uri = FileProvider.getUriForFile(context, authority, file);
    } else {
     uri = Uri.fromFile(file);
    }
   } catch (Throwable e) {
    e.printStackTrace();
   }
  }
  return uri;
 }

 /**
  * Units are tried from largest to smallest, and the first size not exceeding bytes wins. Example:
  * 1536 is below tb, gb and mb but at least kb, so 1536/1024 = 1.5 is formatted and followed by
  * units[3]. Values from 1 to 1023 match size 1 and are not divided.
  */
 public static String formatSize(long bytes) {
  final long kb = 1024;
  final long mb = kb * 1024;
  final long gb = mb * 1024;
  final long tb = gb * 1024;
  final String[] units = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
  // Parallel to units: units[i] labels sizes[i].
  final long[] sizes = {tb, gb, mb, kb, 1};

  // Zero and negative sizes skip the loop and return fixed text with the smallest unit.
  if (bytes < 1) return StringDecoder.decode("") + units[4];
  for (int i = 0; i < sizes.length; i++) {
   if (bytes >= sizes[i]) {
    double value = (double) bytes;
    if (sizes[i] > 1) value = value / (double) sizes[i];
    java.text.DecimalFormat format = new java.text.DecimalFormat(StringDecoder.decode(""));
    return format.format(value) + " " + units[i];
   }
  }
  // Reached only if no size matched, which the size 1 entry prevents for any bytes of at least 1.
  return null;
 }

 public static String getDownloadDir(Context context) {
  return getDownloadDir(context, null, null);
 }

 /**
  * Uses the configured directory if it exists and is a directory, otherwise the storage directory,
  * creating it if needed. Throws IllegalStateException when no directory is found, the path is not
  * a directory, or mkdirs fails. With a config, a JSON override can add a sub-path: fileName is
  * appended to the override when it lacks the marker text, or formatted into it when it has it.
  * The one-argument overload passes a null config, so its null fileName never reaches the override
  * branch.
  */
 public static String getDownloadDir(Context context, String fileName, AppConfig config) {
  if (context == null) return "";
  File dir = ConfigStore.getInstance().getDownloadDir();
  if (dir == null || !dir.exists() || !dir.isDirectory()) {
   dir = getStorageDir(context);
  }
  if (dir == null) {
   throw new IllegalStateException(StringDecoder.decode(""));
  }
  if (dir.exists()) {
   if (!dir.isDirectory()) {
    throw new IllegalStateException(dir.getAbsolutePath() + StringDecoder.decode(""));
   }
  } else if (!dir.mkdirs()) {
   throw new IllegalStateException(StringDecoder.decode("") + dir.getAbsolutePath());
  }
  String path = dir.getAbsolutePath();
  if (config != null) {
   JSONObject json = config.getJsonObject(StringDecoder.decode(""));
   if (json != null) {
    String override = json.optString(StringDecoder.decode(""));
    if (!TextUtils.isEmpty(override)) {
     String subPath;
     if (!override.contains(StringDecoder.decode(""))) {
      subPath = override + fileName;
     } else {
      try {
       subPath = String.format(override, fileName);
      } catch (Throwable ignored) {
       // A bad format pattern keeps the raw override rather than failing the whole path.
       subPath = override;
      }
     }
     // Keeps the last 255 characters so the end of the sub-path survives. Example: a 300-character
     // sub-path becomes substring(45).
     if (subPath.length() > 255) {
      subPath = subPath.substring(subPath.length() - 255);
     }
     path = path + File.separator + subPath;
    }
   }
  }
  return path;
 }

 /**
  * An empty url yields "". With useOriginalName, the given fileName wins, then the URL's last path
  * segment, then a default name. Without it, the URL segment wins, then fileName, then the
  * default. A suffix is appended only when targetUrl matches the target package and the name
  * doesn't already end with it.
  */
 public static String buildFileName(String url, String fileName, String targetUrl, boolean useOriginalName) {
  if (TextUtils.isEmpty(url)) return "";
  Uri uri = Uri.parse(url);
  String result;
  if (useOriginalName) {
   if (TextUtils.isEmpty(fileName)) {
    if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
     result = uri.getLastPathSegment();
    } else {
     result = StringDecoder.decode("");
    }
   } else {
    result = fileName;
   }
  } else if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
   result = uri.getLastPathSegment();
  } else if (!TextUtils.isEmpty(fileName)) {
   result = fileName;
  } else {
   result = StringDecoder.decode("");
  }
  if (isTargetPackage(targetUrl) && !result.endsWith(StringDecoder.decode(""))) {
   result += StringDecoder.decode("");
  }
  return result;
 }

 /**
  * Succeeds only if every check passes, in this order: the per-download config int (default 1) is
  * not 1, either vendor flag is set, and the permission check passes. After that, startService
  * must not throw. Every failure returns false, so the caller falls back to the normal install
  * intent.
  */
 private static boolean launchInstallService(Context context, int setting, File file) {
  TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
  AppConfig config = AppConfig.getConfig(setting);
  if (config.getInt(StringDecoder.decode(""), 1) == 1) {
   TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
   return false;
  }
  // Empty branch: the method continues only when at least one vendor flag is set.
  if (RomDetector2.isVendorFlagA() || RomDetector2.isVendorFlagB()) {
  } else {
   TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
   return false;
  }
  if (DeviceSecurityUtils.checkPermission(context, StringDecoder.decode(""), StringDecoder.decode(""))) {
   TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
   Intent intent = new Intent();
   intent.setComponent(new ComponentName(StringDecoder.decode(""),
           StringDecoder.decode("")));
   Bundle params = new Bundle();
   params.putInt(StringDecoder.decode(""), 0);
   params.putInt(StringDecoder.decode(""), 256);
   params.putString(StringDecoder.decode(""), file.getPath());
   params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
   intent.putExtras(params);
   try {
    context.startService(intent);
    TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
    return true;
   } catch (Exception e) {
    TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
    e.printStackTrace();
   }
  } else {
   TraceLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
  }
  return false;
 }

 /**
  * True only when the same package is installed at a versionCode at least as high as the
  * archive's. Example: archive 5 with installed 7 gives true; archive 8 with installed 7 gives
  * false. A null info or an uninstalled package gives false.
  */
 private static boolean isVersionSatisfied(Context context, PackageInfo info) {
  if (info == null) return false;
  String packageName = info.packageName;
  int versionCode = info.versionCode;
  PackageInfo installed = null;
  try {
   installed = context.getPackageManager().getPackageInfo(packageName, ApkInstaller.getFlags());
  } catch (PackageManager.NameNotFoundException e) {
  }
  if (installed == null) return false;
  return versionCode <= installed.versionCode;
 }

 /**
  * If the file still exists, the archive's package must equal expectedPackage and its versionCode
  * must exactly equal the installed one, which is stricter than isVersionSatisfied. If the file is
  * gone, the package and version stored in the bundle by openDownloadedApp are compared instead,
  * and only when a config boolean enables this. Any exception, including one from a null info,
  * returns false.
  */
 private static boolean verifyPackage(Context context, DownloadInfo info, String expectedPackage) {
  if (context == null) return false;
  try {
   File file = new File(info.savePath, info.fileName);
   if (file.exists()) {
    PackageManager pm = context.getPackageManager();
    StringDecoder.decode("");
    StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
    sb.append(info.fileName).append(StringDecoder.decode("")).append(file.length()).append(StringDecoder.decode("")).append(info.baseUrl);
    PackageInfo pkgInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), getFlags());
    if (pkgInfo != null && pkgInfo.packageName.equals(expectedPackage)) {
     int newVersion = pkgInfo.versionCode;
     PackageInfo installed = null;
     boolean verified = false;
     try {
      installed = context.getPackageManager().getPackageInfo(expectedPackage, getFlags());
     } catch (PackageManager.NameNotFoundException e) {
     }
     if (installed != null && newVersion == installed.versionCode) {
      verified = true;
     }
     return verified;
    }
    return false;
   } else {
    AppConfig config = AppConfig.getConfig(info.getDownloadId());
    if (!config.getBoolean(StringDecoder.decode(""), false)) return false;
    String storedPackage = info.getBundle().getString(StringDecoder.decode(""));
    int storedVersion = info.getBundle().getInt(StringDecoder.decode(""));
    if (storedPackage == null || TextUtils.isEmpty(storedPackage)) {
     return false;
    } else if (!storedPackage.equals(expectedPackage)) {
     return false;
    } else {
     PackageInfo installed = null;
     try {
      installed = context.getPackageManager().getPackageInfo(expectedPackage, ApkInstaller.getFlags());
     } catch (PackageManager.NameNotFoundException e) {
     }
     return installed != null && storedVersion == installed.versionCode;
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
   return false;
  }
 }

 /**
  * Returns whether the APK at dir/fileName is already installed at the same or a higher version.
  * With feature flag 0x10000000 on API 21–25, the file is parsed by ApkParser. If that throws,
  * pkgInfo stays null and the result is false. Otherwise the file is hashed, a summary is logged,
  * and PackageManager parses the archive. Any Throwable returns false.
  */
 public static boolean installPackage(Context context, String dir, String fileName, String packageTag) {
  if (context == null || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) return false;
  try {
   final File apkFile = new File(dir, fileName);
   if (!apkFile.exists()) return false;
   StringDecoder.decode("");
   StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
   sb.append(apkFile.getPath()).append(StringDecoder.decode("")).append(apkFile.length());
   PackageInfo pkgInfo = null;
   if (FeatureFlags.isEnabled(0x10000000) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
    try {
     StringDecoder.decode("");
     reportLog(StringDecoder.decode(""));
     pkgInfo = ApkParser.parse(apkFile);
     StringDecoder.decode("");
     reportLog(StringDecoder.decode("") + pkgInfo.packageName + StringDecoder.decode("") + pkgInfo.versionCode);
    } catch (final RuntimeException e) {
     // The failure report, including a hash of the whole file, runs on the background executor so
     // the caller doesn't wait for the file read.
     SdkContext.getBackgroundExecutor().execute(new Runnable() {
      @Override
      public void run() {
       try {
        String hash = DigestUtils2.digestFile(apkFile);
        StringBuilder info = new StringBuilder();
        info.append(StringDecoder.decode(""));
        info.append(StringDecoder.decode(""));
        info.append(e.getMessage()).append("\n");
        info.append(StringDecoder.decode("")).append(dir).append("\n");
        info.append(StringDecoder.decode("")).append(fileName).append("\n");
        info.append(StringDecoder.decode("")).append(packageTag).append("\n");
        info.append(StringDecoder.decode("")).append(apkFile.length());
        StringDecoder.decode("");
        if (!TextUtils.isEmpty(hash)) {
         info.append(StringDecoder.decode("")).append(hash).append("\n");
         StringDecoder.decode("");
        }
        reportLog(info.toString());
       } catch (Throwable ex) {
        StringDecoder.decode("");
        reportLog(ex.getMessage());
       }
      }
     });
    }
   } else {
    // In this branch the digest is computed on the calling thread before parsing.
    String hash = DigestUtils2.digestFile(apkFile);
    String summary = StringDecoder.decode("") + packageTag + StringDecoder.decode("") + hash + StringDecoder.decode("") + apkFile.getPath() + StringDecoder.decode("") + apkFile.length() + "\n";
    StringDecoder.decode("");
    reportLog(summary);
    pkgInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), ApkInstaller.getFlags());
   }
   return isVersionSatisfied(context, pkgInfo);
  } catch (Throwable e) {
   e.printStackTrace();
  }
  return false;
 }

 /**
  * info must be non-null because it is dereferenced unchecked. A tempPath equal to packageName
  * counts as ready at once; otherwise the installed app is checked through verifyPackage.
  */
 public static boolean isPackageReady(DownloadInfo info, String packageName) {
  if (TextUtils.isEmpty(packageName)) return false;
  if (!TextUtils.isEmpty(info.tempPath) && packageName.equals(info.tempPath)) {
   return true;
  } else if (!TextUtils.isEmpty(info.fileName) && verifyPackage(SdkContext.getContext(), info, packageName)) {
   return true;
  }
  return false;
 }

 /**
  * Reads one boolean key; empty or malformed JSON, or a missing key, returns false.
  */
 public static boolean hasForceFlag(String json) {
  if (TextUtils.isEmpty(json)) return false;
  try {
   JSONObject obj = new JSONObject(json);
   return obj.optBoolean(StringDecoder.decode(""), false);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return false;
 }

 /**
  * Returns 2 for an invalid record or file, a paused listener, or an install that was handled
  * without an intent. Returns 1 when the install service, UnknownSourceInstaller or startActivity
  * takes over. Returns 0 when no intent results or startActivity throws.
  */
 public static int openDownloadedApp(Context context, int downloadId, boolean showPrompt) {
  File file;
  DownloadFacade2.getInstance(context);
  DownloadInfo info = DownloadFacade2.getDownloadInfo(downloadId);
  if (info == null || !StringDecoder.decode("").equals(info.redirectUrl)
          || TextUtils.isEmpty(info.savePath) || TextUtils.isEmpty(info.fileName)) {
   return 2;
  } else {
   file = new File(info.savePath, info.fileName);
   if (!file.exists()) return 2;
  }
  // For files under the data directory, a command on the absolute path runs to completion before
  // the archive is read. Failures are only printed, and the process is always destroyed.
  if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
   Process process = null;
   try {
    String command = StringDecoder.decode("") + file.getAbsolutePath();
    process = Runtime.getRuntime().exec(command);
    process.waitFor();
   } catch (Throwable e) {
    e.printStackTrace();
   } finally {
    if (process != null) process.destroy();
   }
  }

  PackageManager pm = context.getPackageManager();
  PackageInfo pkgInfo = null;
  try {
   pkgInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), getFlags());
  } catch (Exception ignored) {
  }
  boolean bannedOrDeferred = false;
  // The listener and callback are told only when the archive parsed and its package differs from
  // tempPath. A paused listener stops the install with result 2.
  if (pkgInfo != null && !pkgInfo.packageName.equals(info.tempPath)) {
   DownloadListener3 listener = ConfigStore.getInstance().taskStore;
   if (listener != null) {
    listener.notifyPackage(info.getDownloadId(), pkgInfo.packageName);
    if (listener.isPaused()) bannedOrDeferred = true;
   }
   if (!bannedOrDeferred) {
    DownloadFacade2.getInstance(context);
    DownloadCallback cb = DownloadFacade2.getDownloadConfig(info.getDownloadId());
    if (cb != null) {
     cb.onEvent(8, info, pkgInfo.packageName, "");
     ConfigStore.getInstance();
    }
   }
  }
  if (bannedOrDeferred) return 2;
  // Remembers package and version so verifyPackage can still check the install after the file is
  // deleted.
  if (pkgInfo != null && AppConfig.getConfig(info.getDownloadId()).getBoolean(StringDecoder.decode(""), false)) {
   info.getBundle().putString(StringDecoder.decode(""), pkgInfo.packageName);
   info.getBundle().putInt(StringDecoder.decode(""), pkgInfo.versionCode);
  }
  Intent launchIntent = null;
  // Records whether the listener or callback claimed the install; when a callback exists, its
  // answer replaces the listener's.
  int[] handledHolder = new int[1];
  // isVersionSatisfied is false for a null pkgInfo, so pkgInfo is non-null inside this branch. An
  // app already at the same or a newer version is opened, not reinstalled.
  if (isVersionSatisfied(context, pkgInfo)) {
   String packageName = pkgInfo.packageName;
   launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
  } else {
   // The install service is tried only without a prompt; on success, a bundle flag is set and no
   // activity is started.
   if (!showPrompt && launchInstallService(context, downloadId, file)) {
    info.getBundle().putBoolean(StringDecoder.decode(""), true);
    return 1;
   }
   DownloadFacade2.getInstance(context);
   UriResolver resolver = DownloadFacade2.getDownloadStatistics(info.getDownloadId());
   String authority = ConfigStore.getInstance().downloadDirPath;
   info.getDownloadId();
   Uri uri = resolveUri(resolver, context, authority, file);
   if (uri != null) {
    Intent ci = new Intent(StringDecoder.decode(""));
    // On API 24 and later, the receiving installer needs read permission on the content URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
     ci.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    ci.setDataAndType(uri, StringDecoder.decode(""));
    boolean handled = false;
    DownloadListener3 l = ConfigStore.getInstance().taskStore;
    if (l != null) {
     info.getDownloadId();
     handled = l.isHandled();
    }
    DownloadFacade2.getInstance(context);
    DownloadCallback callback = DownloadFacade2.getDownloadConfig(info.getDownloadId());
    if (callback != null) {
     handled = callback.handleInstall(showPrompt);
    }
    handledHolder[0] = handled ? 1 : 0;
    if (!handled) {
     launchIntent = ci;
    }
   }
  }
  // A null intent means no launch intent existed, no URI could be built, or the install was
  // handled elsewhere; only the handled case returns 2.
  if (launchIntent == null) {
   return handledHolder[0] == 1 ? 2 : 0;
  }
  // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
  launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

  // When UnknownSourceInstaller reports true, it has taken over the intent and the direct start is
  // skipped.
  if (handledHolder[0] == 0 && UnknownSourceInstaller.processDownloadConfig(context, info, launchIntent, showPrompt)) {
   return 1;
  }

  try {
   context.startActivity(launchIntent);
   return 1;
  } catch (Throwable e) {
   return 0;
  }
 }

 /**
  * Returns false on API 20 and below, for a null context, or when any resource lookup throws.
  * Otherwise it compares a color resource with the style's first requested attribute, read with
  * default 0. The TypedArray is recycled in finally on every path.
  */
 public static boolean isDefaultThemeColor(Context context) {
  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) return false;
  if (context == null) return false;

  int baseline;
  int actual;
  TypedArray ta = null;
  try {
   int baselineId = ResourceIds2.getAnotherResourceId(StringDecoder.decode(""));
   baseline = context.getResources().getColor(baselineId);
   int[] attrs = new int[]{
           ResourceIds2.getResourceIdOfTypeInPackage(StringDecoder.decode(""), StringDecoder.decode("")),
           ResourceIds2.getResourceIdOfTypeInPackage(StringDecoder.decode(""), StringDecoder.decode(""))
   };
   int styleId = ResourceIds2.getResourceIdOfType(StringDecoder.decode(""));
   ta = context.obtainStyledAttributes(styleId, attrs);
   actual = ta.getColor(0, 0);
  } catch (Throwable t) {
   return false;
  } finally {
   try {
    if (ta != null) ta.recycle();
   } catch (Throwable ignore) {
   }
  }
  return baseline == actual;
 }

 /**
  * True when the first key is true, or when the second key is present and false. Example: {} gives
  * false because the second key defaults to true.
  */
 public static boolean shouldSkipInstall(String json) {
  if (TextUtils.isEmpty(json)) return false;
  try {
   JSONObject obj = new JSONObject(json);

   if (obj.optBoolean(StringDecoder.decode(""), false)) {
    return true;
   } else {
    return !obj.optBoolean(StringDecoder.decode(""), true);
   }
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return false;
 }

 /**
  * Returns the channel id even when creation fails. The channel uses default importance, no sound
  * and no badge. TargetApi only silences lint, so callers must ensure API 26 or later at runtime.
  */
 @TargetApi(26)
 public static String createNotificationChannel2(Context context) {
  String channelName = StringDecoder.decode("");
  try {
   if (channel == null) {
    channel = new NotificationChannel(channelName, StringDecoder.decode(""), NotificationManager.IMPORTANCE_DEFAULT);
    channel.setSound(null, null);
    channel.setShowBadge(false);
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
    notificationManager.createNotificationChannel(channel);
   }
  } catch (Throwable e) {
   e.printStackTrace();
  }
  return channelName;
 }

 /**
  * Missing key, empty input or malformed JSON all leave the result false.
  */
 public static boolean parseSilentFlag(String json) {
  boolean silent = false;
  if (TextUtils.isEmpty(json)) return silent;
  try {
   JSONObject obj = new JSONObject(json);
   silent = obj.optBoolean(StringDecoder.decode(""), false);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return silent;
 }

 /**
  * Uses the public Downloads directory when the external storage state matches the expected value,
  * otherwise the app's internal files directory. Errors while reading the state fall back to
  * internal storage.
  */
 private static File getStorageDir(Context context) {
  Context appContext = context.getApplicationContext();
  String state;
  File dir;
  try {
   state = Environment.getExternalStorageState();
  } catch (NullPointerException | IncompatibleClassChangeError e) {
   state = "";
  }
  if (StringDecoder.decode("").equals(state)) {
   dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
  } else {
   dir = appContext.getFilesDir();
  }
  return dir;
 }

 public static boolean isTargetPackage(String packageName) {
  return !TextUtils.isEmpty(packageName) && packageName.equals(StringDecoder.decode(""));
 }

 /**
  * Does nothing when no marker is set.
  */
 private static void reportLog(String message) {
  if (SdkContext.getMarker() == null) {
   return;
  }
  org.json.JSONObject data = new org.json.JSONObject();
  try {
   data.put(StringDecoder.decode(""), message);
  } catch (org.json.JSONException ignored) {}
 }
}
