package com.renratec.download;

import android.os.RemoteCallbackList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry extends AbstractCallbackStub {
    private volatile static CallbackRegistry instance = null;
    private static Map<String, RemoteCallbackList<IRemoteControl>> callbackLists
            = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IRemoteControl>>());

    public static CallbackRegistry getInstance(){
        if(instance == null){
            synchronized (CallbackRegistry.class){
                if(instance == null)
                    instance = new CallbackRegistry();
            }
        }
        return instance;
    }

    private synchronized void broadcastTo(final String identifier,
                                          final String action) {
        try {
            if (callbackLists!=null) {
                // get the callback list; the removing action also takes it out of the registry
                RemoteCallbackList<IRemoteControl> remoteCallback;
                if (StringDecoder.decode("").equals(action)) {
                    remoteCallback = callbackLists.remove(identifier);
                } else {
                    remoteCallback = callbackLists.get(identifier);
                }

                // send the action to the callback list
                if (remoteCallback!=null) {
                    int len = remoteCallback.beginBroadcast();
                    for (int i=0; i<len; i++) {
                        try {
                            IRemoteControl broadcastItem = remoteCallback.getBroadcastItem(i);
                            if (broadcastItem!=null) {

                                if(StringDecoder.decode("").equals(action)){
                                    broadcastItem.onStop();
                                }else if(StringDecoder.decode("").equals(action)){
                                    broadcastItem.onResume();
                                }else if(StringDecoder.decode("").equals(action)){
                                    broadcastItem.onDestroy();
                                }else if(StringDecoder.decode("").equals(action)){
                                    broadcastItem.onReset();
                                }else if(StringDecoder.decode("").equals(action)){
                                    broadcastItem.onPause();
                                }else if(StringDecoder.decode("").equals(action)){
                                    broadcastItem.onRemove();
                                }

                            }
                        } catch (Throwable e) {
                            StringDecoder.decode("");
                            Logger2.error(StringDecoder.decode("") + action + StringDecoder.decode(""), e);
                        }
                    }
                    remoteCallback.finishBroadcast();
                    if (StringDecoder.decode("").equals(action)) {
                        remoteCallback.kill();
                    }
                }
            }
        } catch (Throwable e) {
            StringDecoder.decode("");
            Logger2.error(StringDecoder.decode("") + action + StringDecoder.decode(""), e);
        }
    }

    @Override
    public final synchronized void registerControl(final String identifier,
                                                    final IRemoteControl callback) {
        RemoteCallbackList<IRemoteControl> newCallbackList = new RemoteCallbackList<IRemoteControl>();
        newCallbackList.register(callback);
        RemoteCallbackList<IRemoteControl> previous = callbackLists.put(identifier, newCallbackList);
        if (previous != null) {
            previous.kill();
        }
    }

    @Override
    public final void removeText(final String identifier,
                                 final String text) {
        broadcastTo(identifier, text);
    }

}
