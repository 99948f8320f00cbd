package com.renratec.download;

/** Remote outcome of a permission request, fed by CallbackRegistry2 under its key. */
public interface RemoteService extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements RemoteService {
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static RemoteService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof RemoteService) {
                return (RemoteService) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = StringDecoder.decode("");
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onGranted: {
                    data.enforceInterface(descriptor);
                    this.onGranted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDenied: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    this.onDenied(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements RemoteService {
            private final android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void onGranted() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onGranted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDenied(String permission) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(permission);
                    this.mRemote.transact(TRANSACTION_onDenied, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static final int TRANSACTION_onGranted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onDenied = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void onGranted() throws android.os.RemoteException;

    public void onDenied(String permission) throws android.os.RemoteException;
}
