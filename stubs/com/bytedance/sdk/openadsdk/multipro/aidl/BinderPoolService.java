package com.bytedance.sdk.openadsdk.multipro.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renratec.download.BinderProvider;
import com.renratec.download.EventBroadcaster;

/**
 * Stand-in for the ad SDK's binder pool service (multi-process mode): bound, it answers the pool, which
 * hands out the app's registry of an ad's download listeners ({@link EventBroadcaster}) for code 3, the
 * one code whose registry the app holds; other codes answer none.
 */
public class BinderPoolService extends Service {
    private final BinderProvider.BinderStub pool = new BinderProvider.BinderStub() {
        @Override
        public IBinder queryBinder(int binderCode) {
            return binderCode == 3 ? EventBroadcaster.getInstance() : null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }
}
