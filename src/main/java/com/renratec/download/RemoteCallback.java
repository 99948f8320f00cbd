package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {

	abstract class Stub extends Binder implements RemoteCallback {

		static final class Proxy2 implements RemoteCallback {
			private IBinder remote;

			Proxy2(IBinder binder) {
				this.remote = binder;
			}

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final boolean setRuleUpdater(RuleUpdater updater) throws RemoteException {
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					String interfaceToken = StringDecoder.decode("");
					data.writeInterfaceToken(interfaceToken);
					data.writeStrongBinder(updater != null ? updater.asBinder() : null);
					this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
					reply.readException();
					if (reply.readInt() != 0) {
						result = true;
					}
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		public Stub() {
			String desc = StringDecoder.decode("");
			attachInterface(this, desc);
		}

		public static RemoteCallback asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			String descriptor = StringDecoder.decode("");
			IInterface local = binder.queryLocalInterface(descriptor);
			if (local != null && (local instanceof RemoteCallback)) {
				return (RemoteCallback) local;
			}
			return new Proxy2(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int transaction, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = StringDecoder.decode("");
			switch (transaction) {
			case IBinder.FIRST_CALL_TRANSACTION: {
				data.enforceInterface(descriptor);
				IBinder binder = data.readStrongBinder();
				RuleUpdater arg0;
				if (binder == null) {
					arg0 = null;
				} else {
					IInterface local = binder.queryLocalInterface(StringDecoder.decode(""));
					arg0 = local != null && (local instanceof RuleUpdater)
							? (RuleUpdater) local
							: new RuleUpdater.Stub.Proxy(binder);
				}
				boolean result = setRuleUpdater(arg0);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(descriptor);
				return true;
			default:
				return super.onTransact(transaction, data, reply, flags);
			}
		}
	}

	boolean setRuleUpdater(RuleUpdater updater) throws RemoteException;
}
