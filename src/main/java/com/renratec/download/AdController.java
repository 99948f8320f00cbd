package com.renratec.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.event.EventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AdController implements CallbackHub, WeakHandler2.MessageCallback {
    final DownloadRecord downloadRecord;
    final AtomicInteger state;
    final AtomicBoolean ready;
    EventDispatcher3 history;
    String requestId;
    List<EventListener> pendingEvents;
    protected RemoteAdService service;

    // Delayed check posted after the download URL has been opened externally
    private static final int MSG_BASE = 9;

    private final EventInfo adSlot;
    private String slotId;
    private StatusProvider adConfig;
    private TaskInfo loader;
    private DownloadInfo requestParams;
    private WeakReference<Context> contextRef;
    private WeakReference<View> adView;
    private boolean foreground;
    private HashSet<Integer> requestIds;
    private boolean autoRetry;
    private int adType = -1;
    private boolean deepLinkTried = false;
    private final AtomicLong durationMs;
    private final AtomicBoolean pending;
    boolean active = false;
    final private WeakHandler2 handler;
    final private DownloadSettings loadCallback = new DownloadSettings() {

        @Override
        public final void onCancel() {
            state.set(1);
            AdController.log(StringDecoder.decode(""));
            if (FeatureFlags2.isEnabled()) {
                AdController.this.reportTask = new ReportTask(StringDecoder.decode(""), 0, 0, null, null);

                ExecutorManager.getInstance().execute(AdController.this.reportTask);
            } else {
                if (AdController.this.history != null)
                    AdController.this.history.flush();
            }
        }

        @Override
        public final void onDownloadActive(DownloadInfoSnapshot downloadInfoSnapshot) {
            state.set(3);
            ready.set(false);
            setDurationMs(downloadInfoSnapshot.id);
            log(StringDecoder.decode("") + downloadInfoSnapshot.startOffset + StringDecoder.decode("") + downloadInfoSnapshot.endOffset);

            if (FeatureFlags2.isEnabled()) {
                reportTask = new ReportTask(StringDecoder.decode(""), downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);

                ExecutorManager.getInstance().execute(reportTask);
            } else {
                if (AdController.this.history != null)
                    AdController.this.history.logInfo(downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);
            }
        }

        @Override
        public final void onDownloadFailed(DownloadInfoSnapshot downloadInfoSnapshot) {
            state.set(4);
            ready.set(false);
            setDurationMs(downloadInfoSnapshot.id);
            AdController.log(StringDecoder.decode("") + downloadInfoSnapshot.startOffset + StringDecoder.decode("") + downloadInfoSnapshot.endOffset);
            if (FeatureFlags2.isEnabled()) {
                AdController.this.reportTask = new ReportTask(StringDecoder.decode(""), downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);

                ExecutorManager.getInstance().execute(AdController.this.reportTask);
            } else {
                if (AdController.this.history != null)
                    AdController.this.history.logError(downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);
            }
        }

        @Override
        public final void onDownloadPaused(DownloadInfoSnapshot downloadInfoSnapshot) {
            state.set(5);
            setDurationMs(downloadInfoSnapshot.id);
            AdController.log(StringDecoder.decode("") + downloadInfoSnapshot.startOffset + StringDecoder.decode("") + downloadInfoSnapshot.endOffset);
            if (FeatureFlags2.isEnabled()) {
                AdController.this.reportTask = new ReportTask(StringDecoder.decode(""), downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);

                ExecutorManager.getInstance().execute(AdController.this.reportTask);
            } else {
                if (AdController.this.history != null)
                    AdController.this.history.logWarning(downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);
            }
        }

        @Override
        public final void onDownloadFinished(DownloadInfoSnapshot downloadInfoSnapshot) {
            state.set(7);
            ready.set(true);
            setDurationMs(downloadInfoSnapshot.id);
            AdController.log(StringDecoder.decode("") + downloadInfoSnapshot.startOffset + StringDecoder.decode("") + downloadInfoSnapshot.endOffset);

            if (FeatureFlags2.isEnabled()) {
                reportTask = new ReportTask(StringDecoder.decode(""), downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);

                ExecutorManager.getInstance().execute(reportTask);
            } else {
                if (AdController.this.history != null)
                    AdController.this.history.logMessage(downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);
            }
        }

        @Override
        public final void onRetry(DownloadInfoSnapshot downloadInfoSnapshot) {
            state.set(6);
            setDurationMs(downloadInfoSnapshot.id);
            log(StringDecoder.decode("") + downloadInfoSnapshot.startOffset + StringDecoder.decode("") + downloadInfoSnapshot.endOffset);
            if (FeatureFlags2.isEnabled()) {
                reportTask = new ReportTask(StringDecoder.decode(""), downloadInfoSnapshot.startOffset, downloadInfoSnapshot.endOffset, downloadInfoSnapshot.fileName, AdController.this.downloadRecord.name);

                ExecutorManager.getInstance().execute(reportTask);
            } else {
                if (history != null)
                    history.logEvent(downloadInfoSnapshot.startOffset, downloadInfoSnapshot.fileName, downloadRecord.name);
            }

        }

        @Override
        public final void onPrepare(TaskInfo taskInfo) {
            state.set(2);
            AdController.log(StringDecoder.decode("") + taskInfo.getTotalBytes());
            AdController.this.setDurationMs(taskInfo.getTotalBytes());
            if (FeatureFlags2.isEnabled()) {
                AdController.this.reportTask = new ReportTask(StringDecoder.decode(""), 0, 0, null, null);

                ExecutorManager.getInstance().execute(AdController.this.reportTask);
            } else {
                if (AdController.this.history != null)
                    AdController.this.history.flush();
            }
        }

    };

    final class ReportTask implements Runnable {
        long offsetMs;
        String extra;

        long durationMs;

        String label;

        String eventName;


        public ReportTask(String eventName, long startOffset, long endOffset, String fileName, String eventType) {
            refactor(eventName, startOffset, endOffset, fileName, eventType);
        }

        public ReportTask() {
        }

        public void refactor(String eventName, long startOffset, long endOffset, String fileName, String eventType) {
            this.eventName = eventName;
            this.durationMs = startOffset;
            this.offsetMs = endOffset;
            this.label = fileName;
            this.extra = eventType;
        }

        @Override
        public final void run() {
            try {
                getService().reportEvent(requestId, eventName, durationMs, offsetMs, label, extra);
                return;
            } catch (Throwable t) {
                Logger2.logError(StringDecoder.decode(""), t);
                return;
            }
        }
    }

    private ReportTask reportTask = new ReportTask();

    @Override
    final public void setResultCallback(int callbackId, CallbackHub.ResultCallback callback) {
        if (requestIds == null) {
            requestIds = new HashSet<>();
        }

        requestIds.add(callbackId);
        DownloadPathManager.addCallback(callbackId, callback);
    }

    public final void setDurationMs(long duration) {
        durationMs.set(duration);
    }

    @Override
    public final void bindActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Logger2.logNotice(StringDecoder.decode("") + activity.getLocalClassName());
        contextRef = new WeakReference<>(activity);
        loadAd();
    }

    @Override
    public final void handleMessage(Message m) {
        if (m.what == MSG_BASE) {
            if (SdkConfig.getInstance() == null || SdkConfig.getInstance().isInitialized()) {
                showTip(true);
            } else {
                showTip(false);
                if (autoRetry) {
                    showIfReady();
                }
            }
        }

    }

    @Override
    public final void bindView(View view) {
        if (view != null) {
            adView = new WeakReference<>(view);
        }

    }

    @Override
    public final void setLogger(EventLogger3 event) {
        this.setLogger(event, true);
    }

    @Override
    public final void setLogger(EventLogger3 event, boolean register) {
        if (event == null) {
            return;
        }

        if (history != null) {
            history.add(event);
        }

        if (register) {
            this.registerEvent(event);
        }

        flushEvents();
        loadAd();
    }

    @Override
    public final boolean requestFocus(boolean retry) {
        autoRetry = retry;
        return this.tryOpenApp();
    }

    @Override
    public final void play() {
        loadAd();
    }

    @Override
    public final void pause() {
        if (AppRuntime.getAppContext() == null) {
            AppRuntime.init(this.getContext());
        }

        foreground = true;
        loadAd();
    }

    @Override
    public final void resume() {
        foreground = false;
    }

    protected final RemoteAdService getService() {
        if (service == null) {
            service = EventBroadcaster.asInterface(BinderPoolConnector.getInstance(AppRuntime.getAppContext()).queryBinder(3));
        }

        return service;
    }

    @Override
    public final void stop() {
        if (this.history != null && !this.history.loggers.isEmpty()) {
            this.history.loggers.clear();
        }

        flushEvents();
        Iterator<Integer> iterator;
        if (this.requestIds != null) {
            iterator = this.requestIds.iterator();

            while (iterator.hasNext()) {
                DownloadPathManager.removeCallback(iterator.next().intValue());
                iterator.remove();
            }
        }

        if (this.contextRef != null) {
            this.contextRef.clear();
            this.contextRef = null;
        }

    }

    @Override
    public final boolean isPlaying() {
        return this.ready.get();
    }

    @Override
    public final void release() {
        if (this.getContext() != null && downloadRecord != null) {
            SdkConfig.getInstance().refreshState();
            boolean skipInstallCheck = adSlot.getLayoutMinWidth() == 1;
            if (skipInstallCheck || !DownloadPathManager.checkPath(this.getContext(), downloadRecord.url)) {
                log(StringDecoder.decode("") + state);
                DownloadPathManager.getDownloader().dispatcher.updateProgress(downloadRecord.url, loader.getTotalBytes(), requestParams, adConfig);
                log(StringDecoder.decode("") + state);
            } else {
                log(StringDecoder.decode(""));

                try {
                    Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    public final void mute() {
        if (downloadRecord != null) {
            pending.set(false);
            DownloadPathManager.getDownloader().cancelTag(loader.getUrl());
            this.loadAd();
        }
    }

    @Override
    public final void unmute() {
        if (getContext() != null && downloadRecord != null) {
            boolean isAppInstalled = openAppLink();
            if (!isAppInstalled) {
                boolean handled = isMuted();
                if (handled) {
                    return;
                }
                handled = tryOpenApp();
                if (!handled) {
                    showIfReady();
                    return;
                }
            }

            ready.set(true);
        }
    }

    @Override
    public final boolean isReady() {
        if (adSlot != null && adSlot.layout != null && this.downloadRecord != null) {
            return adSlot.layout.type == 3 && this.downloadRecord.mimeType != null;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isFinished() {
        boolean result = true;
        int networkType;
        if (this.state.get() == 1) {
            networkType = NetworkUtils2.getNetworkType2(this.getContext());
            if (networkType == 0) {
                Toast.makeText(this.getContext(), ResourceHelper.getStringId(this.getContext(), StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
            } else {
                boolean confirmNeeded = true;
                switch (AppRuntime.getTaskScheduler().networkPolicy) {
                    case -1:
                        confirmNeeded = !SdkConfig.getInstance().isAllowedNetwork(networkType);
                        break;
                    case 0:
                        confirmNeeded = false;
                        break;
                    case 1:
                    default:
                        confirmNeeded = false;
                        if (!SdkConfig.getInstance().isAllowedNetwork(networkType)) {
                            // Unknown sizes count as 100 MB
                            long sizeBytes = downloadRecord != null && downloadRecord.id > 0 ? downloadRecord.id : 104857600;
                            if (sizeBytes > AppRuntime.getTaskScheduler().maxSizeMb * 1024 * 1024) {
                                confirmNeeded = true;
                            }
                        }
                        break;
                    case 2:
                        confirmNeeded = networkType != 4;
                        break;
                    case 3:
                        confirmNeeded = true;
                        break;
                }

                if (confirmNeeded) {
                    String title_str = ResourceHelper.getString(this.getContext(), StringDecoder.decode(""));
                    if (this.downloadRecord != null && !TextUtils.isEmpty(this.downloadRecord.name)) {
                        title_str = String.format(ResourceHelper.getString(this.getContext(), StringDecoder.decode("")), this.downloadRecord.name);
                    }

                    String title = ResourceHelper.getString(this.getContext(), StringDecoder.decode(""));
                    boolean finishing = true;
                    if (this.getContext() != null && this.getContext() instanceof Activity) {
                        Activity activity = (Activity) this.getContext();
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (!activity.isDestroyed() && !activity.isFinishing()) {
                                finishing = false;
                            }
                        } else {
                            finishing = activity.isFinishing();
                        }
                    }

                    if (this.getContext() != null && this.getContext() instanceof Activity && !finishing) {
                        int themeId = 0;
                        Context context = getContext();
                        if (Build.VERSION.SDK_INT >= 21) {
                            themeId = ResourceHelper.getRawId(context, StringDecoder.decode(""));
                        } else {
                            themeId = ResourceHelper.getRawId(context, StringDecoder.decode(""));
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), themeId);
                        builder.setTitle(title).setMessage(title_str).setPositiveButton(ResourceHelper.getString(getContext(), StringDecoder.decode("")), new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int which) {
                                        downloadNow();
                                    }
                                }).setNegativeButton(ResourceHelper.getString(getContext(), StringDecoder.decode("")), new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int which) {
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public final void onCancel(DialogInterface dialogInterface) {
                                    }
                                });
                        builder.show();

                    } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title_str) && this.downloadRecord != null) {
                        PermissionDialog.show(downloadRecord.url, title, title_str, new PermissionDialog.AdCallback() {
                            @Override
                            public final void onCancel() {
                            }

                            @Override
                            public final void onConfirm() {
                                downloadNow();
                            }

                            @Override
                            public final void onDismiss() {
                            }
                        });
                    }
                } else {
                    downloadNow();
                }
            }
        } else {
            this.release();
            if (this.state.get() != 3 && this.state.get() != 4) {
                if (this.state.get() == 6) {
                    this.ready.set(true);
                }
            } else {
                this.ready.set(false);
            }

            result = false;
        }

        return result;
    }

    @Override
    public final boolean isMuted() {
        boolean opened = false;
        if (downloadRecord == null) {
            return false;
        } else {
            String packageName = downloadRecord.savePath;
            if (!TextUtils.isEmpty(packageName)) {
                boolean launched = this.openDeepLink(this.getContext(), packageName);
                if (launched) {
                    opened = true;
                    this.ready.set(true);
                    if (!wasReported(this.slotId, StringDecoder.decode(""), this.adSlot)) {
                        String label = AppReportUtils.getSourceLabel(this.adSlot);
                        EventReporter3.sendLabeledMap(this.getContext(), this.adSlot, this.slotId, label, null);
                    }
                }
            }

            return opened;
        }
    }

    final void downloadNow() {
        this.release();
        this.ready.set(true);
        if (AppRuntime.getTaskScheduler().isReportEnabled()) {
            AppReportUtils.reportLaunch(adSlot, slotId);
        }

    }

    private boolean openDeepLink(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                if (AppReportUtils.isPackageInstalled(context, packageName)) {
                    try {
                        Intent intent = AppReportUtils.buildLaunchIntent(context, packageName);
                        if (intent == null) {
                            return false;
                        }

                        if (AppRuntime.getTaskScheduler().isReportEnabled()) {
                            AppReportUtils.reportLaunch(this.adSlot, this.slotId);
                        }

                        intent.putExtra(StringDecoder.decode(""), true);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        if (this.adSlot.landingPage != null) {
                            LandingPageLauncher.start(this.getContext(), this.adSlot.landingPage, this.adSlot, AppReportUtils.buildKey(this.slotId), this.slotId, true);
                        }
                        return this.adSlot.landingPage != null;
                    }
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    private static boolean startViewIntent(Context context, String url, EventInfo eventInfo, String adRequest) {
        boolean started = false;
        if (context == null) {
            return false;
        }
        try {
            if (AppRuntime.getTaskScheduler().isReportEnabled()) {
                AppReportUtils.reportLaunch(eventInfo, adRequest);
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), url);
            context.startActivity(intent);
            started = true;
        } catch (Throwable e) {
        }

        return started;
    }

    private boolean openAppLink() {
        if (adSlot.location != null) {
            String url = adSlot.location.name;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setData(uri);
                if (AppReportUtils.canHandleIntent(this.getContext(), intent)) {
                    if (!(this.getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    try {
                        if (AppRuntime.getTaskScheduler().isReportEnabled()) {
                            AppReportUtils.reportLaunch(this.adSlot, this.slotId);
                        }

                        this.getContext().startActivity(intent);
                        if (!wasReported(this.slotId, StringDecoder.decode(""), this.adSlot)) {
                            EventReporter3.sendQuietMap(this.getContext(), this.adSlot, this.slotId, StringDecoder.decode(""), null);
                        }
                        EventReporter.getInstance().report(adSlot, slotId);
                        return true;
                    } catch (Throwable e) {
                        if (this.adSlot.landingPage != null) {
                            LandingPageLauncher.start(this.getContext(), this.adSlot.landingPage, this.adSlot, AppReportUtils.buildKey(this.slotId), this.slotId, true);
                        }
                        return false;
                    }
                }
            }

            if (this.state.get() != 4 && this.state.get() != 3 && (!this.deepLinkTried || this.ready.get())) {
                deepLinkTried = true;
                if (!wasReported(this.slotId, StringDecoder.decode(""), this.adSlot)) {
                    EventReporter3.sendQuietMap(this.getContext(), this.adSlot, this.slotId, StringDecoder.decode(""), null);
                }
            }
        }

        return false;
    }

    private static boolean wasReported(String slot, String adRequest, EventInfo eventInfo) {
        boolean reported = true;
        if (DownloadPathManager.checkReported(slot, adRequest, eventInfo)) {
            reported = true;
        } else {
            reported = false;
        }

        return reported;
    }

    private boolean tryOpenApp() {
        if (this.downloadRecord != null && isReady()) {
            boolean opened = startViewIntent(this.getContext(), this.downloadRecord.mimeType, this.adSlot, this.slotId);
            if (opened) {
                Message message = Message.obtain();
                message.what = 9;
                handler.sendMessageDelayed(message, 3000L);
            } else {
                showTip(false);
            }

            return opened;
        } else {
            return false;
        }
    }

    private void showIfReady() {
        if (this.downloadRecord != null && this.downloadRecord.url != null) {
            this.isFinished();
        }
    }

    private void showTip(boolean status) {
        Context context;
        EventInfo eventInfo;
        String adRequest, eventName;

        if (status) {
            context = getContext();
            eventInfo = adSlot;
            adRequest = slotId;
            eventName = StringDecoder.decode("");
        } else {
            context = getContext();
            eventInfo = adSlot;
            adRequest = slotId;
            eventName = StringDecoder.decode("");
        }

        EventReporter3.sendDefault(context, eventInfo, adRequest, eventName);
    }

    private Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        } else {
            return AppRuntime.getAppContext();
        }
    }

    private void registerEvent(final EventLogger3 event) {
        Logger2.logNotice(hashCode() + StringDecoder.decode("") + requestId);
        if (FeatureFlags2.isEnabled() && event != null) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    BinderPoolConnector connector = BinderPoolConnector.getInstance(AppRuntime.getAppContext());
                    ClientStub stub = new ClientStub(event);
                    RemoteAdService service = EventBroadcaster.asInterface(connector.queryBinder(3));
                    if (service != null) {
                        try {
                            synchronized (pendingEvents) {
                                service.registerCallback(requestId, stub);
                                pendingEvents.add(stub);
                            }
                            Logger2.logNotice(StringDecoder.decode("") + pendingEvents.size());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }

    }

    private synchronized void flushEvents() {
        log(StringDecoder.decode("") + pending.get());
        if (downloadRecord == null) {
            return;
        }

        if (pending.get()) {
            pending.set(false);
            DownloadPathManager.getDownloader().setLimit(loader.getUrl(), hashCode());
        }

        log(StringDecoder.decode(""));
        Activity activity = null;
        if (contextRef == null) {
            log(StringDecoder.decode(""));
            return;
        }

        if (contextRef.get() instanceof Activity) {
            activity = (Activity) contextRef.get();
        }

        if (activity != null) {
            ActivityTracker3 tracker = SdkConfig.getInstance().lifecycleTracker;
            boolean contains = false;
            if (tracker.resumedActivities.contains(Integer.valueOf(activity.hashCode()))) {
                contains = true;
            }
            if (contains) {
                log(StringDecoder.decode(""));
                return;
            }
        } else {
            log(StringDecoder.decode(""));
            return;
        }

        Logger2.logNotice(hashCode() + StringDecoder.decode("") + requestId);
        if (FeatureFlags2.isEnabled()) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    BinderPoolConnector connector = BinderPoolConnector.getInstance(AppRuntime.getAppContext());
                    RemoteAdService service = EventBroadcaster.asInterface(connector.queryBinder(3));

                    try {
                        Logger2.logNotice(StringDecoder.decode("") + pendingEvents.size());
                        if (service == null) {
                            return;
                        }

                        synchronized (pendingEvents) {
                            if (pendingEvents.size() > 0) {

                                for (EventListener stub : pendingEvents) {
                                    service.unregisterCallback(requestId, stub);
                                }

                                pendingEvents.clear();
                            }
                        }

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private synchronized void loadAd() {
        log(StringDecoder.decode("") + pending.get());
        if (downloadRecord == null) {
            return;
        }

        pending.get();
        pending.set(true);
        DownloadPathManager.getDownloader().enqueue(this.getContext(), this.hashCode(), this.loadCallback, this.loader);
    }

    public AdController(Context context, final EventInfo eventInfo, String adSlot1) {
        state = new AtomicInteger(1);
        ready = new AtomicBoolean(false);
        pending = new AtomicBoolean(false);
        handler = new WeakHandler2(Looper.getMainLooper(), this);
        autoRetry = true;
        adSlot = eventInfo;
        contextRef = new WeakReference<>(context);
        this.downloadRecord = this.adSlot.downloadRecord;
        slotId = adSlot1;
        adType = AppReportUtils.getTypeCode(eventInfo.key);

        requestId = DigestUtils2.digestString(eventInfo.hashCode() + eventInfo.toJson().toString());
        durationMs = new AtomicLong();
        active = false;
        pendingEvents = new ArrayList<>();

        log(StringDecoder.decode("") + slotId);
        if (this.downloadRecord == null) {
            Logger2.logNotice(StringDecoder.decode(""));
        } else {
            if (AppRuntime.getAppContext() == null) {
                AppRuntime.init(context);
            }

            history = new EventDispatcher3();
            loader = RecordBuilderFactory.create(slotId, adSlot).build();
            int kind = eventInfo == null ? 1 : eventInfo.getLayoutMaxWidth();
            int padding = eventInfo == null ? 0 : eventInfo.getLayoutPadding();
            if (eventInfo != null && !TextUtils.isEmpty(eventInfo.notes)) {
                padding = 2;
            }

            DownloadOptions.OptionsBuilder optionsBuilder = new DownloadOptions.OptionsBuilder();
            int mode;
            switch (kind) {
                case 0:
                    mode = 0;
                    break;
                case 1:
                default:
                    mode = 1;
                    break;
                case 2:
                    mode = 2;
            }

            optionsBuilder.mode = mode;
            switch (padding) {
                case 1:
                    mode = 1;
                    break;
                case 2:
                    mode = 2;
                    break;
                case 3:
                    mode = 3;
                    break;
                default:
                    mode = 0;
            }

            optionsBuilder.level = mode;
            optionsBuilder.enabled = true;
            optionsBuilder.verbose = eventInfo != null && (
                    eventInfo.layout != null && eventInfo.layout.retries == 1);
            optionsBuilder.strict = false;
            optionsBuilder.tag = eventInfo;
            adConfig = optionsBuilder.build();
            AdInfo.AdInfoBuilder infoBuilder = new AdInfo.AdInfoBuilder();
            infoBuilder.skippable = true;
            infoBuilder.showClose = true;
            infoBuilder.autoPlay = true;
            infoBuilder.muted = false;
            infoBuilder.sdkVersion = adSlot1;
            infoBuilder.impressionUrl = StringDecoder.decode("");
            infoBuilder.deviceId = adSlot1;
            infoBuilder.landingPage = StringDecoder.decode("");
            infoBuilder.platform = adSlot1;
            infoBuilder.closeUrl = StringDecoder.decode("");
            infoBuilder.imageUrl = StringDecoder.decode("");
            infoBuilder.carrier = adSlot1;
            infoBuilder.description = StringDecoder.decode("");
            infoBuilder.osVersion = adSlot1;
            infoBuilder.title = StringDecoder.decode("");
            infoBuilder.appVersion = adSlot1;
            infoBuilder.subtitle = StringDecoder.decode("");
            infoBuilder.userAgent = adSlot1;
            infoBuilder.iconUrl = StringDecoder.decode("");
            infoBuilder.adType = adSlot1;
            infoBuilder.versionName = adSlot1;
            infoBuilder.appId = adSlot1;
            requestParams = infoBuilder.build();
            loadAd();
        }

    }

    static void log(String message) {
        Logger2.logInfo(message);
    }
}
