package com.renratec.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnknownSourceInstaller {

  private static UnknownSourceInstaller.InstallResultCallback callback;

  private static final HashMap<String, AppInfoLoader.AppInfo> sourceCache = new HashMap();

  private static ResumeWatcher pendingWatcher;

  public static int checkConfig(AppConfig appConfig) {
    JSONObject json =
        appConfig.getJsonObject(
            StringDecoder.decode(""));
    if (json == null
        || TextUtils.isEmpty(
            json.optString(
                StringDecoder.decode("")))) return 5;
    int status = -1;
    boolean enable =
        AppConfig.getEmpty()
            .getBoolean(
                StringDecoder.decode(""),
                false);
    if (!enable) {
      enable =
          appConfig.getBoolean(
              StringDecoder.decode(""),
              false);
      if (!enable) return 4;
      String key =
          StringDecoder.decode("");
      AppConfig.clearOverride(key);
    }

    JSONArray jsonArray =
        appConfig.getJsonArray(StringDecoder.decode(""));
    if (jsonArray != null) {
      int size = jsonArray.length();
      for (int i = 0; i < size; ++i) {
        JSONObject tmp = jsonArray.optJSONObject(i);
        if (tmp != null && matchesRom(tmp)) {
          String type =
              tmp.optString(StringDecoder.decode(""));

          if (StringDecoder.decode("")
                  .equals(type)
              || StringDecoder.decode(
                      "")
                  .equals(type)) {

            ConfigEntry result = buildResult(tmp);
            status = result.status;
            if (result.status == 0) return 0;
          }
        }
      }
    }

    return status;
  }

  public static AppInfoLoader.AppInfo findSource(String sources) {
    if (TextUtils.isEmpty(sources)) {
      return null;
    }

    try {
      String[] pkgNames =
          sources.split(StringDecoder.decode(""));
      if (pkgNames != null && pkgNames.length > 0) {
        int len = pkgNames.length;

        for (int i = 0; i < len; ++i) {
          String s = pkgNames[i];
          if (!TextUtils.isEmpty(s)) {

            AppInfoLoader.AppInfo source = lookupSource(s);
            if (source != null) {
              return source;
            }
          }
        }
      }
    } catch (Throwable e) {
    }

    return null;
  }

  private static String describeError(Throwable e) {
    String errMsg = e.toString();
    if (errMsg.length() > 800) {
      errMsg = errMsg.substring(0, 500);
    }

    return errMsg;
  }

  private static void startWatching(
      Context ctx,
      Intent install,
      JSONObject jsonObject,
      UnknownSourceInstaller.ContextCheck installevent) {
    if (pendingWatcher != null) {
      ActivityTracker.getInstance().removeListener(pendingWatcher);
      pendingWatcher = null;
    }
    pendingWatcher =
        new UnknownSourceInstaller.ResumeWatcher(
            ctx, install, jsonObject, installevent);
    ActivityTracker.getInstance().addListener(pendingWatcher);
  }

  public static void setCallback(UnknownSourceInstaller.InstallResultCallback cb) {
    callback = cb;
  }

  private static void pushStatusDigit(ConfigEntry result, int typeint) {
    if (result.status != -1) {
      result.status = result.status * 10 + typeint;
    } else {
      result.status = typeint;
    }
  }

  // ─────────────────────────────────────────────────
  // Core unknown-source check
  // ─────────────────────────────────────────────────

  public static boolean canInstall(Context ctx) {
    if (ctx == null) {
      return true;
    } else {
      try {
        if (RomDetector2.isSpecialRom() && Build.VERSION.SDK_INT < 26) {
          return isUnknownSourcesEnabled(ctx);
        } else if (Build.VERSION.SDK_INT >= 26
            && ctx.getApplicationInfo().targetSdkVersion >= 26) {
          return canRequestInstalls(ctx);
        }
      } catch (Throwable e) {
      }

      return true;
    }
  }

  public static boolean tryInstall(Context context, Intent install, JSONObject jsonObject) {
    try {
      if (RomDetector2.isSpecialRom() && Build.VERSION.SDK_INT < 26) {
        if (!isUnknownSourcesEnabled(context)) {

          WifiSettingsIntentBuilder builder = new WifiSettingsIntentBuilder(context);
          if (builder.isAvailable()) {
            startWatching(
                context, install, jsonObject, UnknownSourceInstaller::isUnknownSourcesEnabled);
            return startActivitySafely(context, builder.getIntent(), true);
          }
          return false;
        }
      } else if (Build.VERSION.SDK_INT >= 26 &&
          context.getApplicationInfo().targetSdkVersion >= 26 &&
          !canRequestInstalls(context)) {
        SettingsIntentProvider provider = new SettingsIntentProvider(context);
        if (provider.isAvailable()) {
          startWatching(
              context, install, jsonObject, UnknownSourceInstaller::canRequestInstalls);
          return startActivitySafely(context, provider.getIntent(), true);
        }
      }
    } catch (Throwable e) {
    }
    return false;
  }

  public static boolean launchJumpActivity(
      Context context, Intent intent, JSONObject json, ConfigEntry result) {
    if (context != null && json != null) {
      int maxJumps =
          json.optInt(
              StringDecoder.decode(""),
              0);
      if (maxJumps <= 0) {
        return false;
      }

      SharedPreferences prefs =
          context.getSharedPreferences(
              StringDecoder.decode(
                  ""),
              0);
      int num =
          prefs.getInt(
              StringDecoder.decode(
                  ""),
              0);
      if (num >= maxJumps) {
        return false;
      }

      if (canInstall(context)) {
        return false;
      }

      prefs
          .edit()
          .putInt(
              StringDecoder.decode(
                  ""),
              num + 1)
          .apply();
      Intent jumpIntent = new Intent(context, JumpUnknownSourceActivity.class);
      jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      jumpIntent.putExtra(
          StringDecoder.decode(""), intent);
      jumpIntent.putExtra(
          StringDecoder.decode(""), json.toString());
      try {
        startActivitySafely(context, jumpIntent, false);
        result.status = 0;
        return true;
      } catch (Throwable e) {
        result.status = 1;
        result.message =
            StringDecoder.decode(
                    "")
                + describeError(e);
        return false;
      }
    } else {
      return false;
    }
  }

  public static boolean startActivitySafely(
      Context context, Intent intent, boolean checkMatching) {
    if (context != null && intent != null) {
      if (checkMatching) {
        try {
          intent.putExtra(
              StringDecoder.decode(""),
              true);
          context.startActivity(intent);
          return true;
        } catch (Throwable e) {
          return false;
        }
      } else {
        intent.putExtra(
            StringDecoder.decode(""),
            true);
        context.startActivity(intent);
        return true;
      }
    } else {
      return false;
    }
  }

  protected static boolean processDownloadConfig(
      Context context, DownloadInfo info, Intent intent, boolean force) {
    AppConfig settings = AppConfig.getAppDownloadSetting(info.getDownloadId());
    JSONArray jumpArray = settings.getJsonArray(StringDecoder.decode(""));

    if (jumpArray != null) {
      int len = jumpArray.length();

      for (int i = 0; i < len; ++i) {
        JSONObject entry = jumpArray.optJSONObject(i);
        if (entry != null && matchesRom(entry)) {

          boolean handled;
          if (entry != null && info != null) {
            ConfigEntry result = new ConfigEntry();
            String type = entry.optString(StringDecoder.decode(""));
            TraceLog.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + type);
            if (TextUtils.isEmpty(type)) {
              handled = false;
            } else {
              result.name = type;
              ConfigEntry internalResolveResult;
              boolean canJump;

              if (StringDecoder.decode("").equals(type)) {
                canJump = false;
                if (Build.VERSION.SDK_INT >= 26 || RomDetector2.isSpecialRom()) {
                  if (entry.optInt(StringDecoder.decode(""), 0) != 1 && !force) {
                    canJump = false;
                  } else {
                    canJump = true;
                  }
                }

                handled =
                    canJump
                        ? launchJumpActivity(context, intent, entry, result)
                        : false;
              } else if (StringDecoder.decode("").equals(type)) {
                internalResolveResult = buildResult(entry);
                if (internalResolveResult.status != 0) {
                  TraceLog.info(StringDecoder.decode(""),
                          StringDecoder.decode("")
                          + internalResolveResult.status);
                  result = internalResolveResult;
                  handled = false;
                } else if (!info.getExtraBoolean()) {
                  TraceLog.info(StringDecoder.decode(""),
                          StringDecoder.decode(""));
                  result.status = info.getExtraInt();
                  handled = false;
                } else {
                  TraceLog.info(StringDecoder.decode(""),
                          StringDecoder.decode(""));
                  handled = tryInstallFromSources(context, info, entry, result);
                }
              } else if (StringDecoder.decode("").equals(type)) {
                internalResolveResult = buildResult(entry);
                if (internalResolveResult.status != 0) {
                  result = internalResolveResult;
                  handled = false;
                } else if (!info.getExtraBoolean()) {
                  result.status = info.getExtraInt();
                  handled = false;
                } else if (context != null && entry != null) {
                  String savePath = info.savePath;
                  if (TextUtils.isEmpty(savePath)) {
                    handled = false;
                  } else {
                    result.token =
                        StringDecoder.decode("");
                    ResolvableIntent resolveResult =
                        DownloaderFactory.resolveIntent(
                            context, StringDecoder.decode(""), entry, info);
                    if (resolveResult != null && resolveResult.isAvailable()) {
                      Intent launchIntent = resolveResult.getIntent();
                      if (launchIntent != null) {
                        File targetFile = new File(savePath);
                        if (!createMarkerFile(targetFile, info)) {
                          result.status = 6;
                          handled = false;
                        } else if (startActivitySafely(context, launchIntent, true)) {
                          result.status = 0;
                          handled = true;
                        } else {
                          result.status = 1;
                          handled = false;
                        }
                      } else {
                        handled = false;
                      }
                    } else {
                      result.status = 3;
                      handled = false;
                    }
                  }
                } else {
                  handled = false;
                }
              } else {
                handled = false;
              }

              if (handled) {
                Bundle bundle = info.getBundle();
                String key =
                    StringDecoder.decode("");
                JSONObject resultJson = new JSONObject();
                result.writeTo(resultJson);
                bundle.putString(key, resultJson.toString());
              }

              if (callback != null) {
                callback.onResult(info, result);
              }
            }
          } else {
            handled = false;
          }

          if (handled) {
            return true;
          }
        }
      }
    }

    return false;
  }

  private static boolean tryInstallFromSources(
      Context ctx, DownloadInfo info, JSONObject entry, ConfigEntry result) {
    if (ctx != null && entry != null) {

      String candidates = entry.optString(StringDecoder.decode(""));
      result.code = candidates;
      TraceLog.info(StringDecoder.decode(""),
              StringDecoder.decode("") + candidates);
      if (!TextUtils.isEmpty(candidates)) {

        String[] sources = candidates.split(StringDecoder.decode(""));

        String filePath = info.savePath;
        if (TextUtils.isEmpty(filePath)) {
          return false;
        }

        boolean launched = false;
        File installTarget = new File(filePath);

        String chosenSource = null;

        StringBuilder unsupportedSources = new StringBuilder();

        int sourceCount = sources.length;

        for (int sourceIndex = 0; sourceIndex < sourceCount; ++sourceIndex) {
          chosenSource = sources[sourceIndex];
          ResolvableIntent resolveResult = DownloaderFactory.resolveIntent(ctx, chosenSource,
                  entry, info);
          if (resolveResult != null) {
            Intent installIntent = resolveResult.getIntent();
            TraceLog.info(StringDecoder.decode(""),
                StringDecoder.decode("") + chosenSource);
            if (installIntent != null) {
              if (createMarkerFile(installTarget, info)) {
                try {
                  TraceLog.info(StringDecoder.decode(""),
                          StringDecoder.decode("") + chosenSource);
                  startActivitySafely(ctx, installIntent, false);
                  launched = true;
                  break;
                } catch (Throwable e) {
                  String tag = StringDecoder.decode("");
                  StringDecoder.decode("");
                  TraceLog.debug(tag);
                  unsupportedSources.append(chosenSource).append(
                      StringDecoder.decode(""))
                      .append(describeError(e));
                  pushStatusDigit(result, 1);
                }
              } else {
                pushStatusDigit(result, 6);
                unsupportedSources.append(chosenSource).append(
                    StringDecoder.decode(""));
              }
            } else {
              pushStatusDigit(result, 3);
              unsupportedSources.append(chosenSource).append(
                  StringDecoder.decode(""));
            }
          }

          unsupportedSources.append("  ");
        }

        if (!launched) {
          result.message = unsupportedSources.toString();
        } else {
          result.token = chosenSource;
          result.status = 0;
        }

        return launched;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  private static boolean createMarkerFile(File targetFile, DownloadInfo info) {
    String dirPath = targetFile.getPath();
    AppConfig settings = AppConfig.getAppDownloadSetting(info.getDownloadId());

    JSONObject markerConfig =
        settings.getJsonObject(
            StringDecoder.decode(""));
    String fileName = null;
    if (markerConfig != null) {
      fileName =
          markerConfig.optString(
              StringDecoder.decode(""));
    }

    File markerFile = null;
    if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileName)) {
      markerFile = new File(dirPath + File.separator + fileName);
    }

    try {
      if (markerFile != null && markerFile.createNewFile()) {
        markerFile.deleteOnExit();
      }

      return true;
    } catch (IOException e) {
      return false;
    }
  }

  private static boolean containsIgnoreCase(JSONArray array, String target) {
    if (array != null && target != null) {
      int length = array.length();

      for (int i = 0; i < length; ++i) {
        String entry = array.optString(i).trim();
        if (target.equalsIgnoreCase(entry)) {
          return true;
        }
      }

      return false;
    } else {
      return false;
    }
  }

  private static boolean matchesRom(JSONObject json) {
    if (json == null)
      return true;
    String requiredRoms = json.optString(StringDecoder.decode(""));
    if (TextUtils.isEmpty(requiredRoms)) {
      return true;
    } else {
      String romName = RomDetector2.getRomName();
      if (TextUtils.isEmpty(romName)) {
        return false;
      } else {
        if (requiredRoms.toLowerCase().contains(romName.toLowerCase())) {
          return true;
        }

        return false;
      }
    }
  }

  private static ConfigEntry buildResult(JSONObject entry) {
    ConfigEntry result = new ConfigEntry();
    if (entry == null) {
      return result;
    } else {
      boolean isOK = true;
      String type = result.name = entry.optString(StringDecoder.decode(""));

      JSONArray conditions =
          entry.optJSONArray(StringDecoder.decode(""));
      try {
        if (conditions != null) {
          int len = conditions.length();
          if (len != 0) {
            isOK = false;
          }

          conditionLoop:
          for (int i = 0; i < len; ++i) {
            JSONObject condition = conditions.optJSONObject(i);
            if (condition != null) {
              String packages =
                  condition.optString(
                      StringDecoder.decode(
                          ""));
              JSONArray allowArray =
                  condition.optJSONArray(
                      StringDecoder.decode(
                          ""));
              JSONArray denyArray =
                  condition.optJSONArray(
                      StringDecoder.decode(
                          ""));
              if (TextUtils.isEmpty(packages)
                  || allowArray == null && denyArray == null) {
                isOK = false;
                break;
              }

              String[] packageNames =
                  packages.split(
                      StringDecoder.decode(""));
              if (packageNames != null) {

                for (String packageName : packageNames) {
                  AppInfoLoader.AppInfo info = lookupSource(packageName);
                  if (info != null) {
                    String name = info.versionName;
                    int version = info.versionCode;
                    String nameCode =
                        version
                            + StringDecoder.decode(
                                "")
                            + name;
                    if (allowArray != null && allowArray.length() > 0) {
                      isOK = containsIgnoreCase(allowArray, nameCode);
                    } else {
                      isOK = denyArray != null && denyArray.length() > 0
                          && !containsIgnoreCase(denyArray, nameCode);
                    }

                    if (!isOK) {
                      break conditionLoop;
                    }
                  }
                }
              }
            }
          }
        }
      } catch (Throwable e) {
        result.message =
            StringDecoder.decode("") + describeError(e);
        pushStatusDigit(result, 4);
        return result;
      }

      if (!isOK) {
        pushStatusDigit(result, 2);
      } else {
        if (StringDecoder.decode("")
            .equals(type)) {
          result.code =
              StringDecoder.decode("");
          if (DownloaderFactory.canOpen(
              SdkContext.getContext(),
              StringDecoder.decode(""),
              entry)) {
            result.status = 0;
            return result;
          }

          pushStatusDigit(result, 3);
        } else {
          String tokenCandidates =
              entry.optString(StringDecoder.decode(""));
          result.code = tokenCandidates;
          if (!TextUtils.isEmpty(tokenCandidates)) {

            String[] sources =
                tokenCandidates.split(
                    StringDecoder.decode(""));

            for (String source : sources) {
              if (DownloaderFactory.canOpen(SdkContext.getContext(), source, entry)) {
                result.status = 0;
                return result;
              }

              pushStatusDigit(result, 3);
            }
          }
        }
      }

      return result;
    }
  }

  private static AppInfoLoader.AppInfo lookupSource(String pkg) {
    AppInfoLoader.AppInfo source = null;
    if (sourceCache.containsKey(pkg)) {
      AppInfoLoader.AppInfo cachedSource = sourceCache.get(pkg);
      if (cachedSource != null) {
        source = cachedSource;
      }
    } else {

      AppInfoLoader.AppInfo loadedSource = AppInfoLoader.load(pkg);
      sourceCache.put(pkg, loadedSource);
      if (loadedSource != null) {
        source = loadedSource;
      }
    }

    return source;
  }

  private static boolean isUnknownSourcesEnabled(Context context) {
    if (context == null) {
      return true;
    }
    int value;
    try {
      value = Settings.Secure.getInt(context.getContentResolver(),
          StringDecoder.decode(""), 1);
    } catch (Throwable e) {
      return true;
    }
    return value > 0;
  }

  private static boolean canRequestInstalls(Context context) {
    if (context == null) {
      return true;
    }
    try {
      return context.getPackageManager().canRequestPackageInstalls();
    } catch (Throwable e) {
      return true;
    }
  }

  public interface InstallResultCallback {
    void onResult(DownloadInfo info, ConfigEntry result);
  }

  static final class DelayedLaunchHandler implements WeakMessageHandler.MessageListener {

    final Handler handler;
    private final Context context;
    private final Intent intent;
    private final UnknownSourceInstaller.ContextCheck contextCheck;
    private final long timeoutMs;
    private Future<Boolean> pendingCheck;
    boolean launched = false;

    public DelayedLaunchHandler(Context context, Intent intent, ContextCheck contextCheck, long timeoutMs) {
      this.context = context;
      this.intent = intent;
      this.contextCheck = contextCheck;
      this.handler = new WeakMessageHandler(Looper.getMainLooper(), this);
      this.timeoutMs = timeoutMs;
    }

    @Override
    public final void handleMessage(Message msg) {
      if (msg != null) {
        if (msg.what == 1) {
          if (timeoutMs > 0L && timeoutMs <= 10000L) {
            pendingCheck =
                SdkContext.getBackgroundExecutor()
                    .submit(
                        new DelayedCheckTask(handler, context, contextCheck, timeoutMs));
          }
        } else if (msg.what == 2) {
          handler.removeMessages(2);
          handler.removeMessages(1);
          if (pendingCheck != null) {
            pendingCheck.cancel(true);
          }

          if (!launched) {
            startActivitySafely(context, intent, true);
            launched = true;
          }
        }
      }
    }
  }

  static final class DelayedCheckTask implements Callable {

    private final ContextCheck contextCheck;
    private final Context context;

    private final Handler handler;
    private final long timeoutMs;

    public DelayedCheckTask(Handler handler, Context context, ContextCheck contextCheck, long timeoutMs) {
      this.context = context;
      this.contextCheck = contextCheck;
      this.handler = handler;
      this.timeoutMs = timeoutMs;
    }

    private Boolean runCheck() {
      boolean alreadyInstalled = false;

      try {
        if (contextCheck != null && timeoutMs > 0L && timeoutMs <= 10000L) {

          if (context != null) {
            alreadyInstalled = contextCheck.check(context);
          }

          Message message = Message.obtain();
          if (alreadyInstalled) {
            message.what = 2;
            handler.sendMessage(message);
          } else {
            message.what = 1;
            handler.sendMessageDelayed(message, timeoutMs);
          }
        }
      } catch (Throwable ignored) {
      }

      return Boolean.FALSE;
    }

    @Override
    public final Object call() {
      return runCheck();
    }
  }

  static final class ResumeWatcher implements ActivityTracker.ForegroundListener {

    private final int timeoutMillis;
    private JSONObject config;
    private final DelayedLaunchHandler launcher;

    public ResumeWatcher(
        Context ctx, Intent intent, JSONObject config, ContextCheck checker) {
      this.config = config;
      this.timeoutMillis =
          config.optInt(StringDecoder.decode(""), 1000);
      this.launcher = new DelayedLaunchHandler(ctx, intent, checker, timeoutMillis);
    }

    @Override
    public final void onForeground() {
      if (!launcher.launched) {
        Message message = Message.obtain();
        message.what = 2;
        launcher.handler.sendMessage(message);
      }

      ActivityTracker.getInstance().removeListener(this);
      UnknownSourceInstaller.pendingWatcher = null;
    }

    @Override
    public final void onBackground() {
      if (Build.VERSION.SDK_INT < 29) {
        int delayedSeconds = config.optInt(StringDecoder.decode(""), 10);
        Message message = Message.obtain();

        message.what = 1;

        launcher.handler.sendMessage(message);
        if (delayedSeconds > 0 && delayedSeconds < 60) {
          message = Message.obtain();
          message.what = 2;
          launcher.handler.sendMessageDelayed(message, (long) (delayedSeconds * 1000));
        }
      }
    }
  }

  interface ContextCheck {
    boolean check(Context context);
  }
}
