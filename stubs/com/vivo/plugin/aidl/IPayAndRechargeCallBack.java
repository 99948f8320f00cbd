package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the union service's pay and recharge callback interface; its Stub is a local binder.
 */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String payType, String file, String application) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String payType, String file, String application) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
