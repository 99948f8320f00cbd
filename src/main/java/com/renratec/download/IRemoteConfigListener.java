package com.renratec.download;

/** Remote listener of a dialog (shown, clicked, closed), fed by CallbackBroadcaster under its key. */
public interface IRemoteConfigListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IRemoteConfigListener {
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static IRemoteConfigListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof IRemoteConfigListener) {
                return (IRemoteConfigListener) iin;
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
                case TRANSACTION_onShow: {
                    data.enforceInterface(descriptor);
                    this.onShow();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onClick: {
                    data.enforceInterface(descriptor);
                    this.onClick();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onClose: {
                    data.enforceInterface(descriptor);
                    this.onClose();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements IRemoteConfigListener {
            private final android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void onShow() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onShow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onClick() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onClick, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onClose() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onClose, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static final int TRANSACTION_onShow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onClose = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    public void onShow() throws android.os.RemoteException;

    public void onClick() throws android.os.RemoteException;

    public void onClose() throws android.os.RemoteException;
}
