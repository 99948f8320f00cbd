/*
 * Declares a Binder interface with three calls, getServiceName, startDownload and setForeground,
 * and implements both ends of it. Stub is the receiving side: onTransact checks the interface
 * token, reads the arguments from the Parcel in a fixed order, calls the abstract method and
 * writes the result. Proxy2 is the calling side: each method writes the token and its arguments in
 * that same order, calls transact with the matching code, then reads any remote exception and the
 * result. The transaction codes are 1 for startDownload, 2 for setForeground and 3 for
 * getServiceName, and both sides must agree on them. asInterface returns the local object when the
 * binder is in the same process and wraps it in a Proxy2 otherwise.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * AIDL: IRemoteDownloader
 *
 */
public interface IRemoteDownloader extends IInterface {
    String getServiceName() throws RemoteException;

    void startDownload(int downloadId, DownloadInfo info, String name, String md5) throws RemoteException;

    boolean setForeground(boolean foreground) throws RemoteException;

    /**
     * Stub implementation of {@link IRemoteDownloader}.
     */
    abstract class Stub extends Binder implements IRemoteDownloader {
        public Stub() {
            // Registers this stub under the descriptor, so queryLocalInterface in the same process
            // finds it and asInterface can skip the proxy.
            this.attachInterface(this,
                    StringDecoder.decode(""));
        }

        public static IRemoteDownloader asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (((iin != null) && (iin instanceof IRemoteDownloader))) {
                return ((IRemoteDownloader) iin);
            }
            // The binder is remote, so every call goes through Proxy2 and is marshalled into
            // Parcels.
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query from the Binder framework with the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(StringDecoder.decode(""));
                    return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException when the parcel's token does not
                    // match this descriptor, so no arguments are read from a foreign parcel.
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _arg1;
                    int _arg0;
                    _arg0 = data.readInt();
                    // A leading int says whether a DownloadInfo follows: 0 means null, anything
                    // else means the parcel data comes next. This matches Proxy2.startDownload,
                    // which writes 1 before the object or 0 alone.
                    if ((0 != data.readInt())) {
                        _arg1 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    java.lang.String _arg3;
                    _arg3 = data.readString();
                    this.startDownload(_arg0, _arg1, _arg2, _arg3);
                    // writeNoException is written before any result so that readException on the
                    // proxy side sees success first.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(StringDecoder.decode(""));
                    boolean _arg0;
                    // Booleans travel as ints, and any nonzero value is read as true.
                    _arg0 = (0 != data.readInt());
                    boolean _result = this.setForeground(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case 3: {
                    data.enforceInterface(StringDecoder.decode(""));
                    java.lang.String _result = this.getServiceName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes are passed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements IRemoteDownloader {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flags 0 make this a blocking two-way call, so the reply is filled in before
                    // transact returns.
                    this.remote.transact(3, _data, _reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final void startDownload(int downloadId, DownloadInfo info, String name, String md5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(downloadId);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(name);
                    _data.writeString(md5);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean setForeground(boolean foreground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(((foreground) ? (1) : (0)));
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
