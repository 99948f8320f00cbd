package com.renratec.download;

import android.os.RemoteCallbackList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventBroadcaster extends AbstractCallbackStub {
    private static volatile EventBroadcaster instance;
    private static Map<String, RemoteCallbackList<EventListener>> listeners = Collections.synchronizedMap(new HashMap());

    public static EventBroadcaster getInstance() {
        if (instance == null) {
            synchronized (EventBroadcaster.class) {
                if (instance == null) {
                    instance = new EventBroadcaster();
                }
            }
        }
        return instance;
    }

    private static void disposeList(RemoteCallbackList<EventListener> remoteCallbackList) {
        if (remoteCallbackList != null) {
            try {
                int beginBroadcast = remoteCallbackList.beginBroadcast();
                int i = 0;
                while (i < beginBroadcast) {
                    try {
                        EventListener eventListener = (EventListener) remoteCallbackList.getBroadcastItem(i);
                        if (eventListener != null) {
                            ((ClientStub) eventListener).close();
                        }
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode(""), e);
                    }
                    i++;
                }
                remoteCallbackList.finishBroadcast();
                remoteCallbackList.kill();
            } catch (Throwable e) {
                StringDecoder.decode("");
                DebugLog.logError(StringDecoder.decode(""), e);
            }
        }
    }

    private synchronized void dispatchEvent(String key, String event, long firstValue, long secondValue, String firstText, String secondText) {
        try {
            if (listeners == null) {
                return;
            }
            if (StringDecoder.decode("").equals(event)) {
                disposeList(listeners.remove(key));
                StringDecoder.decode("");
                DebugLog.logNotice(StringDecoder.decode("") + key);
                StringDecoder.decode("");
                DebugLog.logNotice(StringDecoder.decode("") + listeners.size());
                return;
            }
            RemoteCallbackList<EventListener> remoteCallbackList = listeners.get(key);
            if (remoteCallbackList != null) {
                int beginBroadcast = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        EventListener eventListener = (EventListener) remoteCallbackList.getBroadcastItem(i);
                        if (eventListener != null) {
                            if (StringDecoder.decode("").equals(event)) {
                                eventListener.onStart();
                            } else if (StringDecoder.decode("").equals(event)) {
                                eventListener.onProgress(firstValue, secondValue, firstText, secondText);
                            } else if (StringDecoder.decode("").equals(event)) {
                                eventListener.onPause(firstValue, secondValue, firstText, secondText);
                            } else if (StringDecoder.decode("").equals(event)) {
                                eventListener.onResume(firstValue, secondValue, firstText, secondText);
                            } else if (StringDecoder.decode("").equals(event)) {
                                eventListener.onMessage(firstValue, firstText, secondText);
                            } else if (StringDecoder.decode("").equals(event)) {
                                eventListener.onResult(firstText, secondText);
                            }
                        }
                    } catch (Throwable e) {
                        StringDecoder.decode("");
                        DebugLog.logError(StringDecoder.decode("") + event + StringDecoder.decode(""), e);
                    }
                }
                remoteCallbackList.finishBroadcast();
            }
        } catch (Throwable e) {
            StringDecoder.decode("");
            DebugLog.logError(StringDecoder.decode("") + event + StringDecoder.decode(""), e);
        }
    }

    @Override
    public final void registerCallback(String key, EventListener eventListener) {
        RemoteCallbackList remoteCallbackList = new RemoteCallbackList();
        remoteCallbackList.register(eventListener);
        RemoteCallbackList previous = listeners.put(key, remoteCallbackList);
        if (previous != null) {
            previous.kill();
        }
        StringDecoder.decode("");
        DebugLog.logNotice(StringDecoder.decode("") + key);
        StringDecoder.decode("");
        DebugLog.logNotice(StringDecoder.decode("") + listeners.size());
    }

    @Override
    public final void reportEvent(String key, String event, long firstValue, long secondValue, String firstText, String secondText) {
        dispatchEvent(key, event, firstValue, secondValue, firstText, secondText);
    }

    @Override
    public final synchronized void unregisterCallback(String key, EventListener eventListener) {
        if (listeners == null) {
            StringDecoder.decode("");
            DebugLog.logNotice(StringDecoder.decode("") + key);
            return;
        }
        RemoteCallbackList<EventListener> remoteCallbackList = listeners.remove(key);
        if (remoteCallbackList != null) {
            disposeList(remoteCallbackList);
            StringDecoder.decode("");
            DebugLog.logNotice(StringDecoder.decode("") + key);
            StringDecoder.decode("");
            DebugLog.logNotice(StringDecoder.decode("") + listeners.size());
            return;
        }
        StringDecoder.decode("");
        DebugLog.logNotice(StringDecoder.decode("") + key);
    }
}
