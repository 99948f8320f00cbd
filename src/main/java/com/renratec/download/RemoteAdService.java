/*
 * Defines a Binder interface with eleven calls and the two sides that carry them between
 * processes. Stub is the receiving side: onTransact reads the arguments from the incoming Parcel
 * and calls the abstract methods that a subclass implements. Stub.Proxy2 is the sending side: each
 * method writes an interface token and its arguments in a fixed order, sends them under a numbered
 * transaction code and rethrows any remote exception. asInterface uses the local object when
 * caller and implementation share a process, and otherwise wraps the binder in Proxy2.
 */
package com.renratec.download;

public interface RemoteAdService extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements RemoteAdService {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on this
            // binder returns it, which is what lets asInterface skip the proxy within one process.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Returns null for a null binder. A binder whose local interface is a RemoteAdService is
         * returned as is, so calls are plain Java calls. Any other binder, including one from
         * another process, is wrapped in Proxy2, and each call becomes a transaction.
         */
        public static RemoteAdService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (iin != null && iin instanceof RemoteAdService) {
                return (RemoteAdService) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // The descriptor is both the token each case checks with enforceInterface and the
            // answer to INTERFACE_TRANSACTION. It must match the token Proxy2 writes, or
            // enforceInterface throws SecurityException.
            String descriptor = StringDecoder.decode("");
            // Each case below checks the token, reads the arguments, calls the implementation and
            // writes an empty success reply, then returns true to mark the code as handled.
            switch (code) {
                // Answers the framework's descriptor query with the descriptor itself, without an
                // interface token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Reads a string and then a binder, the same order Proxy2.registerEventListener
                // writes them; reading in any other order would misparse the Parcel.
                case TRANSACTION_registerEventListener: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.renratec.download.IRemoteEventListener _arg1 = null;
                    android.os.IBinder binder = data.readStrongBinder();
                    // A null binder leaves the listener null. Otherwise a local implementation
                    // found under the descriptor is used directly, and a remote one is wrapped in
                    // IRemoteEventListener.Stub.Proxy2.
                    if (binder != null) {
                        android.os.IInterface iin = binder.queryLocalInterface(StringDecoder.decode(""));
                        _arg1 = iin != null && iin instanceof com.renratec.download.IRemoteEventListener
                                ? (com.renratec.download.IRemoteEventListener) iin
                                : new com.renratec.download.IRemoteEventListener.Stub.Proxy2(binder);
                    }
                    // When the call comes from another process it runs on a Binder thread of this
                    // process, so implementations must tolerate concurrent calls.
                    this.registerEventListener(_arg0, _arg1);
                    // Writes the no-exception header that the caller's readException expects;
                    // these calls return nothing, so the reply holds only this header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setConfig: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _arg2;
                    // The boolean travels as an int. Any nonzero value reads as true, which
                    // matches the 1 or 0 that Proxy2.setConfig writes.
                    _arg2 = 0 != data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    String _arg4;
                    _arg4 = data.readString();
                    this.setConfig(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerControl: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.renratec.download.IRemoteControl _arg1 = null;
                    android.os.IBinder binder = data.readStrongBinder();
                    // Resolved like the listener in registerEventListener: null stays null, a
                    // local IRemoteControl is used directly, and otherwise
                    // IRemoteControl.Stub.Proxy2 wraps the binder.
                    if (binder != null) {
                        android.os.IInterface iin = binder.queryLocalInterface(StringDecoder.decode(""));
                        _arg1 = iin != null && iin instanceof com.renratec.download.IRemoteControl
                                ? (com.renratec.download.IRemoteControl) iin
                                : new com.renratec.download.IRemoteControl.Stub.Proxy2(binder);
                    }
                    this.registerControl(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeText: {
                    // Reads two strings in the order Proxy2.removeText writes them; addText below
                    // uses the same layout under a different code.
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.removeText(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.renratec.download.EventListener _arg1;
                    // Here the conversion is left to EventListener.Stub.asInterface instead of the
                    // inline lookup used for the other listener types.
                    _arg1 = com.renratec.download.EventListener.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    EventListener _arg1;
                    // Converted through the same EventListener.Stub.asInterface call as in
                    // registerCallback, so both methods receive listeners in the same form.
                    _arg1 = EventListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportEvent: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    // Two strings, two longs and two more strings, matching the write order in
                    // Proxy2.reportEvent. Reading an int where a long was written would shift
                    // every later field.
                    _arg2 = data.readLong();
                    long _arg3;
                    _arg3 = data.readLong();
                    String _arg4;
                    _arg4 = data.readString();
                    String _arg5;
                    _arg5 = data.readString();
                    this.reportEvent(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerConfigListener: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.renratec.download.IRemoteConfigListener _arg1 = null;
                    android.os.IBinder binder = data.readStrongBinder();
                    // Resolved the same three ways as the other listener arguments, giving null, a
                    // local IRemoteConfigListener or its Proxy2.
                    if (binder != null) {
                        android.os.IInterface iin = binder.queryLocalInterface(StringDecoder.decode(""));
                        _arg1 = iin != null && iin instanceof com.renratec.download.IRemoteConfigListener
                                ? (com.renratec.download.IRemoteConfigListener) iin
                                : new com.renratec.download.IRemoteConfigListener.Stub.Proxy2(binder);
                    }
                    this.registerConfigListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIntValue: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    // Reads the key and then a single int, the layout that Proxy2.setIntValue
                    // writes.
                    _arg1 = data.readInt();
                    this.setIntValue(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerService: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.renratec.download.RemoteService _arg1 = null;
                    android.os.IBinder binder = data.readStrongBinder();
                    // The service binder is resolved like the listeners: null, a local
                    // RemoteService, or a RemoteService.Stub.Proxy2 wrapper.
                    if (binder != null) {
                        android.os.IInterface iin = binder.queryLocalInterface(StringDecoder.decode(""));
                        _arg1 = iin != null && iin instanceof com.renratec.download.RemoteService
                                ? (com.renratec.download.RemoteService) iin
                                : new com.renratec.download.RemoteService.Stub.Proxy2(binder);
                    }
                    this.registerService(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addText: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.addText(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder, which handles its own system codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side proxy that holds the remote binder. Every method follows one pattern: obtain
         * two pooled Parcels, write the token and the arguments, transact synchronously, then
         * rethrow any remote exception.
         */
        static final class Proxy2 implements RemoteAdService {
            private final android.os.IBinder mRemote;

            /**
             * Stores the binder as given; whether it really serves this interface is checked only
             * when the stub's enforceInterface runs on the other side.
             */
            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy back through a Parcel
                // sends the original binder.
                return this.mRemote;
            }

            @Override
            public final void registerEventListener(String tag, com.renratec.download.IRemoteEventListener listener) throws android.os.RemoteException {
                // Both Parcels are obtained before the try, so the finally block can always
                // recycle them.
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // The interface token comes first so that the stub's enforceInterface can
                    // check it before reading any argument.
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // A null listener is sent as a null binder, which the stub turns back into a
                    // null argument.
                    data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    // Flag 0 makes the call synchronous: transact blocks until the remote
                    // implementation has run and the reply has been written.
                    this.mRemote.transact(TRANSACTION_registerEventListener, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // it consumes the no-exception header.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setConfig(String tag, String group, boolean enabled, int rule, String value) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    data.writeString(group);
                    // Encodes the boolean as 1 or 0 because it crosses as an int; the stub reads
                    // any nonzero value as true.
                    data.writeInt(((enabled) ? 1 : 0));
                    data.writeInt(rule);
                    data.writeString(value);
                    this.mRemote.transact(TRANSACTION_setConfig, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerControl(String tag, com.renratec.download.IRemoteControl control) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // The control is sent as its binder, so the receiver calls back into it
                    // through IRemoteControl rather than getting a copy of it.
                    data.writeStrongBinder(((control != null) ? control.asBinder() : null));
                    this.mRemote.transact(TRANSACTION_registerControl, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeText(String tag, String text) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // The argument order must match the stub's TRANSACTION_removeText case
                    // exactly, since Parcel fields carry no names.
                    data.writeString(text);
                    this.mRemote.transact(TRANSACTION_removeText, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerCallback(String tag, com.renratec.download.EventListener listener) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // The listener travels as its binder, and the stub rebuilds it with
                    // EventListener.Stub.asInterface.
                    data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    this.mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(String tag, com.renratec.download.EventListener listener) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // Writes the same fields as registerCallback; only the transaction code
                    // differs.
                    data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    this.mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reportEvent(String tag, String group, long label, long extValue, String extJson, String source) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    data.writeString(group);
                    data.writeLong(label);
                    data.writeLong(extValue);
                    // Null strings are allowed, because writeString records a null and the stub's
                    // readString returns null for it.
                    data.writeString(extJson);
                    data.writeString(source);
                    this.mRemote.transact(TRANSACTION_reportEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerConfigListener(String tag, com.renratec.download.IRemoteConfigListener listener) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // Uses the same binder-or-null encoding as the other listener calls; the
                    // stub's TRANSACTION_registerConfigListener case decodes it.
                    data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    this.mRemote.transact(TRANSACTION_registerConfigListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setIntValue(String key, int value) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(key);
                    // A single int follows the key, and the stub reads it with readInt.
                    data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_setIntValue, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerService(String tag, com.renratec.download.RemoteService service) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    // The service crosses as a binder, so a receiver in another process calls into
                    // it through RemoteService.Stub.Proxy2.
                    data.writeStrongBinder(((service != null) ? service.asBinder() : null));
                    this.mRemote.transact(TRANSACTION_registerService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addText(String tag, String text) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(tag);
                    data.writeString(text);
                    // Uses TRANSACTION_addText with the same two-string layout as removeText, so
                    // swapping the code would silently run the other operation.
                    this.mRemote.transact(TRANSACTION_addText, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus a fixed offset per method. Stub and proxy share
         * these constants, so both processes must be built with the same numbering, or calls reach
         * the wrong case.
         */
        static final int TRANSACTION_registerEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerControl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_removeText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_reportEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_registerConfigListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setIntValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_registerService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_addText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    }

    /**
     * Abstract operations that Stub subclasses implement and Proxy2 forwards; each one can throw
     * RemoteException when the call crosses processes.
     */
    public void registerEventListener(String tag, com.renratec.download.IRemoteEventListener listener) throws android.os.RemoteException;

    public void setConfig(String tag, String group, boolean enabled, int rule, String value) throws android.os.RemoteException;

    public void registerControl(String tag, com.renratec.download.IRemoteControl control) throws android.os.RemoteException;

    public void removeText(String tag, String text) throws android.os.RemoteException;

    public void registerCallback(String tag, com.renratec.download.EventListener listener) throws android.os.RemoteException;

    public void unregisterCallback(String tag, com.renratec.download.EventListener listener) throws android.os.RemoteException;

    public void reportEvent(String tag, String group, long label, long extValue, String extJson, String source) throws android.os.RemoteException;

    public void registerConfigListener(String tag, com.renratec.download.IRemoteConfigListener listener) throws android.os.RemoteException;

    public void setIntValue(String key, int value) throws android.os.RemoteException;

    public void registerService(String tag, com.renratec.download.RemoteService service) throws android.os.RemoteException;

    public void addText(String tag, String text) throws android.os.RemoteException;
}
