/*
 * Defines a Binder IPC contract through which one process queries and updates a store of download
 * records: DownloadInfo objects and lists of `b` items, keyed by task id, plus registration of a
 * ReportCallback2. Stub is the receiving side; its onTransact checks the interface token, reads
 * the arguments in the order they were written, calls the abstract method a subclass implements,
 * and writes the result into the reply. Proxy2 is the calling side; each method packs its
 * arguments into a pooled Parcel, sends a numbered transaction to the wrapped binder, blocks for
 * the reply and decodes it. asInterface decides which of the two a caller gets. Codes 1 to 35 and
 * the field order of each call form the protocol, so Stub and Proxy2 must always change together.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Every method is declared to throw RemoteException because calls made through Proxy2 cross a
 * process boundary and can fail in transport. On a same-process Stub subclass returned by
 * asInterface, the same calls are plain Java calls. Each method is bound to one fixed transaction
 * code, shared by the case labels in Stub.onTransact and the transact calls in Proxy2.
 */
public interface IDownloadService3 extends IInterface {
    /**
     * Transaction 15. Both ints travel in parameter order. The reply holds a 1/0 presence marker,
     * followed by the DownloadInfo only when the marker is 1, so a null result from the service
     * arrives as null.
     */
    DownloadInfo getTaskByPair(int taskId, int flag) throws RemoteException;

    /**
     * Transaction 22. The int is written before the long, and Stub reads them back in that same
     * order.
     */
    DownloadInfo getTaskBySize(int taskId, long size) throws RemoteException;

    /**
     * Transaction 21. The int, the long and then the two strings travel in parameter order. Either
     * string may be null, because Parcel string writes and reads carry null through unchanged.
     */
    DownloadInfo getTaskByDetails(int taskId, long key, String title, String desc) throws RemoteException;

    /**
     * Transaction 4. The result is sent as a typed list, so a null list from the implementation
     * reaches a remote caller as null rather than as an empty list.
     */
    List<DownloadInfo> listTasksByUrl(String url) throws RemoteException;

    /**
     * Transaction 1. It takes no arguments and returns nothing, but the proxy still waits for the
     * reply, so an exception recorded by the remote side is rethrown to the caller.
     */
    void stopAll() throws RemoteException;

    /**
     * Transaction 14. Four ints are written and read in parameter order. Swapping two same-typed
     * parameters on one side would still compile but would silently mix the values across the
     * boundary.
     */
    void updateStatus(int taskId, int flags, int status, int info) throws RemoteException;

    /**
     * Transaction 13. Three ints are followed by one long, and both sides must keep exactly that
     * sequence of types.
     */
    void updateChunk(int taskId, int index, int chunkIndex, long size) throws RemoteException;

    /**
     * Transaction 12. Two ints are followed by one long.
     */
    void updateBytes(int taskId, int flag, long bytes) throws RemoteException;

    /**
     * Transaction 33. The task id goes first, then the items as a typed list, which the receiving
     * side rebuilds with b.CREATOR.
     */
    void appendSegments(int taskId, List<b> items) throws RemoteException;

    /**
     * Transaction 35. Only the callback's binder crosses the boundary. The receiving Stub turns it
     * back into a ReportCallback2, either the local object or a Proxy2 wrapper, and a null
     * callback stays null.
     */
    void registerCallback(ReportCallback2 callback) throws RemoteException;

    /**
     * Transaction 10. A single b is sent behind a 1/0 presence marker, so passing null is carried
     * through as null.
     */
    void insertInfo(b segment) throws RemoteException;

    /**
     * Transaction 2. The boolean result travels as an int: 1 for true and 0 for false.
     */
    boolean hasTask(int taskId) throws RemoteException;

    /**
     * Transaction 16. The DownloadInfo argument goes behind a presence marker, and the boolean
     * result comes back as an int, where nonzero means true.
     */
    boolean insertTask(DownloadInfo info) throws RemoteException;

    /**
     * Transaction 3. It uses the same nullable reply layout as the other lookups that return a
     * single DownloadInfo.
     */
    DownloadInfo queryById(int taskId) throws RemoteException;

    /**
     * Transaction 23. An int is followed by a long; the reply layout is nullable, as for
     * getTaskBySize.
     */
    DownloadInfo getTaskByKey(int taskId, long key) throws RemoteException;

    /**
     * Transaction 5. The list result is framed as for listTasksByUrl, with null preserved.
     */
    List<DownloadInfo> listTasksByGroup(String group) throws RemoteException;

    /**
     * Transaction 19. It carries no arguments and no result; the reply contains only the exception
     * header.
     */
    void clearAll() throws RemoteException;

    /**
     * Transaction 34. The wire layout is identical to appendSegments and only the code differs, so
     * what distinguishes the two lies entirely in the Stub subclass.
     */
    void updateSegments(int taskId, List<b> items) throws RemoteException;

    /**
     * Transaction 11. The encoding matches insertInfo, with its nullable b behind a marker; only
     * the code differs.
     */
    void updateInfo(b segment) throws RemoteException;

    /**
     * Transaction 32. The DownloadInfo is sent behind a presence marker and no result is returned.
     */
    void updateTask(DownloadInfo info) throws RemoteException;

    /**
     * Transaction 25. An int is followed by a long, with a nullable DownloadInfo reply.
     */
    DownloadInfo getTaskByRange(int taskId, long range) throws RemoteException;

    /**
     * Transaction 8. The reply is a typed list rebuilt with b.CREATOR, or null if the service
     * returned null.
     */
    List<b> getSegments(int taskId) throws RemoteException;

    /**
     * Transaction 6. One nullable string goes in and a typed list of DownloadInfo comes out.
     */
    List<DownloadInfo> listTasksByTag(String tag) throws RemoteException;

    /**
     * Transaction 30. It takes no arguments, and the boolean comes back as an int.
     */
    boolean hasPending() throws RemoteException;

    /**
     * Transaction 26. An int is followed by a long, with a nullable DownloadInfo reply.
     */
    DownloadInfo getTaskByOffset(int taskId, long offset) throws RemoteException;

    /**
     * Transaction 7. One nullable string goes in and a typed list of DownloadInfo comes out.
     */
    List<DownloadInfo> listTasksByName(String name) throws RemoteException;

    /**
     * Transaction 9. Only the task id is sent, and no result comes back.
     */
    void removeTask(int taskId) throws RemoteException;

    /**
     * Transaction 31. It takes no arguments, and the boolean comes back as an int.
     */
    boolean isEmpty() throws RemoteException;

    /**
     * Transaction 27. An int is followed by a long, with a nullable DownloadInfo reply.
     */
    DownloadInfo getTaskByTimestamp(int taskId, long timestamp) throws RemoteException;

    /**
     * Transaction 17. The task id goes in, and the boolean comes back as an int.
     */
    boolean isPaused(int taskId) throws RemoteException;

    /**
     * Transaction 18. The task id goes in, and the boolean comes back as an int.
     */
    boolean isCompleted(int taskId) throws RemoteException;

    /**
     * Transaction 20. One int goes in and a nullable DownloadInfo comes out, using the same layout
     * as codes 24, 28 and 29.
     */
    DownloadInfo getLatestTask(int taskId) throws RemoteException;

    /**
     * Transaction 24. One int goes in and a nullable DownloadInfo comes out.
     */
    DownloadInfo getFirstTask(int taskId) throws RemoteException;

    /**
     * Transaction 28. One int goes in and a nullable DownloadInfo comes out.
     */
    DownloadInfo getRunningTask(int taskId) throws RemoteException;

    /**
     * Transaction 29. One int goes in and a nullable DownloadInfo comes out.
     */
    DownloadInfo getFailedTask(int taskId) throws RemoteException;

    /**
     * Receiving-side base class. A service subclasses it, implements the interface methods, and
     * exposes the instance as a binder. All Parcel handling lives in onTransact, so subclass
     * methods see only typed arguments and return typed results.
     */
    public static abstract class Stub extends Binder implements IDownloadService3 {
        public Stub() {
            // Attaching this object under the descriptor lets a later queryLocalInterface call
            // with the same string return it directly. That is how asInterface recognises a
            // service living in the caller's own process.
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Converts a raw binder into this interface. A null binder gives null. A binder whose
         * local interface is an IDownloadService3 is returned as is, with no Parcel work. Any
         * other binder is wrapped in a new Proxy2.
         */
        public static IDownloadService3 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns a non-null object only for a binder created in this
            // process and attached under a matching descriptor; for a binder from another process
            // it returns null.
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            // The instanceof test means a local object attached under the same descriptor, but not
            // implementing this interface, is not cast. Such an object falls through to the proxy
            // path instead.
            if (iin != null && (iin instanceof IDownloadService3)) {
                return (IDownloadService3) iin;
            }
            // A fresh Proxy2 is built on every call, so callers that want a single shared proxy
            // should keep the object they get back.
            return new Proxy2(obj);
        }

        /**
         * Returning this makes the Stub itself the binder that other processes receive and hold
         * references to.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles one incoming transaction. Each numbered case checks the interface token, reads
         * the arguments in the order Proxy2 wrote them, calls the abstract method, writes the
         * no-exception header and then any result. Returning true tells Binder that the code was
         * handled here.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Case labels 1 to 35 must equal the codes Proxy2 passes to transact. Renumbering one
            // side alone would route calls to the wrong method, with the arguments read under the
            // wrong layout.
            switch (code) {
                case 1:
                    // enforceInterface reads the token that Proxy2 wrote with writeInterfaceToken
                    // and throws SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface(StringDecoder.decode(""));
                    stopAll();
                    // The exception header must come before any result, because Proxy2 calls
                    // readException before reading a value. For a void method like this one, the
                    // header is the entire reply.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The task id is the only argument, and the boolean result is written as 1 or
                    // 0.
                    boolean _respResult = hasTask(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_respResult ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult2 = queryById(data.readInt());
                    reply.writeNoException();
                    // A presence marker of 1 or 0 comes before the object so that the proxy can
                    // return null. Flag 1 equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which
                    // marks the object as a return value.
                    if (_respResult2 != null) {
                        reply.writeInt(1);
                        _respResult2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface(StringDecoder.decode(""));
                    List<DownloadInfo> _respResult3 = listTasksByUrl(data.readString());
                    reply.writeNoException();
                    // writeTypedList writes a count followed by each element, or -1 for a null
                    // list. createTypedArrayList on the proxy side turns that -1 back into null.
                    reply.writeTypedList(_respResult3);
                    return true;
                case 5:
                    data.enforceInterface(StringDecoder.decode(""));
                    List<DownloadInfo> _respResult4 = listTasksByGroup(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_respResult4);
                    return true;
                case 6:
                    data.enforceInterface(StringDecoder.decode(""));
                    List<DownloadInfo> _respResult5 = listTasksByTag(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_respResult5);
                    return true;
                case 7:
                    data.enforceInterface(StringDecoder.decode(""));
                    List<DownloadInfo> _respResult6 = listTasksByName(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_respResult6);
                    return true;
                case 8:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The b items use the same count-then-elements framing and are rebuilt with
                    // b.CREATOR on the calling side.
                    List<b> _respResult7 = getSegments(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_respResult7);
                    return true;
                case 9:
                    data.enforceInterface(StringDecoder.decode(""));
                    // removeTask returns nothing, so the reply holds only the exception header.
                    removeTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(StringDecoder.decode(""));
                    // A zero marker means the proxy sent null. Otherwise b.CREATOR reads the
                    // object from the bytes that follow, and insertInfo receives whichever of the
                    // two results.
                    b _arg0 = data.readInt() != 0 ? b.CREATOR.createFromParcel(data) : null;
                    insertInfo(_arg0);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Null handling is the same as in case 10; only the method called differs.
                    b _arg02 = data.readInt() != 0 ? b.CREATOR.createFromParcel(data) : null;
                    updateInfo(_arg02);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Java evaluates arguments left to right, so the two readInt calls and the
                    // readLong consume the parcel in the order Proxy2.updateBytes wrote them: task
                    // id, second int, then the long.
                    updateBytes(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Three ints and then a long match the write order in Proxy2.updateChunk.
                    // Reading a long where an int was written would misalign every field after it.
                    updateChunk(data.readInt(), data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Four ints are read in parameter order, matching Proxy2.updateStatus.
                    updateStatus(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Both ints are read in order, and the nullable result uses the same marker
                    // layout as case 3.
                    DownloadInfo _respResult8 = getTaskByPair(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (_respResult8 != null) {
                        reply.writeInt(1);
                        _respResult8.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 16:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The DownloadInfo argument arrives behind its own presence marker, which is
                    // separate from the boolean that goes back in the reply.
                    DownloadInfo _arg03 = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    boolean _respResult9 = insertTask(_arg03);
                    reply.writeNoException();
                    reply.writeInt(_respResult9 ? 1 : 0);
                    return true;
                case 17:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Single-int check: the task id goes in and the result goes out as 1 or 0, as
                    // in cases 2 and 18.
                    boolean _respResult10 = isPaused(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_respResult10 ? 1 : 0);
                    return true;
                case 18:
                    data.enforceInterface(StringDecoder.decode(""));
                    boolean _respResult11 = isCompleted(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_respResult11 ? 1 : 0);
                    return true;
                case 19:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Nothing follows the token, so no argument is read.
                    clearAll();
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult12 = getLatestTask(data.readInt());
                    reply.writeNoException();
                    if (_respResult12 != null) {
                        reply.writeInt(1);
                        _respResult12.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 21:
                    data.enforceInterface(StringDecoder.decode(""));
                    // An int, a long and two strings are read in that order. readString yields
                    // null wherever the proxy wrote a null string.
                    DownloadInfo _respResult13 = getTaskByDetails(data.readInt(), data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    if (_respResult13 != null) {
                        reply.writeInt(1);
                        _respResult13.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 22:
                    data.enforceInterface(StringDecoder.decode(""));
                    // Cases 22, 23 and 25 to 27 share this layout, an int then a long with a
                    // nullable DownloadInfo reply; they differ only in the method called.
                    DownloadInfo _respResult14 = getTaskBySize(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (_respResult14 != null) {
                        reply.writeInt(1);
                        _respResult14.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 23:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult15 = getTaskByKey(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (_respResult15 != null) {
                        reply.writeInt(1);
                        _respResult15.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 24:
                    data.enforceInterface(StringDecoder.decode(""));
                    // One int in and a nullable DownloadInfo out, as in cases 20, 28 and 29.
                    DownloadInfo _respResult16 = getFirstTask(data.readInt());
                    reply.writeNoException();
                    if (_respResult16 != null) {
                        reply.writeInt(1);
                        _respResult16.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 25:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult17 = getTaskByRange(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (_respResult17 != null) {
                        reply.writeInt(1);
                        _respResult17.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 26:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult18 = getTaskByOffset(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (_respResult18 != null) {
                        reply.writeInt(1);
                        _respResult18.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 27:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult19 = getTaskByTimestamp(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (_respResult19 != null) {
                        reply.writeInt(1);
                        _respResult19.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 28:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult20 = getRunningTask(data.readInt());
                    reply.writeNoException();
                    if (_respResult20 != null) {
                        reply.writeInt(1);
                        _respResult20.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 29:
                    data.enforceInterface(StringDecoder.decode(""));
                    DownloadInfo _respResult21 = getFailedTask(data.readInt());
                    reply.writeNoException();
                    if (_respResult21 != null) {
                        reply.writeInt(1);
                        _respResult21.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 30:
                    data.enforceInterface(StringDecoder.decode(""));
                    // No argument follows the token here, and the same holds for case 31.
                    boolean _respResult22 = hasPending();
                    reply.writeNoException();
                    reply.writeInt(_respResult22 ? 1 : 0);
                    return true;
                case 31:
                    data.enforceInterface(StringDecoder.decode(""));
                    boolean _respResult23 = isEmpty();
                    reply.writeNoException();
                    reply.writeInt(_respResult23 ? 1 : 0);
                    return true;
                case 32:
                    data.enforceInterface(StringDecoder.decode(""));
                    // A nullable DownloadInfo is read as in case 16, but updateTask returns
                    // nothing, so only the exception header is written.
                    DownloadInfo _arg04 = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    updateTask(_arg04);
                    reply.writeNoException();
                    return true;
                case 33:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The task id is read first and the list second. createTypedArrayList yields
                    // null if the proxy sent a null list, so appendSegments can receive null.
                    appendSegments(data.readInt(), data.createTypedArrayList(b.CREATOR));
                    reply.writeNoException();
                    return true;
                case 34:
                    data.enforceInterface(StringDecoder.decode(""));
                    // The layout is identical to case 33; only the target method differs.
                    updateSegments(data.readInt(), data.createTypedArrayList(b.CREATOR));
                    reply.writeNoException();
                    return true;
                case 35:
                    data.enforceInterface(StringDecoder.decode(""));
                    // readStrongBinder returns the callback binder the proxy wrote, or null if the
                    // proxy passed a null callback.
                    IBinder _arg05 = data.readStrongBinder();
                    ReportCallback2 _arg06 = null;
                    if (_arg05 != null) {
                        // Use the local callback if it lives in this process, otherwise wrap the remote binder
                        IInterface iin = _arg05.queryLocalInterface(StringDecoder.decode(""));
                        _arg06 = iin != null && iin instanceof ReportCallback2 ? (ReportCallback2) iin : new ReportCallback2.Stub.Proxy2(_arg05);
                    }
                    // When no binder was sent, _arg06 stays null, so registerCallback is called
                    // with null.
                    registerCallback(_arg06);
                    reply.writeNoException();
                    return true;
                // This code equals IBinder.INTERFACE_TRANSACTION. Because the caller is asking for
                // the descriptor, the case performs no enforceInterface and writes no exception
                // header.
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString(StringDecoder.decode(""));
                    return true;
                default:
                    // Codes outside this switch go to Binder's own handler, which serves framework
                    // codes and returns false for anything unknown.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling-side implementation used for a binder that belongs to another process. Each
         * method encodes its call into a parcel, blocks on transact and decodes the reply. The
         * proxy keeps no state apart from the binder.
         */
        static final class Proxy2 implements IDownloadService3 {
            /**
             * The binder that every call is sent through. It is set once by the constructor and
             * never reassigned.
             */
            private IBinder mRemote;

            Proxy2(IBinder obj) {
                this.mRemote = obj;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                // Returning the wrapped binder rather than this means that handing this proxy to
                // another process passes along the service's own binder.
                return this.mRemote;
            }

            /**
             * Like every method below, this one takes two parcels from the shared pool with
             * Parcel.obtain, and its finally block returns both to the pool even when transact or
             * readException throws.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskByPair(int taskId, int critFlags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first because Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeInt(critFlags);
                    // Flag 0 makes this a two-way call, so the calling thread blocks until the
                    // service has filled in the reply.
                    this.mRemote.transact(15, _data, _reply, 0);
                    // readException rethrows any exception the remote side recorded in the reply;
                    // only after it returns normally is a result read.
                    _reply.readException();
                    // The result is decoded inside the try block, because after the finally block
                    // recycles the parcels their contents must not be read.
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the int and then the long under code 22, and decodes a nullable DownloadInfo
             * from the reply.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskBySize(int taskId, long size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeLong(size);
                    this.mRemote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the position and type of each parameter decide which value the Stub passes to
             * the implementation; the names play no part on the wire.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskByDetails(int taskId, long size, String md5, String status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeLong(size);
                    _data.writeString(md5);
                    _data.writeString(status);
                    // Strings written with writeString may be null, and the Stub reads them back
                    // as null.
                    this.mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one nullable string under code 4. createTypedArrayList returns a new list, or
             * null when the service sent a null list.
             */
            @Override // com.renratec.download.IDownloadService3
            public final List<DownloadInfo> listTasksByUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeString(url);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    List<DownloadInfo> _taskResult = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 1. The reply carries just the exception header,
             * which readException checks.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void stopAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Under code 14, writes four ints in declaration order, matching the four readInt
             * calls in case 14.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void updateStatus(int taskId, int flags, int status, int info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeInt(flags);
                    _data.writeInt(status);
                    _data.writeInt(info);
                    this.mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Under code 13, the three ints must precede the long, because case 13 reads in
             * exactly that order.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void updateChunk(int taskId, int index, int chunkIndex, long downloadPos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeInt(index);
                    _data.writeInt(chunkIndex);
                    _data.writeLong(downloadPos);
                    this.mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Under code 12, the two ints precede the long, matching case 12.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void updateBytes(int taskId, int info, long total) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeInt(info);
                    _data.writeLong(total);
                    this.mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the task id and then the list under code 33.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void appendSegments(int taskId, List<b> potentials) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    // writeTypedList writes a count and then each item, or -1 for a null list, so
                    // null is delivered to the service as null.
                    _data.writeTypedList(potentials);
                    this.mRemote.transact(33, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Under code 35, only the callback's binder is written.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void registerCallback(ReportCallback2 cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // A null callback is written as a null binder, which case 35 turns back into a
                    // null argument.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    this.mRemote.transact(35, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one nullable b under code 10 and returns nothing.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void insertInfo(b segment) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // The 1/0 marker lets the Stub tell null apart from an object. Flag 0 is used
                    // because this is an argument, not a return value.
                    if (segment != null) {
                        _data.writeInt(1);
                        segment.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 2; any nonzero reply int is read as true.
             */
            @Override // com.renratec.download.IDownloadService3
            public final boolean hasTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    boolean _taskResult = _reply.readInt() != 0;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends a nullable DownloadInfo under code 16 and decodes the boolean result.
             */
            @Override // com.renratec.download.IDownloadService3
            public final boolean insertTask(DownloadInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The result starts as true and is cleared only when the reply int is 0, so
                    // any nonzero value counts as true, as in the other boolean calls.
                    boolean _taskResult = true;
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _taskResult = false;
                    }
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 3 and decodes a nullable DownloadInfo.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo queryById(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an int and then a long under code 23, with a nullable DownloadInfo reply.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskByKey(int taskId, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeLong(key);
                    this.mRemote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one nullable string under code 5 and returns the typed list, or null.
             */
            @Override // com.renratec.download.IDownloadService3
            public final List<DownloadInfo> listTasksByGroup(String group) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeString(group);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    List<DownloadInfo> _taskResult = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 19.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void clearAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(19, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Uses the same encoding as appendSegments, but under code 34.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void updateSegments(int taskId, List<b> segments) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeTypedList(segments);
                    this.mRemote.transact(34, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Uses the same encoding as insertInfo, but under code 11.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void updateInfo(b segment) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if (segment != null) {
                        _data.writeInt(1);
                        segment.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends a nullable DownloadInfo under code 32 and returns nothing.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void updateTask(DownloadInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(32, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an int and then a long under code 25, with a nullable DownloadInfo reply.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskByRange(int taskId, long end) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeLong(end);
                    this.mRemote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 8. The reply list is rebuilt with b.CREATOR, or is null
             * when the service returned null.
             */
            @Override // com.renratec.download.IDownloadService3
            public final List<b> getSegments(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    List<b> _taskResult = _reply.createTypedArrayList(b.CREATOR);
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one nullable string under code 6 and returns the typed list, or null.
             */
            @Override // com.renratec.download.IDownloadService3
            public final List<DownloadInfo> listTasksByTag(String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeString(tag);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    List<DownloadInfo> _taskResult = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 30, and any nonzero reply int means true.
             */
            @Override // com.renratec.download.IDownloadService3
            public final boolean hasPending() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    boolean _taskResult = _reply.readInt() != 0;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an int and then a long under code 26, with a nullable DownloadInfo reply.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskByOffset(int taskId, long startPos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeLong(startPos);
                    this.mRemote.transact(26, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one nullable string under code 7 and returns the typed list, or null.
             */
            @Override // com.renratec.download.IDownloadService3
            public final List<DownloadInfo> listTasksByName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeString(name);
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    List<DownloadInfo> _taskResult = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 9; the reply holds only the exception header.
             */
            @Override // com.renratec.download.IDownloadService3
            public final void removeTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 31, and any nonzero reply int means true.
             */
            @Override // com.renratec.download.IDownloadService3
            public final boolean isEmpty() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    this.mRemote.transact(31, _data, _reply, 0);
                    _reply.readException();
                    boolean _taskResult = _reply.readInt() != 0;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an int and then a long under code 27, with a nullable DownloadInfo reply.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getTaskByTimestamp(int taskId, long when) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    _data.writeLong(when);
                    this.mRemote.transact(27, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 17, and any nonzero reply int means true.
             */
            @Override // com.renratec.download.IDownloadService3
            public final boolean isPaused(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    boolean _taskResult = _reply.readInt() != 0;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 18, and any nonzero reply int means true.
             */
            @Override // com.renratec.download.IDownloadService3
            public final boolean isCompleted(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    boolean _taskResult = _reply.readInt() != 0;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 20 and decodes a nullable DownloadInfo.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getLatestTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 24 and decodes a nullable DownloadInfo.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getFirstTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 28 and decodes a nullable DownloadInfo.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getRunningTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(28, _data, _reply, 0);
                    _reply.readException();
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the task id under code 29 and decodes a nullable DownloadInfo.
             */
            @Override // com.renratec.download.IDownloadService3
            public final DownloadInfo getFailedTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    _data.writeInt(taskId);
                    this.mRemote.transact(29, _data, _reply, 0);
                    _reply.readException();
                    // The presence marker is read first; a 0 returns null without touching
                    // DownloadInfo.CREATOR.
                    DownloadInfo _taskResult = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _taskResult;
                } finally {
                    // This runs after the return value has been computed, so recycling cannot
                    // affect the object being returned.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
