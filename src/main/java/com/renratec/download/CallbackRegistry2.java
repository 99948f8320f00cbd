/*
 * Keeps, per string key, a remote callback list holding one RemoteService listener, and later
 * delivers a single grant-or-deny result to it. registerService stores the listener under its key
 * and kills any list it replaces. removeText takes the list out of the shared static map,
 * broadcasts to it and kills it, so each registration hears at most one result. The map's lock is
 * held only around put and remove; broadcasting happens outside it.
 */
package com.renratec.download;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.HashMap;

public class CallbackRegistry2 extends AbstractCallbackStub {

    /**
     * Static, so every instance shares the same registrations, not only the singleton.
     */
    private static HashMap<String, RemoteCallbackList<RemoteService>> callbackMap = new HashMap<>();

    @Override
    public final void registerService(String key, RemoteService listener) {
        if (listener != null) {
            StringDecoder.decode("");
            Logger2.logInfo(StringDecoder.decode(""));
            RemoteCallbackList<RemoteService> callback = new RemoteCallbackList<>();
            callback.register(listener);
            RemoteCallbackList<RemoteService> previous;
            synchronized (callbackMap) {
                previous = callbackMap.put(key, callback);
            }
            // Killing the replaced list unregisters its listener, so one key does not end up with
            // two live callbacks.
            if (previous != null) {
                previous.kill();
            }
        }
    }

    @Override
    public final void removeText(String key, String value) throws RemoteException {
        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode("") + key + StringDecoder.decode("") + value);

        RemoteCallbackList<RemoteService> remoteViews;
        synchronized (callbackMap) {
            // Removing before broadcasting means a second call with the same key finds nothing and
            // returns.
            remoteViews = callbackMap.remove(key);
        }
        if (remoteViews == null) return;

        int count = remoteViews.beginBroadcast();

        try {
            for(int i = 0; i < count; ++i) {
                RemoteService remote = remoteViews.getBroadcastItem(i);
                if (remote != null) {
                    StringDecoder.decode("");
                    Logger2.logInfo(StringDecoder.decode("") + key + StringDecoder.decode("") + value);
                    // A null value means granted; any other value, even an empty string, goes to
                    // onDenied.
                    if (value == null) {
                        remote.onGranted();
                    } else {
                        remote.onDenied(value);
                    }
                }
            }
        } finally {
            remoteViews.finishBroadcast();
            remoteViews.kill();
        }
    }
    private static volatile CallbackRegistry2 instance;
    public static CallbackRegistry2 getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry2.class) {
                if (instance == null) {
                    instance = new CallbackRegistry2();
                }
            }
        }
        return instance;
    }
}
