package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


/** The callback that a task hands across processes (see {@link IDownloadManager}); its callers call no method on it. */
public interface RemoteQueryService extends IInterface {
    abstract class RemoteQueryStub extends Binder implements RemoteQueryService {
        private static final String DESCRIPTOR = "com.renratec.download.RemoteQueryService";

        public RemoteQueryStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteQueryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteQueryService) {
                return (RemoteQueryService) iin;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements RemoteQueryService {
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
