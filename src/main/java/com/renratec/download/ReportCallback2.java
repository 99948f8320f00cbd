/*
 * Binder interface that sends two maps across processes. Stub is the receiving side: onTransact
 * unmarshals each call and dispatches it to report. Proxy2 is the calling side: it marshals the
 * arguments and performs the transaction. Both sides use the same decoded descriptor and
 * TRANSACTION_report code, and must write and read the two maps in the same order.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ReportCallback2 extends IInterface {

    void report(Map stats, Map status) throws RemoteException;

    abstract class Stub extends Binder implements ReportCallback2 {
        public Stub() {
            // Registers this object as the local implementation for the descriptor, so lookups
            // made in the same process get it directly.
            this.attachInterface(this, StringDecoder.decode(""));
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
                case TRANSACTION_report: {
                    // Rejects a parcel whose interface token differs, then reads stats before
                    // status, matching the order in which Proxy2 writes them.
                    data.enforceInterface(StringDecoder.decode(""));
                    ClassLoader cl = getClass().getClassLoader();
                    Map _arg0 = data.readHashMap(cl);
                    Map _arg1 = data.readHashMap(cl);
                    this.report(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other transaction code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements ReportCallback2 {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void report(Map stats, Map status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeMap(stats);
                    data.writeMap(status);
                    // Flags 0 makes a blocking two-way call, and readException rethrows any
                    // exception the remote side wrote. Both parcels are recycled even when the
                    // call throws.
                    remote.transact(TRANSACTION_report, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static final int TRANSACTION_report = IBinder.FIRST_CALL_TRANSACTION;
    }
}
