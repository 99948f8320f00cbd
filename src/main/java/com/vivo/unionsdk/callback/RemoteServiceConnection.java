package com.vivo.unionsdk.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.Command;

/**
 * The app's connection to the union service: binds to it (retrying), registers the pay
 * callbacks once connected, and hands the results to the main thread.
 */
public class RemoteServiceConnection {
    private static final int MAX_RETRIES = 3;

    /** What to do once the service is connected. */
    public interface Strategy {
        void handle(int state);
    }

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Intent serviceIntent;
    final String appKey;
    final String appId;
    final int clientVersion;
    final Strategy strategy;
    final PayAndRechargeCallback payCallBack = new PayAndRechargeCallback(this);
    final SinglePayCallback singlePayCallBack = new SinglePayCallback(this);
    IBinder accountCallBack;
    IBinder clientStub;
    ExecuteServiceAIDL service;
    Command pendingCommand;
    boolean pending = false;
    boolean activityStarted = false;
    int retryCount = 0;
    private final RemoteServiceConnection2 connection = new RemoteServiceConnection2(this);

    public RemoteServiceConnection(Context context, Intent serviceIntent, String appKey, String appId,
                                   int clientVersion, Strategy strategy) {
        this.context = context;
        this.serviceIntent = serviceIntent;
        this.appKey = appKey;
        this.appId = appId;
        this.clientVersion = clientVersion;
        this.strategy = strategy;
    }

    /** Binds to the service; false when it is not there. */
    public boolean bind() {
        return context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    void bindWithRetry() {
        context.unbindService(connection);
        if (retryCount < MAX_RETRIES) {
            retryCount++;
            bind();
        }
    }
}
