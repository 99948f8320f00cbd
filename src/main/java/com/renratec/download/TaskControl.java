/*
 * Carries download-task commands across a Binder connection: one query for an int state and eleven
 * commands that each take a DownloadInfo, three of which also take a second parcelable of type a.
 * The proxy flattens each call into a Parcel: first the interface token, then, for each object
 * argument, a presence int of 1 or 0 followed by that object's own fields. It sends this under a
 * fixed transaction code. The stub checks the token, rebuilds the arguments in the same order
 * through their CREATOR objects, and calls the abstract method a subclass implements. Only
 * getState sends data back.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface TaskControl extends IInterface{
    public int getState() throws RemoteException;

    public void startTask(DownloadInfo downloadInfo) throws RemoteException;

    public void startTaskWithConfig(DownloadInfo downloadInfo,
                                           a downloadConfig) throws RemoteException;

    public void pauseTask(DownloadInfo downloadInfo) throws RemoteException;

    public void pauseTaskWithConfig(DownloadInfo downloadInfo,
                                          a downloadConfig) throws RemoteException;

    public void resumeTask(DownloadInfo downloadInfo) throws RemoteException;

    public void resumeTaskWithConfig(DownloadInfo downloadInfo,
                                           a downloadConfig) throws RemoteException;

    public void cancelTask(DownloadInfo downloadInfo) throws RemoteException;

    public void removeTask(DownloadInfo info) throws RemoteException;

    public void restartTask(DownloadInfo downloadInfo) throws RemoteException;

    public void deleteTask(DownloadInfo downloadInfo) throws RemoteException;

    public void stopTask(DownloadInfo downloadInfo) throws RemoteException;

    abstract class TaskControlStub extends  Binder implements TaskControl{
        public TaskControlStub(){
            // With this attachment, asInterface called on this object's own binder returns the
            // object itself rather than wrapping it in a proxy.
            attachInterface(this, StringDecoder.decode(""));
        }

        public static TaskControl asInterface(IBinder obj){
            if (obj == null){
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof TaskControl){
                return (TaskControl) iin;
            }
            // A binder from another process, or one attached under another descriptor, gets a new
            // proxy on every call; nothing here caches it.
            return new TaskControl.TaskControlStub.TaskControlProxy(obj);
        }

        @Override
        public IBinder asBinder(){
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These locals are shared by the single-argument cases. Each call runs at most one
            // case, so no value carries over from one transaction into the next.
            DownloadInfo downloadInfo = null;
            a downloadConfig = null;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(StringDecoder.decode(""));
                    return true;
                }case TRANSACTION_getState: {
                    // getState takes no arguments after the token. Its int goes after the
                    // no-exception header, matching the proxy's readException followed by readInt.
                    data.enforceInterface(StringDecoder.decode(""));
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    // A zero presence int means the proxy passed null and no DownloadInfo bytes
                    // follow; any non-zero value, not only 1, is read as present.
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.startTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTaskWithConfig: {
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo configuredInfo;
                    // The order is fixed: the DownloadInfo flag and body come first, then the flag
                    // and body of the a value. Reading them in another order would parse one
                    // object's bytes as the other's.
                    if ((0 != data.readInt())) {
                        configuredInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        configuredInfo = null;
                    }
                    if ((0 != data.readInt())) {
                        // a.CREATOR rebuilds the second argument from the bytes the proxy's
                        // writeToParcel produced. Each argument is null or present independently
                        // of the other.
                        downloadConfig = a.CREATOR.createFromParcel(data);
                    } else {
                        downloadConfig = null;
                    }
                    // Four combinations can arrive; for example, a present DownloadInfo with a
                    // zero second flag reaches startTaskWithConfig(info, null).
                    this.startTaskWithConfig(configuredInfo, downloadConfig);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.pauseTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseTaskWithConfig: {
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo configuredInfo;
                    if ((0 != data.readInt())) {
                        configuredInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        configuredInfo = null;
                    }
                    if ((0 != data.readInt())) {
                        downloadConfig = a.CREATOR.createFromParcel(data);
                    } else {
                        downloadConfig = null;
                    }
                    // The pause and resume variants with two arguments use exactly the same layout
                    // as the start variant; they differ only in code and target method.
                    this.pauseTaskWithConfig(configuredInfo, downloadConfig);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.resumeTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTaskWithConfig: {
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo configuredInfo;
                    if ((0 != data.readInt())) {
                        configuredInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        configuredInfo = null;
                    }
                    if ((0 != data.readInt())) {
                        downloadConfig = a.CREATOR.createFromParcel(data);
                    } else {
                        downloadConfig = null;
                    }
                    this.resumeTaskWithConfig(configuredInfo, downloadConfig);
                    reply.writeNoException();
                    return true;
                }
                // Cancel, remove, restart, delete and stop all use the single-argument layout:
                // token, presence int, optional DownloadInfo. None of them writes anything after
                // the no-exception header.
                case TRANSACTION_cancelTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.cancelTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.removeTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.restartTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.deleteTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTask: {
                    data.enforceInterface(StringDecoder.decode(""));
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    this.stopTask(downloadInfo);
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes not matched above go to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        static final class TaskControlProxy implements TaskControl{
            /**
             * All proxy calls go through this binder. asBinder returns it, so handing the proxy
             * onward hands over the remote binder, not the proxy object.
             */
            private IBinder remote;

            TaskControlProxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final int getState() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flags 0 makes the call synchronous: transact blocks until the stub has
                    // filled _reply. readException rethrows a remote failure before any result is
                    // read.
                    remote.transact(TRANSACTION_getState, _data, _reply, 0);
                    _reply.readException();
                    // _result is only assigned after readException returns normally; if it throws,
                    // finally still recycles both Parcels and nothing is returned.
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final void startTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // A non-null argument is sent as the flag 1 followed by its fields, which is
                    // the pair the stub's presence check expects.
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        // Flags 0 writes the object as a plain call argument, with no return-value
                        // semantics.
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        // For null, only the 0 flag is written; the stub then skips CREATOR and
                        // passes null on.
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_startTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void startTaskWithConfig(DownloadInfo downloadInfo, a downloadConfig)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // The second flag comes after the whole DownloadInfo body, never before it, so
                    // the stub reads the two in the same order.
                    if ((null != downloadConfig)) {
                        _data.writeInt(1);
                        downloadConfig.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // This code is FIRST_CALL_TRANSACTION plus 6, that is 7. The stub's onTransact
                    // routes it to the two-argument read.
                    remote.transact(TRANSACTION_startTaskWithConfig, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    // The reply is recycled before the data; both happen in finally, so a thrown
                    // RemoteException leaks neither Parcel.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // pauseTask is sent as code 3; its two-argument form below uses 11, so the two
                    // are not neighbours.
                    remote.transact(TRANSACTION_pauseTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseTaskWithConfig(DownloadInfo downloadInfo, a downloadConfig)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    if ((null != downloadConfig)) {
                        _data.writeInt(1);
                        downloadConfig.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // The stub reads this as 11 and expects two presence flags; sending it from a
                    // one-argument layout would misparse.
                    remote.transact(TRANSACTION_pauseTaskWithConfig, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resumeTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // resumeTask is code 4, and resumeTaskWithConfig below is 12.
                    remote.transact(TRANSACTION_resumeTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resumeTaskWithConfig(DownloadInfo downloadInfo, a downloadConfig)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    if ((null != downloadConfig)) {
                        _data.writeInt(1);
                        downloadConfig.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // The two-argument resume has the highest code here, 1 plus 11, that is 12.
                    remote.transact(TRANSACTION_resumeTaskWithConfig, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void cancelTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_cancelTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void removeTask(DownloadInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // The parameter here is named info, not downloadInfo, but it is framed with
                    // the same flag-and-body layout.
                    if ((null != info)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_removeTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void restartTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // restartTask is code 8; like the others, it blocks until the remote side has
                    // written the no-exception header.
                    remote.transact(TRANSACTION_restartTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void deleteTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_deleteTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void stopTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((null != downloadInfo)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // stopTask is code 10; the reply carries only the exception header, and
                    // readException checks it.
                    remote.transact(TRANSACTION_stopTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }


        /**
         * The values do not follow declaration order. getState is 1, startTask 2, pauseTask 3,
         * resumeTask 4, cancelTask 5, removeTask 6, startTaskWithConfig 7, restartTask 8,
         * deleteTask 9, stopTask 10, pauseTaskWithConfig 11 and resumeTaskWithConfig 12. All
         * twelve are distinct. A new method needs an unused value, and the remote peer must assign
         * the same one.
         */
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_startTask= (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * The variants with two arguments sit at offsets 6, 10 and 11, between and after the
         * single-argument codes. Renumbering any of them changes which method the peer's stub
         * calls.
         */
        static final int TRANSACTION_startTaskWithConfig = (IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_pauseTask = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_pauseTaskWithConfig = (IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_resumeTask = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_resumeTaskWithConfig = (IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_cancelTask = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_removeTask = (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_restartTask = (IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_deleteTask = (IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_stopTask = (IBinder.FIRST_CALL_TRANSACTION + 9);

    }
}
