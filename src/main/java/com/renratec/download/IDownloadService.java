package com.renratec.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.app.Notification;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * The download service process's binder: the engine's store ({@link DownloadBinder}) seen from the other
 * processes through {@link IpcDownloadClient}.
 */
public interface IDownloadService extends IInterface {
    DownloadInfo getTaskInfo(int id) throws RemoteException;

    void cancelTask(int id) throws RemoteException;

    void removeTask(int id) throws RemoteException;

    void clearTasks() throws RemoteException;

    void deleteTask(int id) throws RemoteException;

    void resumeTask(int id) throws RemoteException;

    void reset() throws RemoteException;

    boolean isIdle() throws RemoteException;

    boolean isAlive() throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean isTaskRunning(int id) throws RemoteException;

    boolean isTaskPaused(int id) throws RemoteException;

    boolean isTaskDownloading(int id) throws RemoteException;

    boolean isTaskWaiting(int id) throws RemoteException;

    boolean hasTaskError(int id) throws RemoteException;

    int getTaskErrorCode(int id) throws RemoteException;

    void setTaskEnabled(int id, boolean enabled) throws RemoteException;

    void retryTask(int id) throws RemoteException;

    void clearTaskData(int id) throws RemoteException;

    boolean removeTaskItem(DownloadInfo task) throws RemoteException;

    int countTasks(String query, String orderBy) throws RemoteException;

    List<DownloadInfo> queryTasks(String query) throws RemoteException;

    DownloadInfo findTask(String query, String orderBy) throws RemoteException;

    boolean addTaskIfAbsent(DownloadInfo task) throws RemoteException;

    long getTaskSize(int id) throws RemoteException;

    void bindSegmentCallback(int segmentId, int taskId, TaskControl control, int processorIndex, boolean enabled) throws RemoteException;

    void unbindSegmentCallback(int segmentId, int taskId, TaskControl control, int processorIndex, boolean enabled) throws RemoteException;

    void showNotification(int notificationId, Notification notification) throws RemoteException;

    void updateProgress(int segmentId, int count) throws RemoteException;

    void updateSegment(int segmentId, int index, int start, int end) throws RemoteException;

    void updateSegmentBytes(int segmentId, int processedBytes, int totalBytes, long startOffset) throws RemoteException;

    void updateBytes(int segmentId, int taskId, long bytesWritten) throws RemoteException;

    IRemoteDownloader getTaskCallback(int taskId) throws RemoteException;

    void bindRemoteDownloader(int segmentId, IRemoteDownloader binder) throws RemoteException;

    DownloadService getTaskHandler(int taskId) throws RemoteException;

    UriProviderService getTaskWorker(int taskId) throws RemoteException;

    void insertTaskChunks(int taskId, List<b> segments) throws RemoteException;

    void updateTaskChunks(int taskId, List<b> segments) throws RemoteException;

    void setTaskUrls(List<String> urls) throws RemoteException;

    List<DownloadInfo> getTasksByHost(String host) throws RemoteException;

    List<DownloadInfo> getTasksByMime(String mimeType) throws RemoteException;

    List<DownloadInfo> getTasksByKey(String key) throws RemoteException;

    List<DownloadInfo> getTasksByDir(String sort) throws RemoteException;

    int getTaskStatus(int id) throws RemoteException;

    void bindRemoteOps(IRemoteOps ops) throws RemoteException;

    void removeTask(IDownloadManager binder) throws RemoteException;

    void setListener(b observer) throws RemoteException;

    void setTaskAutoRetry(int id, boolean enabled) throws RemoteException;

    void setNotifyEnabled(boolean enabled) throws RemoteException;

    List<b> getTaskChunks(int id) throws RemoteException;

    void setPaused(int id, boolean paused) throws RemoteException;

    void restoreAll() throws RemoteException;

    abstract class DownloadServiceStub extends Binder implements IDownloadService {
        private static final String DESCRIPTOR = "com.renratec.download.IDownloadService";

        public DownloadServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadService) {
                return (IDownloadService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    DownloadInfo result = getTaskInfo(id);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    cancelTask(id);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    removeTask(id);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    clearTasks();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    deleteTask(id);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    resumeTask(id);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isIdle();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isAlive();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isPaused();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = isTaskRunning(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = isTaskPaused(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = isTaskDownloading(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 14: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = isTaskWaiting(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 15: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = hasTaskError(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int result = getTaskErrorCode(id);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 17: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean enabled = data.readInt() != 0;
                    setTaskEnabled(id, enabled);
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    retryTask(id);
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    clearTaskData(id);
                    reply.writeNoException();
                    return true;
                }
                case 20: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo task = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    boolean result = removeTaskItem(task);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 21: {
                    data.enforceInterface(DESCRIPTOR);
                    String query = data.readString();
                    String orderBy = data.readString();
                    int result = countTasks(query, orderBy);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 22: {
                    data.enforceInterface(DESCRIPTOR);
                    String query = data.readString();
                    List<DownloadInfo> result = queryTasks(query);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 23: {
                    data.enforceInterface(DESCRIPTOR);
                    String query = data.readString();
                    String orderBy = data.readString();
                    DownloadInfo result = findTask(query, orderBy);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 24: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo task = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    boolean result = addTaskIfAbsent(task);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 25: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    long result = getTaskSize(id);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 26: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    int taskId = data.readInt();
                    TaskControl control = TaskControl.TaskControlStub.asInterface(data.readStrongBinder());
                    int processorIndex = data.readInt();
                    boolean enabled = data.readInt() != 0;
                    bindSegmentCallback(segmentId, taskId, control, processorIndex, enabled);
                    reply.writeNoException();
                    return true;
                }
                case 27: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    int taskId = data.readInt();
                    TaskControl control = TaskControl.TaskControlStub.asInterface(data.readStrongBinder());
                    int processorIndex = data.readInt();
                    boolean enabled = data.readInt() != 0;
                    unbindSegmentCallback(segmentId, taskId, control, processorIndex, enabled);
                    reply.writeNoException();
                    return true;
                }
                case 28: {
                    data.enforceInterface(DESCRIPTOR);
                    int notificationId = data.readInt();
                    Notification notification = data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null;
                    showNotification(notificationId, notification);
                    reply.writeNoException();
                    return true;
                }
                case 29: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    int count = data.readInt();
                    updateProgress(segmentId, count);
                    reply.writeNoException();
                    return true;
                }
                case 30: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    int index = data.readInt();
                    int start = data.readInt();
                    int end = data.readInt();
                    updateSegment(segmentId, index, start, end);
                    reply.writeNoException();
                    return true;
                }
                case 31: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    int processedBytes = data.readInt();
                    int totalBytes = data.readInt();
                    long startOffset = data.readLong();
                    updateSegmentBytes(segmentId, processedBytes, totalBytes, startOffset);
                    reply.writeNoException();
                    return true;
                }
                case 32: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    int taskId = data.readInt();
                    long bytesWritten = data.readLong();
                    updateBytes(segmentId, taskId, bytesWritten);
                    reply.writeNoException();
                    return true;
                }
                case 33: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    IRemoteDownloader result = getTaskCallback(taskId);
                    reply.writeNoException();
                    reply.writeStrongBinder(result != null ? result.asBinder() : null);
                    return true;
                }
                case 34: {
                    data.enforceInterface(DESCRIPTOR);
                    int segmentId = data.readInt();
                    IRemoteDownloader binder = IRemoteDownloader.Stub.asInterface(data.readStrongBinder());
                    bindRemoteDownloader(segmentId, binder);
                    reply.writeNoException();
                    return true;
                }
                case 35: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    DownloadService result = getTaskHandler(taskId);
                    reply.writeNoException();
                    reply.writeStrongBinder(result != null ? result.asBinder() : null);
                    return true;
                }
                case 36: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    UriProviderService result = getTaskWorker(taskId);
                    reply.writeNoException();
                    reply.writeStrongBinder(result != null ? result.asBinder() : null);
                    return true;
                }
                case 37: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    List<b> segments = data.createTypedArrayList(b.CREATOR);
                    insertTaskChunks(taskId, segments);
                    reply.writeNoException();
                    return true;
                }
                case 38: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    List<b> segments = data.createTypedArrayList(b.CREATOR);
                    updateTaskChunks(taskId, segments);
                    reply.writeNoException();
                    return true;
                }
                case 39: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> urls = data.createStringArrayList();
                    setTaskUrls(urls);
                    reply.writeNoException();
                    return true;
                }
                case 40: {
                    data.enforceInterface(DESCRIPTOR);
                    String host = data.readString();
                    List<DownloadInfo> result = getTasksByHost(host);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 41: {
                    data.enforceInterface(DESCRIPTOR);
                    String mimeType = data.readString();
                    List<DownloadInfo> result = getTasksByMime(mimeType);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 42: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    List<DownloadInfo> result = getTasksByKey(key);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 43: {
                    data.enforceInterface(DESCRIPTOR);
                    String sort = data.readString();
                    List<DownloadInfo> result = getTasksByDir(sort);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 44: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int result = getTaskStatus(id);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 45: {
                    data.enforceInterface(DESCRIPTOR);
                    IRemoteOps ops = IRemoteOps.Stub.asInterface(data.readStrongBinder());
                    bindRemoteOps(ops);
                    reply.writeNoException();
                    return true;
                }
                case 46: {
                    data.enforceInterface(DESCRIPTOR);
                    IDownloadManager binder = IDownloadManager.IDownloadManagerStub.asInterface(data.readStrongBinder());
                    removeTask(binder);
                    reply.writeNoException();
                    return true;
                }
                case 47: {
                    data.enforceInterface(DESCRIPTOR);
                    b observer = data.readInt() != 0 ? b.CREATOR.createFromParcel(data) : null;
                    setListener(observer);
                    reply.writeNoException();
                    return true;
                }
                case 48: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean enabled = data.readInt() != 0;
                    setTaskAutoRetry(id, enabled);
                    reply.writeNoException();
                    return true;
                }
                case 49: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = data.readInt() != 0;
                    setNotifyEnabled(enabled);
                    reply.writeNoException();
                    return true;
                }
                case 50: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    List<b> result = getTaskChunks(id);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 51: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean paused = data.readInt() != 0;
                    setPaused(id, paused);
                    reply.writeNoException();
                    return true;
                }
                case 52: {
                    data.enforceInterface(DESCRIPTOR);
                    restoreAll();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IDownloadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public DownloadInfo getTaskInfo(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resumeTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isIdle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPaused() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskRunning(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskPaused(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskDownloading(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskWaiting(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasTaskError(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTaskErrorCode(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(16, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTaskEnabled(int id, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void retryTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(18, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearTaskData(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean removeTaskItem(DownloadInfo task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (task != null) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(20, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int countTasks(String query, String orderBy) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(query);
                    data.writeString(orderBy);
                    remote.transact(21, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> queryTasks(String query) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(query);
                    remote.transact(22, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo findTask(String query, String orderBy) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(query);
                    data.writeString(orderBy);
                    remote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean addTaskIfAbsent(DownloadInfo task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (task != null) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(24, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getTaskSize(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(25, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindSegmentCallback(int segmentId, int taskId, TaskControl control, int processorIndex, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeInt(taskId);
                    data.writeStrongBinder(control != null ? control.asBinder() : null);
                    data.writeInt(processorIndex);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(26, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unbindSegmentCallback(int segmentId, int taskId, TaskControl control, int processorIndex, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeInt(taskId);
                    data.writeStrongBinder(control != null ? control.asBinder() : null);
                    data.writeInt(processorIndex);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(27, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showNotification(int notificationId, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(notificationId);
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(28, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateProgress(int segmentId, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeInt(count);
                    remote.transact(29, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSegment(int segmentId, int index, int start, int end) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeInt(index);
                    data.writeInt(start);
                    data.writeInt(end);
                    remote.transact(30, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSegmentBytes(int segmentId, int processedBytes, int totalBytes, long startOffset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeInt(processedBytes);
                    data.writeInt(totalBytes);
                    data.writeLong(startOffset);
                    remote.transact(31, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateBytes(int segmentId, int taskId, long bytesWritten) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeInt(taskId);
                    data.writeLong(bytesWritten);
                    remote.transact(32, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IRemoteDownloader getTaskCallback(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    remote.transact(33, data, reply, 0);
                    reply.readException();
                    return IRemoteDownloader.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindRemoteDownloader(int segmentId, IRemoteDownloader binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(segmentId);
                    data.writeStrongBinder(binder != null ? binder.asBinder() : null);
                    remote.transact(34, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadService getTaskHandler(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    remote.transact(35, data, reply, 0);
                    reply.readException();
                    return DownloadService.ServiceStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public UriProviderService getTaskWorker(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    remote.transact(36, data, reply, 0);
                    reply.readException();
                    return UriProviderService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void insertTaskChunks(int taskId, List<b> segments) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeTypedList(segments);
                    remote.transact(37, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateTaskChunks(int taskId, List<b> segments) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeTypedList(segments);
                    remote.transact(38, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTaskUrls(List<String> urls) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(urls);
                    remote.transact(39, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getTasksByHost(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(host);
                    remote.transact(40, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getTasksByMime(String mimeType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(mimeType);
                    remote.transact(41, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getTasksByKey(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(42, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getTasksByDir(String sort) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sort);
                    remote.transact(43, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTaskStatus(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(44, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindRemoteOps(IRemoteOps ops) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(ops != null ? ops.asBinder() : null);
                    remote.transact(45, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeTask(IDownloadManager binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binder != null ? binder.asBinder() : null);
                    remote.transact(46, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setListener(b observer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (observer != null) {
                        data.writeInt(1);
                        observer.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(47, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTaskAutoRetry(int id, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(48, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNotifyEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(49, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<b> getTaskChunks(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(50, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(b.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPaused(int id, boolean paused) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(paused ? 1 : 0);
                    remote.transact(51, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void restoreAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(52, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
