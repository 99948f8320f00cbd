package com.renratec.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;
import com.bytedance.sdk.openadsdk.event.EventReporter;

public final class LandingPageLauncher {
  private static boolean ready;

  private static Intent buildIntent(final Context context,
                                    String targetUrl, final EventInfo session, int requestCode,
                                    final AdContent content, final AdSlot2 slot, final String sourceTag, boolean playable) {
    boolean playableMode = isPlayableMode(session, playable);
    Intent intent;

    SessionInfo config = session.config;
    boolean loadPlayable = session.completed && (content != null || slot != null);

    if (loadPlayable) {
      intent = new Intent(context, TTPlayableLandingPageActivity.class);
      intent.putExtra(StringDecoder.decode(""), playableMode);
      if (config != null && !TextUtils.isEmpty(config.url)) {
        String url = config.url;
        if (url.contains(StringDecoder.decode(""))) {
          url += StringDecoder.decode("");
        } else {
          url += StringDecoder.decode("");
        }
        targetUrl = url;
      }
    } else if (content instanceof SpecialAdContent) {
      intent = new Intent(context, TTLandingPageActivity.class);
    } else {
      boolean adVideoOrPlayable = session.mode == 5;
      if (adVideoOrPlayable && !ready) {
        intent = new Intent(context, TTVideoLandingPageActivity.class);
      } else {
        intent = new Intent(context, TTLandingPageActivity.class);
      }
    }

    intent.putExtra(StringDecoder.decode(""), targetUrl);
    intent.putExtra(StringDecoder.decode(""), session.content);
    intent.putExtra(StringDecoder.decode(""), 2976);
    intent.putExtra(StringDecoder.decode(""), session.sessionId);
    intent.putExtra(StringDecoder.decode(""), session.key);
    String creativeUrl = session.expandedCreative == null ? null : session.expandedCreative.url;
    intent.putExtra(StringDecoder.decode(""), creativeUrl);
    intent.putExtra(StringDecoder.decode(""), sourceTag);
    intent.putExtra(StringDecoder.decode(""), requestCode);

    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    if (FeatureFlags2.isEnabled()) {
      intent.putExtra(StringDecoder.decode(""),
          session.toJson().toString());
    } else {
      AdSettings.getInstance().reset();
      AdSettings.getInstance().adModel = session;
    }

    if (session.mode == 5) {
      SessionState state = null;

      if (content != null) {
        if (content instanceof SessionState.StateProvider) {
          state = ((SessionState.StateProvider) content).getState();
        }
        if (state != null) {
          intent.putExtra(StringDecoder.decode(""), state.toJson().toString());
        }
      }

      if (slot != null) {
        state = slot.getAdInfo();
        if (state != null) {
          intent.putExtra(StringDecoder.decode(""), state.toJson().toString());
        }
      }

      if (state != null) {
        intent.putExtra(StringDecoder.decode(""), state.debug);
        StringDecoder.decode("");
        DebugLog.logWarn(StringDecoder.decode("") + state.toJson().toString());
      }
    }

    return intent;
  }

  public static void enable() {
    ready = true;
  }

  private static boolean isPlayableMode(EventInfo md, boolean playable) {
    if (!playable) {
      return false;
    }
    if (md == null || md.actionType != 4) {
      return false;
    }
    return md.completed;
  }

  public static boolean launch(Context context, EventInfo md, int src, final AdContent content,
                               final AdSlot2 slot, String sourceTag, CallbackHub vc, boolean playable) {
    if (context == null || md == null || src == -1) {
      return false;
    }

    String targetUrl = null;
    RequestTag lp = md.location;
    if (lp != null) {
      targetUrl = lp.name;
      if (!TextUtils.isEmpty(lp.name)) {
        Uri uri = Uri.parse(lp.name);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);

        boolean canHandle = AppReportUtils.canHandleIntent(context, intent);
        if (canHandle) {
          if (AppRuntime.getTaskScheduler().isActive()) {
            AppReportUtils.reportLaunch(md, sourceTag);
          }

          if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          ActivityLauncher.launch(context, intent, new ActivityLauncher.Callback() {
            @Override
            public final void onError(Throwable e) {
              if (!AppRuntime.getTaskScheduler().isActive()) {
                start(context, md.landingPage, md, src, sourceTag, playable);
                StringDecoder.decode("");
                DebugLog.logError(StringDecoder.decode(""), e);
              }
            }
          });

          EventReporter3.sendQuietMap(context, md, sourceTag, StringDecoder.decode(""), null);
          EventReporter.getInstance().report(md, sourceTag);
          return true;
        }
      }

      boolean video = lp.version == 2 && md.mode != 5 && md.mode != 15;
      if (video) {
        if (vc != null) {
          boolean canPlay = vc.isMuted();
          if (!canPlay && vc.isReady() && vc.requestFocus(playable)) {
            canPlay = true;
          }
          if (!canPlay && vc.isFinished()) {
            canPlay = true;
          }

          EventReporter3.sendQuietMap(context, md, sourceTag, StringDecoder.decode(""), null);
          return canPlay;
        }
      } else {
        if (lp.version == 1)
          targetUrl = lp.path;
        else
          targetUrl = md.landingPage;
      }
      EventReporter3.sendQuietMap(context, md, sourceTag, StringDecoder.decode(""), null);
    } else {
      targetUrl = md.landingPage;
    }

    if (!TextUtils.isEmpty(targetUrl) || md.completed) {
      if (md.actionType == 2) {
        if (!NetworkUtils2.isValidUrl(targetUrl)) {
          return false;
        }

        Intent intent = new Intent(StringDecoder.decode(""));
        try {
          intent.setData(Uri.parse(targetUrl));
        } catch (Exception ignore) {
          return false;
        }
        if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.launch(context, intent, null);
      } else {
        final Intent intent = buildIntent(context, targetUrl, md, src, content, slot, sourceTag, playable);
        ActivityLauncher.launch(context, intent, null);
        ready = false;
      }
      return true;
    }
    return false;
  }

  public static boolean start(Context context, String url, EventInfo md, int requestCode, String sourceTag, boolean playable) {
    try {
      context.startActivity(buildIntent(context, url, md, requestCode, null, null, sourceTag, playable));
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
