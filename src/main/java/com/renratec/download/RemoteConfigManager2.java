/*
 * Fetches a remote JSON configuration and hands it to a JsonCallback. fetch uses the requesting
 * flag to allow one request at a time and posts run to a background executor. run checks the
 * network, builds the URL and sends the request, and the listener clears the flag and reports
 * success or failure. When FeatureFlags2 is enabled, a successful result is also broadcast inside
 * the app package. The ConfigReceiver registered by the constructor then parses it and passes it
 * to the callback.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * RemoteConfigManager - 远程配置管理类
 */
public class RemoteConfigManager2 implements Runnable {
    
    // 单例实例，使用volatile确保线程安全
    @SuppressLint("StaticFieldLeak")
    private static volatile RemoteConfigManager2 instance;
    
    // 请求状态标识，原子操作确保线程安全
    private static final AtomicBoolean requesting = new AtomicBoolean(false);
    
    // JSON回调接口
    private final JsonCallback callback;
    
    // 应用上下文
    private final Context context;
    
    /**
     * 私有构造函数
     * @param callback JSON回调
     */
    private RemoteConfigManager2(JsonCallback callback) {
        // 如果回调为空，使用默认回调
        if(callback == null) {
            // With no callback given, results go to the lifecycle manager from AppRuntime.
            callback = AppRuntime.getLifecycleManager();
        }
        this.callback = callback;
        this.context = AppRuntime.getAppContext();
        
        // 注册广播接收器
        if(FeatureFlags2.isEnabled()) {
            try {
                final ConfigReceiver receiver = new ConfigReceiver();
                final IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
                // API 33 adds the exported flag; RECEIVER_NOT_EXPORTED limits delivery to
                // broadcasts from this app.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    // 只接收持有本应用签名权限的发送方（即本应用自身）的广播
                    context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            } catch (Throwable e) {
                // 忽略异常
            }
        }
    }
    
    /**
     * 获取单例实例
     * @param callback JSON回调
     * @return RemoteConfigManager实例
     */
    public static RemoteConfigManager2 getInstance(JsonCallback callback) {
        // 双重检查锁定单例模式
        if (instance == null) {
            synchronized (RemoteConfigManager2.class) {
                if (instance == null) {
                    // Only the first call constructs the instance, so any callback passed by later
                    // calls is ignored.
                    instance = new RemoteConfigManager2(callback);
                }
            }
        }
        return instance;
    }
    
    /**
     * 广播配置更新事件
     * @param jsonData JSON数据
     */
    public static void broadcast(final String jsonData) {
        // Null or empty data is not broadcast.
        if(TextUtils.isEmpty(jsonData)) return;
        
        if (AppRuntime.getAppContext() != null) {
            try {
                final Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                // Setting the package keeps the broadcast inside this app. The int extra 1 is what
                // ConfigReceiver checks before reading the JSON extra.
                intent.setPackage(AppRuntime.getAppContext().getPackageName());
                intent.putExtra(StringDecoder.decode(""), 1);
                intent.putExtra(StringDecoder.decode(""), jsonData);
                AppRuntime.getAppContext().sendBroadcast(intent);
            } catch (Throwable e) {
                // 忽略异常
            }
        }
    }
    
    @Override
    public void run() {
        // 检查网络是否可用
        if (!NetworkUtils.isNetworkAvailable(context)) {
            try {
                // Reports failure without sending a request; the flag is cleared after the
                // callback so another fetch can start.
                callback.onFailure();
                requesting.set(false);
            } catch (Throwable e) {
                // 忽略异常
            }
            return;
        }
        
        // 构建远程配置请求地址
        final StringBuffer requestUrl = new StringBuffer(StringDecoder.decode(""));
        
        // The tested value is null, so TextUtils.isEmpty is true and the decoded segment in the
        // else branch is appended; the same holds for the second check.
        if(!TextUtils.isEmpty(null)) {
            requestUrl.append((String) null);
        } else {
            requestUrl.append(StringDecoder.decode(""));
        }
        
        requestUrl.append(StringDecoder.decode(""));
        
        if(!TextUtils.isEmpty(null)) {
            requestUrl.append((String) null);
        } else {
            requestUrl.append(StringDecoder.decode(""));
            requestUrl.append(StringDecoder.decode(""));
            requestUrl.append(StringDecoder.decode(""));
        }
        
        requestUrl.append(StringDecoder.decode(""));
        
        requestUrl.append(StringDecoder.decode(""));
        
        // 创建远程配置的请求回调
        final NetResponse.Listener<JSONObject> listener = new NetResponse.Listener<JSONObject>() {
            @Override
            public final void onSuccess(final NetResponse<JSONObject> response) {
                // The flag is cleared before the callback runs, so a new fetch may start even if
                // the callback throws.
                requesting.set(false);
                // 如果失败，通知回调后返回
                if (response == null || response.result == null) {
                    try {
                        callback.onFailure();
                    } catch (Throwable e) {
                        // 忽略异常
                    }
                    return;
                } else {
                    // 解析成功的返回对象
                    final JSONObject ruleJson = response.result;
                    try {
                        // The callback is notified before the optional broadcast, and a throwing
                        // callback does not stop the broadcast.
                        callback.onSuccess(ruleJson);
                    } catch (Throwable e) {
                        // 忽略异常
                    }
                    if (FeatureFlags2.isEnabled()) {
                        RemoteConfigManager2.broadcast(ruleJson.toString());
                    }
                }
            }
            
            @Override
            public final void onFailure(final NetResponse<JSONObject> response) {
                requesting.set(false);
                try {
                    callback.onFailure();
                } catch (Throwable e) {
                    // 忽略异常
                }
            }
        };
        
        // 创建并发送请求
        try {
            final Request request = new JsonObjectRequest(0, requestUrl.toString(), (String) null, listener);
            // Two request fields are set to false, then ֏ is called with the queue that
            // ClientProvider supplies for this context.
            request.ލ = false;
            request.ކ = false;
            request.֏(ClientProvider.get(context).getQueue());
        } catch (Throwable e) {
            // Building or sending failed, so no listener will run; the flag is reset and failure
            // reported here instead.
            requesting.set(false);
            try {
                callback.onFailure();
            } catch (Throwable ignored) {
                // 忽略异常
            }
        }
    }

    /**
     * 发起请求获取远程配置
     */
    public final void fetch() {
        // getAndSet checks and claims the flag in one atomic step: a call made while a request is
        // in flight sees true and does nothing.
        try {
            // 确保只有一个请求在进行
            if (!requesting.getAndSet(true)) {
                ExecutorManager.getInstance().postBackground(this, 10);
            }
        } catch (final Throwable e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.logIgnored();
        }
    }

    /**
     * 配置接收器内部类
     */
    final class ConfigReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            // 识别是否是远程配置的广播
            final int type = intent.getIntExtra(StringDecoder.decode(""), -1);
            // getIntExtra returns -1 when the extra is absent, so only intents carrying the value
            // 1, as broadcast sets it, are handled.
            if (type == 1) {
                final String ruleString = intent.getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(ruleString)) {
                    try {
                        // Invalid JSON throws here, and the intent is dropped without notice.
                        final JSONObject ruleJson = new JSONObject(ruleString);
                        if (RemoteConfigManager2.this.callback != null) {
                            RemoteConfigManager2.this.callback.onSuccess(ruleJson);
                        }
                    } catch (Throwable e) {
                        // 忽略异常
                    }
                }
            }
        }
    }
}
