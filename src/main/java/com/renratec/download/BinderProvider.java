package com.renratec.download;

/**
 * The binder pool of the SDK's multi-process mode: one service answers, by a code, the binder of each
 * of its registries ({@link BinderPoolConnector#queryBinder}).
 */
public interface BinderProvider extends android.os.IInterface {
    android.os.IBinder queryBinder(int binderCode) throws android.os.RemoteException;

    abstract class BinderStub extends android.os.Binder implements BinderProvider {
        private static final String DESCRIPTOR = "com.renratec.download.BinderProvider";
        static final int TRANSACTION_queryBinder = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public BinderStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static BinderProvider asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof BinderProvider) {
                return (BinderProvider) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_queryBinder:
                    data.enforceInterface(DESCRIPTOR);
                    android.os.IBinder binder = this.queryBinder(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements BinderProvider {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public android.os.IBinder queryBinder(int binderCode) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(binderCode);
                    remote.transact(TRANSACTION_queryBinder, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
