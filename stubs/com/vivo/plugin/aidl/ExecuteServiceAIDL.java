package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the union service's interface. No union service is on this device: a binder
 * that is not one of it gives none.
 */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IBinder accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IBinder client, String packageName, String appKey, String appId, int sdkVersion)
            throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    abstract class Stub {
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(ExecuteServiceAIDL.class.getName());
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }
    }
}
