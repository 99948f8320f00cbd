package com.renratec.download;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.HashMap;

public class CallbackBroadcaster extends AbstractCallbackStub {
    public static HashMap<String, RemoteCallbackList<IRemoteConfigListener>> callbackMap =
            new HashMap<String, RemoteCallbackList<IRemoteConfigListener>>();
    private static volatile CallbackBroadcaster instance = null;

    public static CallbackBroadcaster getInstance() {
        CallbackBroadcaster localInstance = instance;
        if (localInstance == null) {
            synchronized (CallbackBroadcaster.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CallbackBroadcaster();
                }
            }
        }
        return localInstance;
    }

    @Override
    public final  void setIntValue(String pkg, int status) throws RemoteException {
        RemoteCallbackList<IRemoteConfigListener> callbackList;
        synchronized (callbackMap) {
            callbackList = callbackMap.remove(pkg);
        }
        if (callbackList == null) {
            return;
        }
        int count = callbackList.beginBroadcast();
        int i = 0;
        try {
            for (i = 0; i < count; ++i) {
                IRemoteConfigListener listener = callbackList.getBroadcastItem(i);
                if (listener != null) {
                    switch (status) {
                        case 1:
                            listener.onShow();
                            break;
                        case 2:
                            listener.onClick();
                            break;
                        default:
                            listener.onClose();
                            break;
                    }
                }
            }
        } finally {
            callbackList.finishBroadcast();
            callbackList.kill();
        }
    }

    @Override
    public final void registerConfigListener(String pkg, IRemoteConfigListener listener) {
        if (listener == null) {
            return;
        }
        RemoteCallbackList<IRemoteConfigListener> callbackList = new RemoteCallbackList<IRemoteConfigListener>();
        callbackList.register(listener);
        RemoteCallbackList<IRemoteConfigListener> previous;
        synchronized (callbackMap) {
            previous = callbackMap.put(pkg, callbackList);
        }
        if (previous != null) {
            previous.kill();
        }
    }
}
