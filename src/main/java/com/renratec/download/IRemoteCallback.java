package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCallback extends IInterface {
    void invoke() throws RemoteException;

    abstract class RemoteStub extends Binder implements IRemoteCallback {
        public RemoteStub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(StringDecoder.decode(""));
                    this.invoke();
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString(StringDecoder.decode(""));
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class RemoteProxy implements IRemoteCallback {
            private IBinder remote;

            RemoteProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void invoke() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
