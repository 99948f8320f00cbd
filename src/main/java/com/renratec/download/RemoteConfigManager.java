package com.renratec.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.d.d;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager implements WeakHandler2.MessageCallback, StringTransformer {
    private final Context appContext;
    private boolean firstRun = true;
    final WeakHandler2 handler;
    private static RemoteConfigManager instance;
    private final boolean mainProcess;
    private long lastForcedTime = 0;
    private volatile boolean cacheLoaded = false;
    private volatile boolean debugMode = false;
    boolean requestRunning = false;
    AtomicBoolean fetchInFlight = new AtomicBoolean(false);
    private long lastFetchTime = 0;

    private RemoteConfigManager(Context context, boolean mainProcess) {
        handler = new WeakHandler2(Looper.getMainLooper(), this);
        appContext = context;
        this.mainProcess = mainProcess;
    }

    public static RemoteConfigManager getInstance(Context context) {
        synchronized (RemoteConfigManager.class) {
            if (instance == null) {
                boolean mainProcess = ProcessUtils2.isMainProcess(context);
                instance = new RemoteConfigManager(context.getApplicationContext(), mainProcess);
                AdSdk.setAppInfo(instance);
            }
            return instance;
        }
    }

    private boolean handleResponse(Object obj) throws JSONException {
        JSONObject jSONObject = null;
        if (obj instanceof String) {
            String str = (String) obj;
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            JSONObject jSONObject2 = new JSONObject(str);
            if (!StringDecoder.decode("").equals(jSONObject2.getString(StringDecoder.decode("")))) {
                return false;
            }
            jSONObject = jSONObject2;
        } else if (obj instanceof JSONObject) {
            jSONObject = (JSONObject) obj;
        }
        if (jSONObject == null) {
            return false;
        }
        JSONObject jSONObject3 = jSONObject.getJSONObject(StringDecoder.decode(""));
        synchronized (this) {
            SharedPreferences.Editor edit = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
            long currentTimeMillis = System.currentTimeMillis();
            edit.putLong(StringDecoder.decode(""), currentTimeMillis);
            edit.apply();
        }
        if (RequestMonitor.getInstance().configLoader != null) {
            RequestMonitor.getInstance().configLoader.load(jSONObject3);
        }
        return true;
    }

    private String buildRequestUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String prefix = StringDecoder.decode("");
        String suffix = StringDecoder.decode("");
        AdSdk.getAdConfig();
        QueryParams queryParams = new QueryParams(prefix + str + suffix);
        if (this.debugMode) {
            queryParams.add(StringDecoder.decode(""), 1);
        }
        try {
            String str2 = Build.CPU_ABI;
            if (Build.VERSION.SDK_INT >= 21) {
                str2 = Build.SUPPORTED_ABIS[0];
            }
            queryParams.add(StringDecoder.decode(""), str2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        queryParams.add(StringDecoder.decode(""), AdSdk.getAdConfig().getAppId());
        queryParams.add(StringDecoder.decode(""), AdSdk.getAdConfig().getChannel());
        queryParams.add(StringDecoder.decode(""), AdSdk.getAdConfig().getAppVersion());
        String key = StringDecoder.decode("");
        AdSdk.getAdConfig();
        queryParams.add(key, 2976);
        queryParams.add(StringDecoder.decode(""), AdSdk.getAdConfig().getToken());
        return queryParams.toString();
    }

    private void postMessage(int i) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(i);
        }
    }

    public static void refresh(Context context) {
        if (instance != null) {
            if (ProcessUtils2.isMainProcess(context)) {
                instance.scheduleFetch(true);
            } else {
                instance.scheduleFetch(false);
            }
        }
    }

    public static String[] getHosts() {
        return AdSdk.getAdConfig().getKeys();
    }

    @Override
    public final String transform(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                str = RequestMonitor.getInstance().countHost(str);
            } catch (Throwable e) {
                // keep the original value
            }
            return str;
        }
        try {
            if (this.mainProcess) {
                loadCachedConfig();
            } else {
                fetchConfig();
            }
            str = RequestMonitor.getInstance().countHost(str);
        } catch (Throwable e) {
            // keep the original value
        }
        return str;
    }

    final synchronized void fetchConfig() {
        if (System.currentTimeMillis() - this.lastFetchTime > 3600000) {
            this.lastFetchTime = System.currentTimeMillis();
            try {
                if (RequestMonitor.getInstance().configLoader != null) {
                    AdConfigParser configLoader = RequestMonitor.getInstance().configLoader;
                    try {
                        String readCachedJson = PreferenceHelper.readCachedJson();
                        if (TextUtils.isEmpty(readCachedJson)) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            d.ؠ();
                            return;
                        }
                        AdConfig3 parseConfig = AdConfigParser.parseConfig(new JSONObject(readCachedJson));
                        StringDecoder.decode("");
                        new StringBuilder().append(StringDecoder.decode("")).append(parseConfig == null ? StringDecoder.decode("") : parseConfig.toString());
                        d.ؠ();
                        if (parseConfig != null) {
                            configLoader.config = parseConfig;
                        }
                    } catch (Throwable th) {
                        StringDecoder.decode("");
                        new StringBuilder().append(StringDecoder.decode("")).append(th.getMessage());
                        d.ؠ();
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    final void fetchFromHost(final int i) {
        String[] hosts = getHosts();
        if (hosts == null || hosts.length <= i) {
            postMessage(102);
            return;
        }
        final String str = hosts[i];
        if (TextUtils.isEmpty(str)) {
            postMessage(102);
            return;
        }
        try {
            String buildRequestUrl = buildRequestUrl(str);
            if (TextUtils.isEmpty(buildRequestUrl)) {
                postMessage(102);
                return;
            }
            Request<JSONObject> request = new JsonObjectRequest(0, buildRequestUrl, new JSONObject(), new NetResponse.Listener<JSONObject>() {
                @Override
                public final void onSuccess(NetResponse<JSONObject> response) {
                    JSONObject jSONObject = response.result;
                    if (jSONObject != null) {
                        String str = null;
                        try {
                            str = jSONObject.getString(StringDecoder.decode(""));
                        } catch (Exception e) {
                            // ignored
                        }
                        if (StringDecoder.decode("").equals(str)) {
                            try {
                                if (RemoteConfigManager.this.handleResponse(jSONObject)) {
                                    RemoteConfigManager.this.postMessage(101);
                                } else {
                                    RemoteConfigManager.this.fetchFromHost(i + 1);
                                }
                            } catch (Exception e2) {
                                RemoteConfigManager.this.fetchFromHost(i + 1);
                            }
                            return;
                        }
                    }
                    // try the next host
                    RemoteConfigManager.this.fetchFromHost(i + 1);
                }

                @Override
                public final void onFailure(NetResponse<JSONObject> response) {
                    RemoteConfigManager.this.fetchFromHost(i + 1);
                }
            });
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
            retryPolicy.timeoutMs = 10000;
            retryPolicy.maxRetries = 0;
            request.ވ = retryPolicy;
            request.֏(AdSdk.getRequestQueue(this.appContext));
        } catch (Throwable th) {
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(th);
            d.ؠ();
            postMessage(102);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                this.requestRunning = false;
                this.lastFetchTime = System.currentTimeMillis();
                StringDecoder.decode("");
                StringDecoder.decode("");
                d.ؠ();
                if (this.firstRun) {
                    scheduleFetch(false);
                }
                this.fetchInFlight.set(false);
                break;
            case 102:
                this.requestRunning = false;
                if (this.firstRun) {
                    scheduleFetch(false);
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                d.ؠ();
                this.fetchInFlight.set(false);
                break;
            default:
                break;
        }
    }

    public final synchronized void scheduleFetch(boolean shortInterval) {
        // Check if it's the main process
        if (this.mainProcess) {
            if (!this.requestRunning) {
                if (this.firstRun) {
                    this.firstRun = false;
                    this.lastFetchTime = 0;
                    this.lastForcedTime = 0;
                }

                long check1 = shortInterval ? 10800000 : 43200000;
                long check2 = System.currentTimeMillis();

                if (check2 - this.lastFetchTime > check1 && check2 - this.lastForcedTime > 120000) {
                    boolean networkAvailable = NetworkUtils.isNetworkAvailable(this.appContext);
                    if (!this.cacheLoaded || networkAvailable) {
                        startFetch(networkAvailable);
                    }
                }
            }
        } else if (this.lastFetchTime <= 0) {
            try {
                Thread newFetchThread = new Thread(StringDecoder.decode("")) {
                    @Override
                    public final void run() {
                        RemoteConfigManager.this.fetchConfig();
                    }
                };
                newFetchThread.start();
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    public final synchronized void loadCachedConfig() {
        AdConfig3 parsedConfig;
        if (!this.cacheLoaded) {
            this.cacheLoaded = true;
            long savedTime = this.appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getLong(StringDecoder.decode(""), 0);
            long currentTimeMillis = System.currentTimeMillis();
            this.lastFetchTime = savedTime <= currentTimeMillis ? savedTime : currentTimeMillis;
            if (RequestMonitor.getInstance().configLoader != null) {
                AdConfigParser configLoader = RequestMonitor.getInstance().configLoader;
                if (configLoader.enabled) {
                    String string = configLoader.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getString(StringDecoder.decode(""), null);
                    if (TextUtils.isEmpty(string)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        d.ؠ();
                    } else {
                        try {
                            parsedConfig = AdConfigParser.parseConfig(new JSONObject(string));
                            if (parsedConfig != null) {
                                configLoader.config = parsedConfig;
                            }
                            StringDecoder.decode("");
                            new StringBuilder().append(StringDecoder.decode("")).append(parsedConfig == null ? StringDecoder.decode("") : parsedConfig.toString());
                            d.ؠ();
                        } catch (Throwable th) {
                            th.printStackTrace();
                            StringDecoder.decode("");
                            new StringBuilder().append(StringDecoder.decode("")).append(th.getMessage());
                            d.ؠ();
                        }
                    }
                }
            }
        }
    }


    public final boolean startFetch(final boolean forced) {
        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(this.fetchInFlight.get());
        d.ؠ();
        if(!this.fetchInFlight.compareAndSet(false, true)){
            StringDecoder.decode("");
            StringDecoder.decode("");
            d.ؠ();
            return false;
        }
        if (forced) {
            this.lastForcedTime = System.currentTimeMillis();
        }
        new Thread(StringDecoder.decode("")) {
            @Override
            public final void run() {
                RemoteConfigManager self = RemoteConfigManager.this;
                boolean isForced = forced;
                StringDecoder.decode("");
                StringDecoder.decode("");
                d.ؠ();
                self.loadCachedConfig();
                self.requestRunning = true;
                if (!isForced) {
                    self.handler.sendEmptyMessage(102);
                    return;
                }
                try {
                    String[] hosts = RemoteConfigManager.getHosts();
                    if (hosts != null && hosts.length != 0) {
                        self.fetchFromHost(0);
                    } else {
                        self.handler.sendEmptyMessage(102);
                    }
                } catch (Exception e) {
                    self.fetchInFlight.set(false);
                }
            }
        }.start();
        return true;
    }


}
