/*
 * Binder interface with one call, notifyDownload, that can cross process boundaries. Stub receives
 * a transaction and unpacks the parcel into a notifyDownload call on the local implementation.
 * Proxy2 packs the same arguments and sends them through a remote IBinder. Both sides must use the
 * same order: interface token, a presence flag and then the DownloadInfo, a presence flag and then
 * the event, and finally the int mode.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadService2 extends IInterface {
    void notifyDownload(DownloadInfo downloadInfo, a event, int mode) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadService2 {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process
            // returns it directly instead of wrapping it in a proxy.
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * under a matching descriptor, and otherwise a Proxy2 around the binder.
         */
        public static IDownloadService2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin == null || !(iin instanceof IDownloadService2)) {
                return new Proxy2(obj);
            }
            return (IDownloadService2) iin;
        }

        /**
         * Code 1 is notifyDownload, and 1598968902 is IBinder.INTERFACE_TRANSACTION, which is
         * answered by writing the descriptor; every other code goes to Binder's default handling.
         */
        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface(StringDecoder.decode(""));
                // A zero flag means the sender wrote null and no object follows, so each object is
                // read only after a nonzero flag; Java evaluates the arguments left to right,
                // which matches the proxy's write order.
                notifyDownload(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? a.CREATOR.createFromParcel(parcel) : null, parcel.readInt());
                parcel2.writeNoException();
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(StringDecoder.decode(""));
                return true;
            }
        }

        static final class Proxy2 implements IDownloadService2 {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void notifyDownload(DownloadInfo downloadInfo, a event, int i) throws RemoteException {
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
                    if (event != null) {
                        obtain.writeInt(1);
                        event.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeInt(i);
                    // Flags 0 make the call synchronous, so readException can rethrow any
                    // exception the remote side reported.
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
