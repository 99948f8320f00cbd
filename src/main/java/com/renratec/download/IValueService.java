package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


/** The scheduler that a task hands across processes (see {@link IDownloadManager}); its callers call no method on it. */
public interface IValueService extends IInterface {
    abstract class Stub extends Binder implements IValueService {
        public Stub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        public static IValueService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin instanceof IValueService) {
                return (IValueService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(StringDecoder.decode(""));
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IValueService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
