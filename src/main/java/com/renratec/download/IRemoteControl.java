package com.renratec.download;

/** Remote control of an ad's player, driven by CallbackRegistry under its identifier. */
public interface IRemoteControl extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IRemoteControl {
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static IRemoteControl asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof IRemoteControl) {
                return (IRemoteControl) iin;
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
                case TRANSACTION_onStop: {
                    data.enforceInterface(descriptor);
                    this.onStop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResume: {
                    data.enforceInterface(descriptor);
                    this.onResume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDestroy: {
                    data.enforceInterface(descriptor);
                    this.onDestroy();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReset: {
                    data.enforceInterface(descriptor);
                    this.onReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(descriptor);
                    this.onPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRemove: {
                    data.enforceInterface(descriptor);
                    this.onRemove();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements IRemoteControl {
            private final android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void onStop() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onStop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onResume() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onResume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDestroy() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onDestroy, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onReset() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onReset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onPause() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onPause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onRemove() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onRemove, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static final int TRANSACTION_onStop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onDestroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onReset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onRemove = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    public void onStop() throws android.os.RemoteException;

    public void onResume() throws android.os.RemoteException;

    public void onDestroy() throws android.os.RemoteException;

    public void onReset() throws android.os.RemoteException;

    public void onPause() throws android.os.RemoteException;

    public void onRemove() throws android.os.RemoteException;
}
