package com.renratec.download;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Turns the engine's listeners and handlers into binders for the download service's process
 * ({@code toAidl...}) and that process's binders back into them ({@code fromAidl...}).
 */
public final class DownloadConverter {

    public static TaskControl toAidlListener(final DownloadStatusListener listener, final boolean flag) {
        if (listener == null) {
            return null;
        }
        return new TaskControl.TaskControlStub() {
            @Override
            public int getState() {
                return flag ? 1 : 0;
            }

            @Override
            public void startTask(DownloadInfo downloadInfo) {
                listener.onDownloadCancel(downloadInfo);
            }

            @Override
            public void startTaskWithConfig(DownloadInfo downloadInfo, a downloadConfig) {
                listener.onDownloadError(downloadInfo, downloadConfig);
            }

            @Override
            public void pauseTask(DownloadInfo downloadInfo) {
                listener.onDownloadDelete(downloadInfo);
            }

            @Override
            public void pauseTaskWithConfig(DownloadInfo downloadInfo, a downloadConfig) {
                listener.onPauseError(downloadInfo, downloadConfig);
            }

            @Override
            public void resumeTask(DownloadInfo downloadInfo) {
                listener.onDownloadPause(downloadInfo);
            }

            @Override
            public void resumeTaskWithConfig(DownloadInfo downloadInfo, a downloadConfig) {
                listener.onPrepareError(downloadInfo, downloadConfig);
            }

            @Override
            public void cancelTask(DownloadInfo downloadInfo) {
                listener.onDownloadPrepare(downloadInfo);
            }

            @Override
            public void removeTask(DownloadInfo info) {
                listener.onDownloadProgress(info);
            }

            @Override
            public void restartTask(DownloadInfo downloadInfo) {
                listener.onDownloadRetry(downloadInfo);
            }

            @Override
            public void deleteTask(DownloadInfo downloadInfo) {
                listener.onDownloadStart(downloadInfo);
            }

            @Override
            public void stopTask(DownloadInfo downloadInfo) {
                listener.onDownloadSuccess(downloadInfo);
            }
        };
    }

    public static DownloadStatusListener fromAidlListener(final TaskControl control) {
        if (control == null) {
            return null;
        }
        return new DownloadStatusListener() {
            @Override
            public void onDownloadCancel(DownloadInfo downloadInfo) {
                try {
                    control.startTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadError(DownloadInfo downloadInfo, a error) {
                try {
                    control.startTaskWithConfig(downloadInfo, error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadDelete(DownloadInfo downloadInfo) {
                try {
                    control.pauseTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPauseError(DownloadInfo downloadInfo, a error) {
                try {
                    control.pauseTaskWithConfig(downloadInfo, error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadPause(DownloadInfo downloadInfo) {
                try {
                    control.resumeTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepareError(DownloadInfo downloadInfo, a error) {
                try {
                    control.resumeTaskWithConfig(downloadInfo, error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadPrepare(DownloadInfo downloadInfo) {
                try {
                    control.cancelTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadProgress(DownloadInfo downloadInfo) {
                try {
                    control.removeTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadRetry(DownloadInfo downloadInfo) {
                try {
                    control.restartTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadStart(DownloadInfo downloadInfo) {
                try {
                    control.deleteTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadSuccess(DownloadInfo downloadInfo) {
                try {
                    control.stopTask(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static IRemoteDownloader toAidlCallback(final DownloadCallback callback) {
        if (callback == null) {
            return null;
        }
        return new IRemoteDownloader.Stub() {
            @Override
            public String getServiceName() {
                return callback.getClass().getName();
            }

            @Override
            public void startDownload(int downloadId, DownloadInfo info, String name, String md5) {
                callback.onEvent(downloadId, info, name, md5);
            }

            @Override
            public boolean setForeground(boolean foreground) {
                return callback.handleInstall(foreground);
            }
        };
    }

    public static DownloadCallback fromAidlCallback(final IRemoteDownloader downloader) {
        if (downloader == null) {
            return null;
        }
        return new DownloadCallback() {
            @Override
            public void onEvent(int event, DownloadInfo info, String packageName, String extra) {
                try {
                    downloader.startDownload(event, info, packageName, extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean handleInstall(boolean showPrompt) {
                try {
                    return downloader.setForeground(showPrompt);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    public static IRemoteOps toAidlSizeListener(final SizeListener listener) {
        if (listener == null) {
            return null;
        }
        return new IRemoteOps.Stub() {
            @Override
            public void onSizeChanged(int taskId, int state) {
                listener.onSizeChanged(taskId, state);
            }
        };
    }

    public static SizeListener fromAidlSizeListener(final IRemoteOps ops) {
        if (ops == null) {
            return null;
        }
        return new SizeListener() {
            @Override
            public void onSizeChanged(int taskId, int state) {
                try {
                    ops.onSizeChanged(taskId, state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static DownloadService toAidlFilter(final DownloadFilter filter) {
        if (filter == null) {
            return null;
        }
        return new DownloadService.ServiceStub() {
            @Override
            public boolean cancel(DownloadInfo downloadInfo) {
                return filter.isBlocked(downloadInfo);
            }

            @Override
            public boolean start(DownloadInfo downloadInfo) {
                return filter.allows(downloadInfo);
            }
        };
    }

    public static DownloadFilter fromAidlFilter(final DownloadService service) {
        if (service == null) {
            return null;
        }
        return new DownloadFilter() {
            @Override
            public boolean isBlocked(DownloadInfo info) {
                try {
                    return service.cancel(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean allows(DownloadInfo info) {
                try {
                    return service.start(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    public static UriProviderService toAidlResolver(final UriResolver resolver) {
        if (resolver == null) {
            return null;
        }
        return new UriProviderService.Stub() {
            @Override
            public Uri resolve(String str, String str1) {
                return resolver.resolve(str, str1);
            }
        };
    }

    public static UriResolver fromAidlResolver(final UriProviderService service) {
        if (service == null) {
            return null;
        }
        return new UriResolver() {
            @Override
            public Uri resolve(String str, String str1) {
                try {
                    return service.resolve(str, str1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    public static DownloadTaskRecord fromAidlRecord(IDownloadManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return new DownloadTaskRecord(manager.getDownloadInfo());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
