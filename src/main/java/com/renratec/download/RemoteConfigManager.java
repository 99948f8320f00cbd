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

    private boolean handleResponse(Object response) throws JSONException {
        JSONObject json = null;
        if (response instanceof String) {
            String body = (String) response;
            if (TextUtils.isEmpty(body)) {
                return false;
            }
            JSONObject parsed = new JSONObject(body);
            if (!StringDecoder.decode("").equals(parsed.getString(StringDecoder.decode("")))) {
                return false;
            }
            json = parsed;
        } else if (response instanceof JSONObject) {
            json = (JSONObject) response;
        }
        if (json == null) {
            return false;
        }
        JSONObject settingJson = json.getJSONObject(StringDecoder.decode(""));
        synchronized (this) {
            SharedPreferences.Editor editor = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
            long currentTimeMillis = System.currentTimeMillis();
            editor.putLong(StringDecoder.decode(""), currentTimeMillis);
            editor.apply();
        }
        if (RequestMonitor.getInstance().configLoader != null) {
            RequestMonitor.getInstance().configLoader.load(settingJson);
        }
        return true;
    }

    private String buildRequestUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String prefix = StringDecoder.decode("");
        String suffix = StringDecoder.decode("");
        AdSdk.getAdConfig();
        QueryParams queryParams = new QueryParams(prefix + host + suffix);
        if (this.debugMode) {
            queryParams.add(StringDecoder.decode(""), 1);
        }
        try {
            String abi = Build.CPU_ABI;
            if (Build.VERSION.SDK_INT >= 21) {
                abi = Build.SUPPORTED_ABIS[0];
            }
            queryParams.add(StringDecoder.decode(""), abi);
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

    private void postMessage(int what) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(what);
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
    public final String transform(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                url = RequestMonitor.getInstance().countHost(url);
            } catch (Throwable e) {
                // keep the original value
            }
            return url;
        }
        try {
            if (this.mainProcess) {
                loadCachedConfig();
            } else {
                fetchConfig();
            }
            url = RequestMonitor.getInstance().countHost(url);
        } catch (Throwable e) {
            // keep the original value
        }
        return url;
    }

    final synchronized void fetchConfig() {
        if (System.currentTimeMillis() - this.lastFetchTime > 3600000) {
            this.lastFetchTime = System.currentTimeMillis();
            try {
                if (RequestMonitor.getInstance().configLoader != null) {
                    AdConfigParser configLoader = RequestMonitor.getInstance().configLoader;
                    try {
                        String cachedJson = PreferenceHelper.readCachedJson();
                        if (TextUtils.isEmpty(cachedJson)) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            d.ؠ();
                            return;
                        }
                        AdConfig3 parsedConfig = AdConfigParser.parseConfig(new JSONObject(cachedJson));
                        StringDecoder.decode("");
                        new StringBuilder().append(StringDecoder.decode("")).append(parsedConfig == null ? StringDecoder.decode("") : parsedConfig.toString());
                        d.ؠ();
                        if (parsedConfig != null) {
                            configLoader.config = parsedConfig;
                        }
                    } catch (Throwable error) {
                        StringDecoder.decode("");
                        new StringBuilder().append(StringDecoder.decode("")).append(error.getMessage());
                        d.ؠ();
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    final void fetchFromHost(final int hostIndex) {
        String[] hosts = getHosts();
        if (hosts == null || hosts.length <= hostIndex) {
            postMessage(102);
            return;
        }
        final String host = hosts[hostIndex];
        if (TextUtils.isEmpty(host)) {
            postMessage(102);
            return;
        }
        try {
            String requestUrl = buildRequestUrl(host);
            if (TextUtils.isEmpty(requestUrl)) {
                postMessage(102);
                return;
            }
            Request<JSONObject> request = new JsonObjectRequest(0, requestUrl, new JSONObject(), new NetResponse.Listener<JSONObject>() {
                @Override
                public final void onSuccess(NetResponse<JSONObject> response) {
                    JSONObject json = response.result;
                    if (json != null) {
                        String status = null;
                        try {
                            status = json.getString(StringDecoder.decode(""));
                        } catch (Exception e) {
                            // ignored
                        }
                        if (StringDecoder.decode("").equals(status)) {
                            try {
                                if (RemoteConfigManager.this.handleResponse(json)) {
                                    RemoteConfigManager.this.postMessage(101);
                                } else {
                                    RemoteConfigManager.this.fetchFromHost(hostIndex + 1);
                                }
                            } catch (Exception e) {
                                RemoteConfigManager.this.fetchFromHost(hostIndex + 1);
                            }
                            return;
                        }
                    }
                    // try the next host
                    RemoteConfigManager.this.fetchFromHost(hostIndex + 1);
                }

                @Override
                public final void onFailure(NetResponse<JSONObject> response) {
                    RemoteConfigManager.this.fetchFromHost(hostIndex + 1);
                }
            });
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
            retryPolicy.timeoutMs = 10000;
            retryPolicy.maxRetries = 0;
            request.ވ = retryPolicy;
            request.֏(AdSdk.getRequestQueue(this.appContext));
        } catch (Throwable error) {
            StringDecoder.decode("");
            new StringBuilder().append(StringDecoder.decode("")).append(error);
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

                long interval = shortInterval ? 10800000 : 43200000;
                long now = System.currentTimeMillis();

                if (now - this.lastFetchTime > interval && now - this.lastForcedTime > 120000) {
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
                    String cachedJson = configLoader.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getString(StringDecoder.decode(""), null);
                    if (TextUtils.isEmpty(cachedJson)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        d.ؠ();
                    } else {
                        try {
                            parsedConfig = AdConfigParser.parseConfig(new JSONObject(cachedJson));
                            if (parsedConfig != null) {
                                configLoader.config = parsedConfig;
                            }
                            StringDecoder.decode("");
                            new StringBuilder().append(StringDecoder.decode("")).append(parsedConfig == null ? StringDecoder.decode("") : parsedConfig.toString());
                            d.ؠ();
                        } catch (Throwable error) {
                            error.printStackTrace();
                            StringDecoder.decode("");
                            new StringBuilder().append(StringDecoder.decode("")).append(error.getMessage());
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
