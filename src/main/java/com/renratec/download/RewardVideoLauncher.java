package com.renratec.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

final class RewardVideoLauncher implements AdLoader {
    AdLoader.AdListener callback;
    final Context context;
    private final EventInfo adModel;
    private VideoController expressAd;
    boolean fromCache;
    private final AdSlot rewardConfig;
    String adKey;
    String cacheId;
    AtomicBoolean launched = new AtomicBoolean(false);
    private boolean soundEnabled = true;
    private String userId;

    RewardVideoLauncher(Context context2, EventInfo adSession, AdSlot adSlot) {
        this.context = context2;
        this.adModel = adSession;
        this.rewardConfig = adSlot;
        if ((this.adModel == null ? -1 : this.adModel.actionType) == 4) {
            this.expressAd = ClientFactory.create(this.context, this.adModel, StringDecoder.decode(""));
        }
        this.fromCache = false;
        this.adKey = DigestUtils2.digestString(this.adModel.hashCode() + this.adModel.toJson().toString());
    }

    @Override // com.renratec.download.AdLoader
    public final void show(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            StringDecoder.decode("");
            DebugLog.logNotice(StringDecoder.decode(""));
        } else if (Looper.getMainLooper() != Looper.myLooper()) {
            StringDecoder.decode("");
            DebugLog.logNotice(StringDecoder.decode(""));
            throw new IllegalStateException(StringDecoder.decode(""));
        } else if (!this.launched.get()) {
            this.launched.set(true);
            if (this.adModel != null && this.adModel.config != null) {
                Class cls = TTRewardVideoActivity.class;
                if (this.adModel.appInfo != null) {
                    cls = TTRewardExpressVideoActivity.class;
                }
                Context context2 = activity == null ? this.context : activity;
                if (context2 == null) {
                    context2 = AppRuntime.getContext();
                }
                Intent intent = new Intent(context2, cls);
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(StringDecoder.decode(""), this.rewardConfig.codeId);
                intent.putExtra(StringDecoder.decode(""), this.rewardConfig.rewardName);
                intent.putExtra(StringDecoder.decode(""), this.rewardConfig.rewardAmount);
                intent.putExtra(StringDecoder.decode(""), this.rewardConfig.extraInfo);
                intent.putExtra(StringDecoder.decode(""), this.soundEnabled);
                intent.putExtra(StringDecoder.decode(""), this.rewardConfig.orientation);
                if (!TextUtils.isEmpty(this.userId)) {
                    intent.putExtra(StringDecoder.decode(""), this.userId);
                }
                if (this.fromCache) {
                    intent.putExtra(StringDecoder.decode(""), this.cacheId);
                }
                if (FeatureFlags2.isEnabled()) {
                    intent.putExtra(StringDecoder.decode(""), this.adModel.toJson().toString());
                    intent.putExtra(StringDecoder.decode(""), this.adKey);
                } else {
                    AdSettings.getInstance().reset();
                    AdSettings.getInstance().adModel = this.adModel;
                    AdSettings.getInstance().listener = this.callback;
                    AdSettings.getInstance().lifecycleHandler = this.expressAd;
                    this.callback = null;
                }
                ActivityLauncher.launch(context2, intent, new ActivityLauncher.Callback() {

                    @Override
                    public final void onError(Throwable th) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode(""), th);
                    }
                });
                if (!TextUtils.isEmpty(this.adModel.key)) {
                    try {
                        String optString = new JSONObject(this.adModel.key).optString(StringDecoder.decode(""), null);
                        AdSlot cachedSlot = MaterialCache.getInstance(this.context).prefs.loadCookieByKey(optString);
                        PrefsCache2 prefsCache = MaterialCache.getInstance(this.context).prefs;
                        try {
                            if (FeatureFlags2.isEnabled()) {
                                ProviderPrefs.remove(prefsCache.buildKey(optString));
                            } else {
                                prefsCache.getPrefs(prefsCache.buildKey(optString)).edit().clear().apply();
                            }
                        } catch (Throwable th) {
                        }
                        if (cachedSlot != null) {
                            if (this.fromCache && !TextUtils.isEmpty(this.cacheId)) {
                                RewardVideoLoader.getInstance(this.context).loadAd(cachedSlot);
                            } else {
                                PrefsCache2 savePrefs = MaterialCache.getInstance(this.context).prefs;
                                if (cachedSlot != null && !TextUtils.isEmpty(cachedSlot.codeId)) {
                                    String serialized = AdConfigJson.toJson(cachedSlot);
                                    if (FeatureFlags2.isEnabled()) {
                                        ProviderPrefs.putString(savePrefs.getPrefsName(), StringDecoder.decode(""), serialized);
                                    } else {
                                        savePrefs.getPrefs(savePrefs.getPrefsName()).edit().putString(StringDecoder.decode(""), serialized).apply();
                                    }
                                }
                            }
                        }
                    } catch (Throwable th2) {
                    }
                }
            }
        }
    }

    @Override // com.renratec.download.AdLoader
    public final void setListener(final AdLoader.AdListener listener) {
        this.callback = listener;
        if (FeatureFlags2.isEnabled()) {
            ExecutorManager.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    BinderPoolConnector connector = BinderPoolConnector.getInstance(context);
                    if (0 == 0 && callback != null) {
                        StringDecoder.decode("");
                        DebugLog.logInfo(StringDecoder.decode(""));
                        AdCallbackForwarder forwarder = new AdCallbackForwarder(callback);
                        RemoteAdService remoteService = EventBroadcaster.asInterface(connector.queryBinder(0));
                        if (remoteService != null) {
                            try {
                                remoteService.registerEventListener(adKey, forwarder);
                                StringDecoder.decode("");
                                DebugLog.logInfo(StringDecoder.decode(""));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }
}
