/*
 * Singleton entry point that starts the ad SDK. init stores the application context and app id,
 * starts the helper singletons, then either fetches a fresh strategy or reuses the cached one.
 * Strategy requests run on an executor and report back through onGet or onFail, and both pass the
 * received or cached StrategyModel to initTt. The static context set here is what getCtx returns,
 * and PreferenceStore opens its file from it, so init must run before any PreferenceStore use.
 * Channel reading, app checks, permission reporting and identifier loading are pushed onto
 * WorkerThread so init itself returns quickly.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.ad.CrashHandler;
import com.vivo.ad.model.IntegrationMedia;
import com.vivo.apkcomment.ApkCommentReader;
import com.vivo.core.ContextHolder;
import com.vivo.core.NetworkUtil;
import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.cache.EventDatabase;
import com.vivo.mobilead.listener.HotSplashListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.preload.AdPreloadManager;
import com.vivo.mobilead.storage.PreferenceStore;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appcheck.AppCheckManager;
import com.vivo.mobilead.util.settings.SettingsCache;

import java.util.HashMap;
import java.util.Map;

public class VivoAdManager implements RequestTaskUtil.ADStrategyListener {
    /**
     * Set by init and passed to every strategy request; null until init runs.
     */
    private String mVivoAppID;

    private static final String TAG = StringDecoder.decode("");

    /**
     * Changed only through repairNavigationBar and read back through isNeed.
     */
    private boolean isNeed = false;

    /**
     * Static and taken from the application context, so it stays valid across activities and is
     * shared by every caller of getCtx.
     */
    private static Context mContext;

    /**
     * A request is skipped only when a cached strategy string exists and its next query time has
     * not passed. For example, with a cached strategy due again at now + 60000 ms, no request is
     * sent and the cached model is used instead. An empty cached strategy always leads to a
     * request unless the network is blocked.
     */
    private void doRequestStrategy() {
        boolean needRequest = true;

        String strategy = FPSetting.getInstance().getStrategy();
        if (!TextUtils.isEmpty(strategy)){
            long nextQueryTimestamp = FPSetting.getInstance().getNextQueryTimestamp();
            if (nextQueryTimestamp >= System.currentTimeMillis()){
                needRequest = false;
            }
        }

        if (needRequest && !NetworkUtil.isNetworkBlocked(mContext)){
            WorkerThread.submitOnExecutor(new RequestTaskUtil.StrategyRequest(mVivoAppID,this));
        }else {
            VADLog.d(TAG ,StringDecoder.decode(""));
            StrategyModel model = StrategyManager.getInstance().getVivoAdConfig();
            if (model != null){
                initTt(model);
            }
        }
    }

    private VivoAdManager() {
    }

    /**
     * Only the first media entry whose source equals TT is used, and the break stops after that
     * one init. A list with no TT entry leaves TT untouched.
     */
    private void initTt(StrategyModel strategyModel){
        for (IntegrationMedia media : strategyModel.integrationMediaList) {
            if (media.mediaSource == ParserField.MediaSource.TT.intValue()){
                TTAdManagerHolder.init(ContextHolder.getContext(), media.appId);
                break;
            }
        }
    }

    /**
     * Runs off the main thread. Values are copied only when SettingsCache reports it is enabled,
     * and any exception is logged rather than thrown so startup is not affected.
     */
    private void prepareIdentifications(Context context) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context appContext = context.getApplicationContext();
                    if (SettingsCache.getInstance(appContext).isEnabled()){
                        FPSetting.getInstance().setOaid(SettingsCache.getInstance(appContext).getGlobalValue());
                        FPSetting.getInstance().setVaid(SettingsCache.getInstance(appContext).getKeyValue());
                    }
                }catch (Exception e){
                    VADLog.e(StringDecoder.decode(""),StringDecoder.decode("") + e.getMessage());
                }
            }
        });
    }

    /**
     * On the first launch this only clears the first-open flag and reports nothing. Later launches
     * report 1 when the permission is granted. Below API 23 the report is always 1, because
     * runtime permission checks do not apply there.
     */
    private void reportWritePermission(Context context) {
        if (!FPSetting.getInstance().isFirstOpen()) {
            boolean state = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                state = context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
            }
            ReportUtil.reportNoWritePermission(state ? 1 : 0);
        } else {
            FPSetting.getInstance().putFirstOpen(false);
        }
    }

    /**
     * Reads the channel from the installed package on a worker thread. An empty result leaves any
     * previously stored channel unchanged.
     */
    private void readChannelInfo(final Application application) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                String channel = ApkCommentReader.getChannelFromApp(application);
                if (!TextUtils.isEmpty(channel)) {
                    FPSetting.getInstance().setChannel(channel);
                }
            }
        });
    }

    private void reportEvent(AdEvent adEvent) {
        if (adEvent != null) {
            EventReporter.getInstance().report(adEvent);
        }
    }

    /**
     * Builds the query values: a stored preference value, the SDK level, the manufacturer and the
     * Android ID, each URL-encoded. These are filled into a template by AdEvent.replaceParams and
     * queued through EventReporter. Nothing is sent while the network is blocked.
     */
    private  void upLoadCrash() {
        VADLog.d(TAG, StringDecoder.decode(""));

        if (!NetworkUtil.isNetworkBlocked(mContext)) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));

            params.put(StringDecoder.decode(""), PreferenceStore.getInstance().getString(StringDecoder.decode("")));

            params.put(StringDecoder.decode(""), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode(""), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode(""), Uri.encode(DeviceInfo.getsAndroidID()));

            reportEvent(new AdEvent(AdEvent.replaceParams(StringDecoder.decode(""), params), StringDecoder.decode("")));
        }
    }

    /**
     * Holder idiom: the instance is created lazily, and class initialization makes that creation
     * thread-safe.
     */
    static class InstanceHolder {
        private static final VivoAdManager INSTANCE = new VivoAdManager();
    }

    public static VivoAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * mode must be 1 or 2; any other value is logged and the call returns without registering
     * anything. Each valid call registers another listener with the application.
     */
    public void enableHotSplash(Application application, String aid, int mode) {
        if (mode != 1 && mode != 2) {
            VOpenLog.e(TAG, StringDecoder.decode(""));
            return;
        }
        HotSplashListener listener = new HotSplashListener();
        application.registerActivityLifecycleCallbacks(listener);
        HotSplashManager.getInstance().setConfig(aid,mode);
        HotSplashManager.getInstance().setListener(listener);
    }

    /**
     * Returns null before init has run and logs that case.
     */
    public Context getCtx() {
        if (mContext == null) {
            VADLog.d(TAG, StringDecoder.decode(""));
        }
        return mContext;
    }

    public String getVivoAppID() {
        return mVivoAppID;
    }

    /**
     * The context and app id are set first because the later steps, and PreferenceStore, read them
     * through getCtx. Any exception is logged and swallowed so the host app keeps starting, but
     * the remaining steps after the failing one are skipped.
     */
    public void init(final Application application, String appId) {
        try {
            VOpenLog.w(TAG, StringDecoder.decode(""));
            mContext = application.getApplicationContext();
            mVivoAppID = appId;

            ContextHolder.init(mContext, StringDecoder.decode(""));
            DeviceInfo.initInfo(mContext);
            readChannelInfo(application);

            MaterialHelper.from().init(application);

            AdPreloadManager.getInstance().registerLifecycle(application);
            EventDatabase.getInstance().init(application);
            CrashHandler.getInstance().init(application);
            doRequestStrategy();
            // A crash upload is attempted only when this stored value is non-empty.
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(StringDecoder.decode("")))) {
                upLoadCrash();
            }

            EventReporter.getInstance().uploadPendingEvents();

            // App checks and the permission report run one after the other in the same background
            // task.
            WorkerThread.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    AppCheckManager.getInstance().runChecks(application);
                    reportWritePermission(application);
                }
            });

            prepareIdentifications(application);

            VOpenLog.w(TAG, StringDecoder.decode(""));
        } catch (Exception e) {
            VOpenLog.w(TAG, StringDecoder.decode("") + e.getMessage());
        }

    }

    public boolean isNeed() {
        return isNeed;
    }

    /**
     * On failure the cached config is used, so TT is still set up when a previous strategy exists.
     */
    @Override
    public void onFail(int code, String msg) {

        StrategyModel model = StrategyManager.getInstance().getVivoAdConfig();
        if (model != null){
            initTt(model);
        }

        VADLog.d(TAG ,StringDecoder.decode("") + code);
    }

    @Override
    public void onGet(StrategyModel strategyModel) {
        // A null result falls back to the cached config before TT setup.
        if (strategyModel == null ){
            strategyModel = StrategyManager.getInstance().getVivoAdConfig();
        }

        if (strategyModel!= null){
            initTt(strategyModel);
        }

        VADLog.d(TAG ,StringDecoder.decode(""));
    }

    public void repairNavigationBar(boolean need) {
        isNeed = need;
    }

    /**
     * Uses the same freshness rule as doRequestStrategy. When the request is skipped there is no
     * cached-config fallback, so TT setup happens only through the network callbacks.
     */
    public void updateConfig() {
        boolean needRequest = true;

        String strategy = FPSetting.getInstance().getStrategy();
        if (!TextUtils.isEmpty(strategy)) {
            long nextQueryTimestamp = FPSetting.getInstance().getNextQueryTimestamp();
            if (nextQueryTimestamp >= System.currentTimeMillis()){
                needRequest = false;
            }
        }

        if (needRequest && !NetworkUtil.isNetworkBlocked(mContext)){
            WorkerThread.submitOnExecutor(new RequestTaskUtil.StrategyRequest(mVivoAppID,this));
        }else {
            VADLog.d(TAG ,StringDecoder.decode(""));
        }
    }

    public void useTestServer(String testServerUrl) {
        Constants.useTestServer(testServerUrl);
    }
}
