package com.renratec.download;

/** Remote listener of a reward video ad. */
public interface IRemoteEventListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IRemoteEventListener {
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static IRemoteEventListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof IRemoteEventListener) {
                return (IRemoteEventListener) iin;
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
                case TRANSACTION_release: {
                    data.enforceInterface(descriptor);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRewardVerify2: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = 0 != data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    this.onRewardVerify2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAdShow2: {
                    data.enforceInterface(descriptor);
                    this.onAdShow2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAdVideoBarClick2: {
                    data.enforceInterface(descriptor);
                    this.onAdVideoBarClick2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAdClose2: {
                    data.enforceInterface(descriptor);
                    this.onAdClose2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVideoComplete2: {
                    data.enforceInterface(descriptor);
                    this.onVideoComplete2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVideoError2: {
                    data.enforceInterface(descriptor);
                    this.onVideoError2();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSkippedVideo2: {
                    data.enforceInterface(descriptor);
                    this.onSkippedVideo2();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements IRemoteEventListener {
            private final android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void release() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_release, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onRewardVerify2(boolean rewardVerified, int rewardAmount, String rewardName) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(((rewardVerified) ? 1 : 0));
                    data.writeInt(rewardAmount);
                    data.writeString(rewardName);
                    this.mRemote.transact(TRANSACTION_onRewardVerify2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onAdShow2() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onAdShow2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onAdVideoBarClick2() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onAdVideoBarClick2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onAdClose2() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onAdClose2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onVideoComplete2() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onVideoComplete2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onVideoError2() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onVideoError2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onSkippedVideo2() throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(TRANSACTION_onSkippedVideo2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onRewardVerify2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onAdShow2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onAdVideoBarClick2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onAdClose2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onVideoComplete2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onVideoError2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onSkippedVideo2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    }

    public void release() throws android.os.RemoteException;

    public void onRewardVerify2(boolean rewardVerified, int rewardAmount, String rewardName) throws android.os.RemoteException;

    public void onAdShow2() throws android.os.RemoteException;

    public void onAdVideoBarClick2() throws android.os.RemoteException;

    public void onAdClose2() throws android.os.RemoteException;

    public void onVideoComplete2() throws android.os.RemoteException;

    public void onVideoError2() throws android.os.RemoteException;

    public void onSkippedVideo2() throws android.os.RemoteException;
}
