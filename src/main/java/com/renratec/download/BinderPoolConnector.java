/*
 * Process-wide singleton that binds to BinderPoolService, blocks until the connection arrives,
 * then hands out individual binders by code through queryBinder. The connection callback stores
 * the pool interface, links a death recipient and releases the waiting thread. If the remote
 * process dies, the recipient clears the pool and binds again through connect.
 */
package com.renratec.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService;

import java.util.concurrent.CountDownLatch;

public class BinderPoolConnector {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private volatile static BinderPoolConnector instance;
    private final Object lock = new Object();
    private Context context;
    private BinderProvider binderPool;
    private CountDownLatch connectedLatch;
    private long bindStartTime = 0;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            binderPool = BinderProvider.BinderStub.asInterface(service);
            try {
                binderPool.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                StringDecoder.decode("");
                DebugLog.logError(StringDecoder.decode(""), e);
            }
            // Counting down after linkToDeath releases the thread waiting in connect. The logged
            // figure is the milliseconds since bindService was called.
            connectedLatch.countDown();
            StringDecoder.decode("");
            DebugLog.logInfo(StringDecoder.decode("") + (System.currentTimeMillis() - bindStartTime));
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            StringDecoder.decode("");
            DebugLog.logWarn(StringDecoder.decode(""));
        }
    };
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            StringDecoder.decode("");
            DebugLog.logVerbose(StringDecoder.decode(""));
            // Unlinks and clears the pool, so queryBinder returns null until the rebind started by
            // connect completes.
            binderPool.asBinder().unlinkToDeath(deathRecipient, 0);
            binderPool = null;
            connect();
        }
    };

    private BinderPoolConnector(Context context) {
        // Keeps the application context rather than the caller's; the constructor returns only
        // after the first bind completes.
        this.context = context.getApplicationContext();
        connect();
    }

    public static BinderPoolConnector getInstance(Context context) {
        if (null == instance) {
            synchronized (BinderPoolConnector.class) {
                if (null == instance) {
                    instance = new BinderPoolConnector(context);
                }
            }
        }
        return instance;
    }

    private synchronized void connect() {
        StringDecoder.decode("");
        DebugLog.logWarn(StringDecoder.decode(""));
        // A fresh latch is made for each attempt, and await blocks the calling thread until
        // onServiceConnected counts it down. An interrupt is logged, and connect then returns
        // without a pool.
        connectedLatch = new CountDownLatch(1);
        Intent intent = new Intent(context, BinderPoolService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bindStartTime = System.currentTimeMillis();
        try {
            connectedLatch.await();
        } catch (InterruptedException e) {
            StringDecoder.decode("");
            DebugLog.logError(StringDecoder.decode(""), e);
        }
    }

    /**
     * Returns null when no pool is bound or when the remote call throws RemoteException.
     */
    public final IBinder queryBinder(int binderCode) {
        IBinder binder = null;
        try {
            if (binderPool != null) {
                binder = binderPool.queryBinder(binderCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return binder;
    }
}
