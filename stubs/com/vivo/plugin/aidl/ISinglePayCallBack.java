package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the union service's single pay callback interface; its Stub is a local binder.
 */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String payType, String file, String application) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
