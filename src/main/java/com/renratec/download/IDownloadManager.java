/*
 * Defines a Binder IPC contract of fourteen getters, each tied to one transaction code from 1 to
 * 14, together with both of its ends. IDownloadManagerStub lives in the serving process: it
 * registers the descriptor, and onTransact checks the caller's interface token, calls the matching
 * getter and writes the result to the reply. Proxy2 lives in the calling process and mirrors this,
 * writing the token and any int arguments, sending the code and reading the reply. Except
 * getStatus (an int) and getDownloadInfo (a parcelable), each getter returns another Binder
 * interface, sent as a strong binder and rebuilt through that type's asInterface.
 */
package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Every method can throw RemoteException because, when reached through Proxy2, the call crosses a
 * process boundary, and the Binder link can fail or the serving process can die mid-call.
 */
public interface IDownloadManager extends IInterface {
    /**
     * Transaction code 3: one int argument goes in and one int comes back.
     */
    int getStatus(int taskId) throws RemoteException;

    /**
     * Transaction code 4: two int arguments, written and read in the order taskId then type; the
     * result travels as a binder and may be null.
     */
    TaskControl getTaskByIds(int taskId, int type) throws RemoteException;

    /**
     * Transaction code 1: no arguments; the reply carries a 1/0 presence flag before the
     * DownloadInfo fields, so a null return is allowed.
     */
    DownloadInfo getDownloadInfo() throws RemoteException;

    /**
     * Transaction code 5: one int argument; a null TaskControl reaches the caller as null.
     */
    TaskControl getTask(int taskId) throws RemoteException;

    /**
     * Transaction code 2, with no arguments.
     */
    RemoteQueryService getCallback() throws RemoteException;

    /**
     * Transaction codes 6 through 14 follow in declaration order from here to getStatistics; each
     * takes no arguments and returns a binder-backed interface or null.
     */
    IRemoteDownloader getNotifier() throws RemoteException;

    DownloadService getConfig() throws RemoteException;

    IStatusService getSettings() throws RemoteException;

    IDownloadService2 getListener() throws RemoteException;

    RemoteCallback getQueue() throws RemoteException;

    IValueService getScheduler() throws RemoteException;

    ProgressReporter getMonitor() throws RemoteException;

    NameService getDispatcher() throws RemoteException;

    UriProviderService getStatistics() throws RemoteException;


    /**
     * Abstract server-side base: a subclass supplies the fourteen getters, and this class turns
     * incoming transactions into calls on them. Being a Binder, it is itself the object handed to
     * other processes, which is why asBinder returns this.
     */
    public abstract class IDownloadManagerStub extends Binder implements IDownloadManager {

        public IDownloadManagerStub() {
            // attachInterface pairs this object with the descriptor so that queryLocalInterface on
            // the same binder returns it directly; the string must be identical to the one Proxy2
            // writes and onTransact enforces, or calls are rejected.
            this.attachInterface(this, StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
        }

        /**
         * Turns a binder received from elsewhere into an IDownloadManager: null stays null, a
         * binder whose local interface is already an IDownloadManager is returned as is so calls
         * skip parceling, and anything else is wrapped in a Proxy2.
         */
        public static IDownloadManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For a binder that lives in another process queryLocalInterface returns null, which
            // fails the instanceof check below and falls through to the proxy.
            IInterface local = binder.queryLocalInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
            if (local instanceof IDownloadManager) {
                return (IDownloadManager) local;
            }
            return new Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread for each incoming call. Returning true tells Binder the code was
         * handled and the reply is valid; the reply layout for each code must match exactly what
         * the matching Proxy2 method reads.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface transaction, answered with the descriptor
            if (code != 1598968902) {
                // Each case first runs enforceInterface, which throws SecurityException when the
                // caller's token differs from the descriptor, then calls the getter and writes
                // writeNoException before the payload; the proxy's readException consumes that
                // header first, so the order cannot be swapped.
                switch (code) {
                    case 1:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        DownloadInfo downloadInfo = this.getDownloadInfo();
                        reply.writeNoException();
                        // A leading 1 or 0 tells the proxy whether DownloadInfo fields follow; for
                        // example a null result yields a reply of just the no-exception header and
                        // 0, and the proxy then returns null without reading further.
                        if (downloadInfo != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the
                            // object as being written as a return value.
                            downloadInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }

                        return true;
                    case 2:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        RemoteQueryService callback = this.getCallback();
                        reply.writeNoException();
                        // writeStrongBinder sends a reference to the returned object rather than
                        // its contents; a null result is written as a null binder, so the proxy
                        // side receives null from readStrongBinder.
                        reply.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        return true;
                    case 3:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        // The single int read here is the taskId that Proxy2.getStatus writes
                        // right after the token.
                        int status = this.getStatus(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(status);
                        return true;
                    case 4:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        // Java evaluates arguments left to right, so the first readInt becomes
                        // taskId and the second type, matching the proxy's write order; a proxy
                        // call with (7, 2) arrives here as getTaskByIds(7, 2).
                        TaskControl taskByIds = this.getTaskByIds(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeStrongBinder(taskByIds != null ? taskByIds.asBinder() : null);
                        return true;
                    case 5:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        // Reads the one int the proxy wrote for getTask; no type value follows,
                        // unlike case 4.
                        TaskControl task = this.getTask(data.readInt());
                        reply.writeNoException();
                        reply.writeStrongBinder(task != null ? task.asBinder() : null);
                        return true;
                    case 6:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        IRemoteDownloader notifier = this.getNotifier();
                        reply.writeNoException();
                        reply.writeStrongBinder(notifier != null ? notifier.asBinder() : null);
                        return true;
                    case 7:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        DownloadService settings = this.getConfig();
                        reply.writeNoException();
                        reply.writeStrongBinder(settings != null ? settings.asBinder() : null);
                        return true;
                    case 8:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        IStatusService service = this.getSettings();
                        reply.writeNoException();
                        reply.writeStrongBinder(service != null ? service.asBinder() : null);
                        return true;
                    case 9:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        IDownloadService2 service2 = this.getListener();
                        reply.writeNoException();
                        reply.writeStrongBinder(service2 != null ? service2.asBinder() : null);
                        return true;
                    case 10:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        RemoteCallback queue = this.getQueue();
                        reply.writeNoException();
                        reply.writeStrongBinder(queue != null ? queue.asBinder() : null);
                        return true;
                    case 11:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        IValueService value = this.getScheduler();
                        reply.writeNoException();
                        reply.writeStrongBinder(value != null ? value.asBinder() : null);
                        return true;
                    case 12:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        ProgressReporter progressReporter = this.getMonitor();
                        reply.writeNoException();
                        reply.writeStrongBinder(progressReporter != null ? progressReporter.asBinder() : null);
                        return true;
                    case 13:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        NameService nameService = this.getDispatcher();
                        reply.writeNoException();
                        reply.writeStrongBinder(nameService != null ? nameService.asBinder() : null);
                        return true;
                    case 14:
                        data.enforceInterface(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                        UriProviderService uriProviderService = this.getStatistics();
                        reply.writeNoException();
                        reply.writeStrongBinder(uriProviderService != null ? uriProviderService.asBinder() : null);
                        return true;
                    // Codes outside 1 to 14 go to Binder's own handling, which answers the system
                    // transactions it knows and returns false for anything else.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Writes only the descriptor, with no exception header; this is the string a
                // client gets back from IBinder.getInterfaceDescriptor.
                reply.writeString(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                return true;
            }
        }

        /**
         * Client-side implementation: each method obtains two parcels, writes the token and its
         * arguments, sends its fixed code through the wrapped binder, checks for a remote
         * exception, reads the result and recycles both parcels in finally.
         */
        public static final class Proxy2 implements IDownloadManager {

            /**
             * The binder for the stub in the serving process; every method sends its transaction
             * through it, and it is only assigned in the constructor.
             */
            private IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                // Returning the wrapped binder rather than this lets the proxy be written into
                // another parcel and still reach the original stub.
                return remote;
            }

            @Override
            public final int getStatus(int taskId) throws RemoteException {
                // Parcels come from a shared pool; both must be recycled after use, which the
                // finally block does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    // The token must come first because the stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    data.writeInt(taskId);
                    // Flags 0 makes this a blocking two-way call: the calling thread waits here
                    // until the stub has written the reply, so the whole round trip blocks
                    // whichever thread calls it.
                    this.remote.transact(3, data, reply, 0);
                    // readException consumes the header written by writeNoException, and if the
                    // serving side reported an exception instead, rethrows it here before any
                    // result is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    // Recycling in finally runs even when transact or readException throws, so a
                    // failed call still returns both parcels to the pool; the exception then
                    // propagates and no result is returned.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public final TaskControl getTaskByIds(int downloadId, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                TaskControl taskControl;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // downloadId then type, the same order in which the stub's two readInt calls
                    // consume them.
                    data.writeInt(downloadId);
                    data.writeInt(type);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Rebuilds the TaskControl from the returned binder; when the stub sent a null
                    // binder for a null result, readStrongBinder gives null here.
                    taskControl = TaskControl.TaskControlStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return taskControl;
            }

            @Override
            public final DownloadInfo getDownloadInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DownloadInfo downloadInfo;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 1 takes no arguments, so only the token is written before sending.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // A 0 flag means the stub had no DownloadInfo, so nothing more is read from
                    // the reply.
                    if (reply.readInt() != 0) {
                        // CREATOR reads the fields in the order DownloadInfo.writeToParcel wrote
                        // them on the serving side, so both ends must use the same DownloadInfo
                        // layout.
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(reply);
                    } else {
                        downloadInfo = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return downloadInfo;
            }

            @Override
            public final TaskControl getTask(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                TaskControl taskControl;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    data.writeInt(taskId);
                    // Code 5 with one int argument; unlike getTaskByIds no type value is sent.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    taskControl = TaskControl.TaskControlStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return taskControl;
            }

            @Override
            public final RemoteQueryService getCallback() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                RemoteQueryService remoteQueryService;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 2 with no arguments; the reply holds the exception header and one
                    // binder.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    remoteQueryService = RemoteQueryService.RemoteQueryStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return remoteQueryService;
            }

            @Override
            public final IRemoteDownloader getNotifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IRemoteDownloader downloader;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // This and the remaining methods use codes 6 to 14 with no arguments; each
                    // reply holds only the exception header and one binder.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // Each getter converts the binder with its own return type's stub converter,
                    // and that type must match what the stub wrote in the matching onTransact
                    // case.
                    downloader = IRemoteDownloader.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return downloader;
            }

            @Override
            public final DownloadService getConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DownloadService downloadService;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 7 pairs with case 7 in onTransact, which calls getConfig on the serving
                    // object.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    downloadService = DownloadService.ServiceStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return downloadService;
            }

            @Override
            public final IStatusService getSettings() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IStatusService service;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    service = IStatusService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return service;
            }

            @Override
            public final IDownloadService2 getListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IDownloadService2 service2;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 9 pairs with case 9, which calls getListener on the serving object.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    service2 = IDownloadService2.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return service2;
            }

            @Override
            public final RemoteCallback getQueue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                RemoteCallback remoteCallback;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    remoteCallback = RemoteCallback.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return remoteCallback;
            }

            @Override
            public final IValueService getScheduler() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IValueService value;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 11 pairs with case 11, which calls getScheduler on the serving object.
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    value = IValueService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return value;
            }

            @Override
            public final ProgressReporter getMonitor() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ProgressReporter progressReporter;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    progressReporter = ProgressReporter.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return progressReporter;
            }

            @Override
            public final NameService getDispatcher() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                NameService nameService;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 13 pairs with case 13, which calls getDispatcher on the serving object.
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    nameService = NameService.NameServiceStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return nameService;
            }

            @Override
            public final UriProviderService getStatistics() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                UriProviderService uriProviderService;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("BAdcSAEGXQpEXBUHWAJcBhwIQ1kLClAVF1sXBF1WCwdQAhcHXQZFXAIEHyIdAh0HRVkDKVgCHiESGEE="));
                    // Code 14 is the highest code onTransact handles; a new getter would need the
                    // next free code on both the stub and the proxy side.
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    uriProviderService = UriProviderService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return uriProviderService;
            }
        }
    }
}
