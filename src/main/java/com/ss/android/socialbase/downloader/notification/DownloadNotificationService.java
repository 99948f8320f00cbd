package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renratec.download.AppConfig;
import com.renratec.download.BaseDownloadNotifier;
import com.renratec.download.DownloadController;
import com.renratec.download.DownloadNotificationManager;
import com.renratec.download.DownloadStore2;
import com.app.download.HeaderUtils;
import com.renratec.download.SdkContext;
import com.renratec.download.DownloadFacade2;
import com.renratec.download.StringDecoder;
import com.renratec.download.TraceLog;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotificationService extends Service {
    private static final String TAG;
    private static int firstNotificationId;
    private static int secondNotificationId;
    private static boolean canNotify;
    private static boolean ongoingOnly;
    private HandlerThread handlerThread;
    Handler handler;
    static volatile long lastNotifyTime;
    static volatile long nextNotifyTime;
    static boolean throttleEnabled;
    static long throttleIntervalMs;

    static {
        TAG = "DownloadNotificationService";
        firstNotificationId = -1;
        secondNotificationId = -1;
        canNotify = true;
        throttleIntervalMs = 900L;
    }

    final void dismissNotification(final NotificationManager manager, final int id) {
        boolean rebindRequired;
        if (firstNotificationId == id || secondNotificationId == id) {
            if (firstNotificationId == id) {
                firstNotificationId = 0;
                rebindRequired = false;
            } else {
                secondNotificationId = 0;
                rebindRequired = true;
            }
            try {
                DownloadController builder = DownloadController.getInstance();
                DownloadStore2 engine = builder.getEngine(id);
                boolean hasPending = engine.hasPendingTasks();
                if (!hasPending) {
                    canNotify = false;
                    TraceLog.warn(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + rebindRequired);
                }
                TraceLog.info(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + rebindRequired);
                engine.setEnabled(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                manager.cancel(id);
            } catch (Throwable ignore) {
            }
        } else {
            try {
                manager.cancel(id);
            } catch (Throwable ignore) {
            }
            return;
        }

        if (!canNotify) {
            return;
        }

        try {
            DownloadNotificationManager notificationManager = DownloadNotificationManager.getInstance();
            BaseDownloadNotifier downloadNotifier = null;
            SparseArray<BaseDownloadNotifier> array = notificationManager.getTasks();
            if (array != null) {
                for (int i = array.size() - 1; i >= 0; i--) {
                    BaseDownloadNotifier obj = array.valueAt(i);
                    if (obj != null) {
                        int notifierId = obj.id;
                        // another active notifier of the same kind takes over the freed slot
                        if (notifierId != id && notifierId != firstNotificationId && notifierId != secondNotificationId && obj.active
                                && (DownloadController.getInstance().getCachedStatus(obj.id) == 1 && !HeaderUtils.isRemoteProcess()) == rebindRequired) {
                            downloadNotifier = obj;
                            break;
                        }
                    }
                }
            }

            if (downloadNotifier != null) {
                final int nextId = downloadNotifier.id;
                try {
                    manager.cancel(nextId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                boolean statusActive = DownloadFacade2.getInstance(this).getDownloadStatus(nextId) == 1;
                TraceLog.info(TAG, StringDecoder.decode("") + nextId);
                downloadNotifier.update(null, statusActive);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    final void showNotification(NotificationManager manager, int notificationId, Notification notification) {
        boolean rebindRequired = true;
        // flag 2 is Notification.FLAG_ONGOING_EVENT
        boolean canNotify =
                DownloadNotificationService.canNotify &&
                        firstNotificationId != notificationId && secondNotificationId != notificationId && (firstNotificationId == 0 || secondNotificationId == 0)
                        && (!ongoingOnly || (notification.flags & 2) != 0) && (Build.VERSION.SDK_INT < 26 || !TextUtils.isEmpty(notification.getChannelId()));

        if (canNotify) {
            try {
                rebindRequired = DownloadController.getInstance().getCachedStatus(notificationId) == 1 && !HeaderUtils.isRemoteProcess();
                if ((rebindRequired || firstNotificationId == 0)
                        && (!rebindRequired || secondNotificationId == 0)) {
                    DownloadStore2 downloadStore2 = DownloadController.getInstance().getEngine(notificationId);
                    if (downloadStore2.isEnabled() && !downloadStore2.hasPendingTasks()) {
                        TraceLog.info(TAG, StringDecoder.decode("")
                                + notificationId
                                + StringDecoder.decode("")
                                + rebindRequired);
                        if (rebindRequired) {
                            secondNotificationId = notificationId;
                        } else {
                            firstNotificationId = notificationId;
                        }

                        downloadStore2.setNotification(notificationId, notification);
                    } else {
                        TraceLog.info(TAG, StringDecoder.decode("") + rebindRequired);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if ((firstNotificationId == notificationId || secondNotificationId == notificationId) && ongoingOnly && (notification.flags & 2) == 0) {
            dismissNotification(manager, notificationId);
        }

        try {
            long now = System.currentTimeMillis();
            if (lastNotifyTime < now) {
                lastNotifyTime = now;
            }

            manager.notify(notificationId, notification);
        } catch (Throwable ignore) {
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringDecoder.decode(""));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        SdkContext.init(this);
        AppConfig config = AppConfig.getEmpty();
        final int mode = config.getInt(StringDecoder.decode(""), 0);
        if ((mode == 1 || mode == 3) && firstNotificationId == -1) {
            firstNotificationId = 0;
        }

        if ((mode == 2 || mode == 3) && secondNotificationId == -1) {
            secondNotificationId = 0;
        }

        ongoingOnly = config.getBoolean(StringDecoder.decode(""), false);
        throttleEnabled = config.getBoolean(StringDecoder.decode(""), false);
        throttleIntervalMs = config.getLong(StringDecoder.decode(""), 900L);
        if (throttleIntervalMs < 0L || throttleIntervalMs > 1200L) {
            throttleIntervalMs = 900L;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            try {
                handlerThread.quit();
            } catch (Throwable ignore) {
            }

            handlerThread = null;
            handler = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        public final void run() {
                            final NotificationManager manager = (NotificationManager)DownloadNotificationService.this.getSystemService(StringDecoder.decode(""));
                            final int notificationId = intent.getIntExtra(StringDecoder.decode(""), 0);
                            if (action.equals(StringDecoder.decode(""))) {
                                final Notification notification = intent.getParcelableExtra(StringDecoder.decode(""));
                                final int notifyStatus = intent.getIntExtra(StringDecoder.decode(""), 0);
                                if (notificationId != 0 && notification != null && manager != null) {
                                    if (notifyStatus == 4) {
                                        if (!DownloadFacade2.getInstance(SdkContext.getContext()).isTaskInQueue(notificationId)) {
                                            return;
                                        }
                                        DownloadInfo info = DownloadFacade2.getInstance(SdkContext.getContext()).getDownloadInfo(notificationId);
                                        if (DownloadNotificationService.throttleEnabled) {
                                            if (info != null && info.isNotifyDue() && System.currentTimeMillis() - DownloadNotificationService.nextNotifyTime > DownloadNotificationService.throttleIntervalMs) {
                                                DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                                info.markNotifyTime();
                                            }
                                        } else if (info != null && info.isNotifyDue()) {
                                            DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                            info.markNotifyTime();
                                        }

                                    } else if (notifyStatus != -2 && notifyStatus != -3) {
                                        long interval;
                                        long delay;
                                        if (DownloadNotificationService.throttleEnabled) {
                                            // postpone so that updates are at least throttleIntervalMs apart, capped at 20s
                                            interval = DownloadNotificationService.throttleIntervalMs - (System.currentTimeMillis() - DownloadNotificationService.lastNotifyTime);
                                            delay = interval > 0L ? interval : 0L;
                                            if (delay > 20000L) {
                                                delay = 20000L;
                                            }

                                            interval = System.currentTimeMillis() + delay;
                                            DownloadNotificationService.lastNotifyTime = interval;
                                            DownloadNotificationService.nextNotifyTime = interval;
                                            if (delay > 0L) {
                                                Handler delayHandler = DownloadNotificationService.this.handler;
                                                if (delayHandler != null) {
                                                    delayHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                                        }
                                                    }, delay);
                                                }
                                            } else {
                                                DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                            }
                                        } else {
                                            DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                        }
                                    } else if (DownloadNotificationService.throttleEnabled) {
                                        long interval = DownloadNotificationService.throttleIntervalMs - (System.currentTimeMillis() - DownloadNotificationService.lastNotifyTime);
                                        long delay = interval > 0L ? interval : 0L;
                                        if (delay > 20000L) {
                                            delay = 20000L;
                                        }

                                        interval = System.currentTimeMillis() + delay;
                                        DownloadNotificationService.lastNotifyTime = interval;
                                        DownloadNotificationService.nextNotifyTime = interval;
                                        if (delay > 0L) {
                                            Handler delayHandler = DownloadNotificationService.this.handler;
                                            if (delayHandler != null) {
                                                delayHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                                    }
                                                }, delay);
                                            }
                                        } else {
                                            DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                        }
                                    } else {
                                        if (DownloadNotificationService.this.handler != null) {
                                            DownloadNotificationService.this.handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DownloadNotificationService.this.showNotification(manager, notificationId, notification);
                                                }
                                            }, notifyStatus == -2 ? 50L : 200L);
                                        }
                                    }

                                }
                            } else if (action.equals(StringDecoder.decode(""))) {
                                if (notificationId != 0) {
                                    DownloadNotificationService.this.dismissNotification(manager, notificationId);
                                }
                            } else {
                                try {
                                    if (action.equals(StringDecoder.decode(""))) {
                                        if (HeaderUtils.hasPermission(DownloadNotificationService.this, StringDecoder.decode(""))) {
                                            final ConnectivityManager connectivityManager = (ConnectivityManager)DownloadNotificationService.this.getSystemService(StringDecoder.decode(""));
                                            if (connectivityManager == null) {
                                                return;
                                            }

                                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                                List<String> list = new ArrayList<>();
                                                list.add(StringDecoder.decode(""));
                                                list.add(StringDecoder.decode(""));
                                                Context applicationContext = DownloadNotificationService.this.getApplicationContext();
                                                if (applicationContext != null) {
                                                    DownloadFacade2.getInstance(applicationContext).removeTasks(list);
                                                }
                                            }
                                        }
                                    } else if (!action.equals(StringDecoder.decode(""))
                                            && !action.equals(StringDecoder.decode(""))
                                            && !action.equals(StringDecoder.decode(""))
                                            && !action.equals(StringDecoder.decode(""))) {
                                        return;
                                    }

                                    DownloadFacade2.getInstance(DownloadNotificationService.this).launchService();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                            }
                        }
                    });
                }
            }
        }

        return START_NOT_STICKY;
    }
}
