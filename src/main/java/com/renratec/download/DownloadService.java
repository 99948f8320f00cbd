/*
 * Defines a Binder IPC contract with two calls, start and cancel, each taking an optional
 * DownloadInfo and returning a boolean. ServiceStub is the receiving side: onTransact decodes
 * codes 1 and 2 and calls the subclass's implementation. ServiceProxy is the calling side and
 * writes the same layout into a Parcel. Both sides depend on the same descriptor string and the
 * same order of fields: interface token, a presence int, then the DownloadInfo fields, with the
 * reply holding an exception marker and a result int.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadService extends IInterface {
    abstract class ServiceStub extends Binder implements DownloadService {
        public ServiceStub() {
            // Registering the descriptor lets asInterface return this object directly to
            // same-process callers, with no parcel round trip.
            attachInterface(this, StringDecoder.decode(""));
        }

        static final class ServiceProxy implements DownloadService {
            private IBinder remote;

            ServiceProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return remote;
            }

            @Override // com.renratec.download.DownloadService
            public final boolean start(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    // A flag of 1 followed by the fields, or 0 alone, lets onTransact rebuild a
                    // null argument as null.
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 1 selects start, and flags 0 makes the call wait for the reply.
                    // readException rethrows any exception the remote side reported before the
                    // result int is read.
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.renratec.download.DownloadService
            public final boolean cancel(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 2 selects cancel; otherwise this matches start's layout exactly.
                    remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static DownloadService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A same-process binder returns the stub itself; a remote binder has no local
            // interface, so it gets wrapped in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadService)) {
                return new ServiceProxy(iBinder);
            }
            return (DownloadService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            boolean start;
            boolean cancel;
            // INTERFACE_TRANSACTION is answered with the descriptor below, and codes other than 1
            // and 2 go to Binder's default handling.
            if (i != INTERFACE_TRANSACTION) {
                DownloadInfo downloadInfo = null;
                if (i == 1) {
                    // enforceInterface rejects parcels whose token does not match the descriptor
                    // before anything is read.
                    parcel.enforceInterface(StringDecoder.decode(""));
                    if (parcel.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(parcel);
                    }
                    start = start(downloadInfo);
                    parcel2.writeNoException();
                    parcel2.writeInt(start ? 1 : 0);
                    return true;
                } else if (i != 2) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(StringDecoder.decode(""));
                    if (parcel.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(parcel);
                    }
                    cancel = cancel(downloadInfo);
                    parcel2.writeNoException();
                    parcel2.writeInt(cancel ? 1 : 0);
                    return true;
                }
            }
            parcel2.writeString(StringDecoder.decode(""));
            return true;
        }
    }

    boolean cancel(DownloadInfo downloadInfo) throws RemoteException;

    boolean start(DownloadInfo downloadInfo) throws RemoteException;
}
