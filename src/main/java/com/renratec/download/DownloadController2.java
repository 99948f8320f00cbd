/*
 * Drives one download task from setup to listener callbacks. Setters cache the task info, settings
 * and network options in a shared `DownloadTaskCache`, keyed by the task id. `start` runs a
 * background lookup for an existing download record, then reuses it, marks it finished or reports
 * a cancel. `bindTask` first tries to open a deep link, a market page or an installed app; only if
 * none of these handles the task does it try a delayed resume or build a `DownloadRequest` and
 * start a new download. Status updates arrive on a main-looper `WeakHandler` and are mapped to
 * listener callbacks. Removing the last listener stops the controller and drops its queued
 * messages.
 */
package com.renratec.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.e;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a fluent request builder, since every setter returns `this`, and as the receiver of its
 * own handler's messages. One instance tracks one task id at a time, and that id can change
 * through `setTaskInfo` or `bindTask`.
 */
public class DownloadController2 implements RequestConfig, WeakHandler.MessageListener {
    private static final String logTag = "";
    /**
     * Current downloader record for the task. It is replaced by every status message and by the
     * loader's result, and cleared when the last listener is removed; null means no download is
     * known.
     */
    DownloadInfo task;
    /**
     * Held weakly so the controller does not keep a caller's context alive; `getContext` falls
     * back to the global context once this is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Lazily created snapshot that is updated in place and passed to every listener;
     * `removeListener` resets it to null.
     */
    private DownloadInfoSnapshot result;
    /**
     * At most one lookup is kept; `start` cancels a previous unfinished one before creating a new
     * one.
     */
    private DownloadInfoLoader loaderTask;
    /**
     * Set by `start` and cleared when the last listener is removed; `handleMessage` ignores every
     * message while it is false.
     */
    private boolean running;
    /**
     * Wall-clock time at which the last listener was removed, returned by `getTimeout`; it stays 0
     * until that happens.
     */
    private long stopTime;
    /**
     * True only when the settings' status is 0 (see `setSettings`); it selects the network flag in
     * `startDownload` and gates the deep-link branch in `bindTask`.
     */
    private boolean mobileAllowed;
    /**
     * Bound to the main looper, so listener callbacks triggered by messages run on the UI thread.
     */
    public final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Keyed by status value; each value is either the listener itself or a `SoftReference` to it,
     * depending on a global setting, and `TaskController.collectCallbacks` turns the map into a
     * listener list.
     */
    final Map<Integer, Object> listeners = new ConcurrentHashMap<Integer, Object>();
    /**
     * Forwards downloader status into `handler`; it is registered with `DownloadFacade2` for
     * whichever download id the controller adopts.
     */
    private final DownloadStatusListener progressCallback;
    /**
     * Key into every `DownloadTaskCache` map. It is -1 until a task info is set, and then takes
     * the value of the task info's `getTotalBytes()`.
     */
    private long taskId;
    private TaskInfo taskInfo = null;
    private com.renratec.download.DownloadInfo settings = null;
    private StatusProvider networkSetting = null;
    private TaskController dispatcher = new TaskController();

    /**
     * Field initializers run before this body, so `handler` already exists when the forwarder is
     * built around it.
     */
    public DownloadController2() {
        this.progressCallback = new TaskController.StatusForwarder(handler);
        this.taskId = -1L;
    }

    /**
     * Only a network flag of exactly 1 skips `prepareDownload`. In that case, a renewed call
     * (`renew` true) reports status 1 for the task id.
     */
    private void startDownload(boolean renew) {
        if (dispatcher.getNetworkFlag(this.mobileAllowed) != 1) {
            prepareDownload(renew);
            return;
        }

        if (renew) {
            EventReporter.Holder.getInstance().reportStatus(this.taskId, 1);
        }

        ServiceLocator.getDefaultListener();
        this.getContext();
        this.getNetworkSetting();
        this.getSettings();
    }

    /**
     * The dispatcher stores its current info only after the task has been attached or a start has
     * been requested.
     */
    private void prepareDownload(boolean renewTask) {
        attachOrStartTask(renewTask);
        dispatcher.storeCurrentInfo();
    }

    /**
     * Reattaches when a task is known and is either finished (-3) or still running in the
     * downloader; otherwise it asks the dispatcher to check the data path and builds a new
     * download in the success callback.
     */
    private void attachOrStartTask(boolean newTask) {
        StringDecoder.decode("");
        // A status of -3 short-circuits the running check, so finished tasks are reattached
        // without asking the facade.
        if (this.task != null && (this.task.getStatusCode() == -3 || DownloadFacade2.init(ServiceLocator.getContext()).isDownloadRunning(this.task.getDownloadId()))) {
            new StringBuilder().append(StringDecoder.decode("")).append(this.task.getStatusCode());
            dispatcher.bindTask(this.task);
            if (this.task != null && this.taskInfo != null) {
                // The task's `wifiOnly` flag is taken from the task info's paused state each time
                // the task is reattached.
                this.task.wifiOnly = this.taskInfo.isPaused();
            }
            ConfigStore.getInstance().handleDownloadStatus(ServiceLocator.getContext(), this.task.getDownloadId(), this.task.getStatusCode());
        } else {
            if (newTask) {
                EventReporter.Holder.getInstance().reportStatus(this.taskId, 2);
            }
            StringDecoder.decode("");
            // Nothing is started unless `checkDataPath` reports success; `onError` below takes no
            // action.
            dispatcher.checkDataPath(new TaskCallback2() {
                @Override
                public final void onSuccess() {
                    StringDecoder.decode("");
                    // Every registered listener gets `onPrepare` with the task info before the
                    // request is built.
                    for (DownloadSettings listener : TaskController.collectCallbacks(listeners)) {
                        TaskInfo info = taskInfo;
                        getNetworkSetting();
                        listener.onPrepare(info);
                    }
                    TaskController controller = dispatcher;
                    Context context = ServiceLocator.getContext();
                    DownloadStatusListener statusListener = progressCallback;
                    int downloadId;
                    // Without a context the id stays 0, which sends control into the failure
                    // branch further down.
                    if (context == null) {
                        downloadId = 0;
                    } else {
                        // A null header map yields an empty list, and null entries are skipped.
                        Map<String, String> headerMap = controller.taskInfo.taskInfo.getHeaders();
                        List<e> headers = new ArrayList<>();
                        if (headerMap != null) {
                            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                                if (entry != null) {
                                    headers.add(new e(entry.getKey(), entry.getValue()));
                                }
                            }
                        }
                        String extra = ExtraBuilder.build(String.valueOf(controller.taskInfo.taskInfo.getTotalBytes()),
                                controller.taskInfo.taskInfo.getTitle(), controller.taskInfo.taskInfo.isForeground(),
                                String.valueOf(controller.taskInfo.taskInfo.getPriority()));
                        // Wraps the task's JSON so the optional tuning values below can each fall
                        // back to a default when absent.
                        AppConfig helper = AppConfig.ofJson(controller.taskInfo.taskInfo.toJson());
                        String savePath = TaskController.resolveDownloadDir(controller.taskInfo.taskInfo.getUrl(),
                                controller.taskInfo.taskInfo.getChecksum(), helper);
                        // The id derived from URL and save path identifies an earlier record for
                        // the same file.
                        int generatedId = SdkContext.compare(controller.taskInfo.taskInfo.getUrl(), savePath);
                        DownloadInfo existing = DownloadFacade2.init(ServiceLocator.getContext()).getDownloadInfo(generatedId);
                        // At priority 3 an existing record is flagged `chunkSupported` and
                        // persisted; `handleMessage` later reacts to that flag once when `arg1` is
                        // 2 and then clears it.
                        if (existing != null && 3 == controller.taskInfo.taskInfo.getPriority()) {
                            existing.chunkSupported = true;
                            DownloadInfoUpdater.update(existing);
                        }
                        DownloadRequest request = new DownloadRequest(context, controller.taskInfo.taskInfo.getUrl());
                        request.name = controller.taskInfo.taskInfo.getSavePath();
                        request.fileName = controller.taskInfo.taskInfo.getFileName();
                        request.extra = extra;
                        request.headers = headers;
                        request.showNotification = controller.taskInfo.taskInfo.isNotifyEnabled();
                        request.paused = controller.taskInfo.taskInfo.isPaused();
                        request.md5 = controller.taskInfo.taskInfo.getEtag();
                        request.savePath = savePath;
                        request.statusListener = statusListener;
                        request.autoResume = controller.taskInfo.taskInfo.isAutoResume();
                        request.iconUrl = controller.taskInfo.taskInfo.getIconUrl();
                        // The expected length comes from the task info's current byte count.
                        request.expectFileLength = controller.taskInfo.taskInfo.getCurrentBytes();
                        request.packageName = controller.taskInfo.taskInfo.getDescription();
                        // Progress is posted at most every 1000 ms and at most 100 times.
                        request.progressIntervalMs = 1000;
                        request.maxProgressCount = 100;
                        request.settingsJson = controller.taskInfo.taskInfo.toJson();
                        request.needPostProgress = true;
                        request.needDefaultHttpService = true;
                        // Retries default to 5 and backup retries to 0 when the config lacks the
                        // keys.
                        request.retryCount = helper.optInt(StringDecoder.decode(""), 5);
                        request.backupRetryCount = helper.optInt(StringDecoder.decode(""), 0);
                        request.needDefaultHttpService = true;
                        request.needRetryDelay = true;
                        request.needHttpsDegrade = helper.optInt(StringDecoder.decode(""), 0) == 1;
                        request.needChunkDowngrade = helper.optInt(StringDecoder.decode(""), 1) == 1;
                        request.needReuseChunkRunnable = helper.optInt(StringDecoder.decode(""), 0) == 1;
                        request.retryDelayTimeArray = helper.getString(StringDecoder.decode(""), "");
                        request.needReuseFirstConnection = helper.optInt(StringDecoder.decode(""), 0) == 1;
                        // `autoResume` is assigned again from the config (default 0, so false),
                        // replacing the value taken from the task info a few lines above.
                        request.autoResume = helper.optInt(StringDecoder.decode(""), 0) == 1;
                        String url = controller.taskInfo.taskInfo.getUrl();
                        JSONObject settingsJson = controller.taskInfo.taskInfo.toJson();
                        ChunkStrategy strategy;
                        // A strategy built from the task's own JSON is used when it carries the
                        // key and it is not globally disabled. Otherwise a shared global strategy,
                        // created once from global settings, is wrapped for this URL.
                        if (settingsJson != null && settingsJson.has(StringDecoder.decode(""))
                                && !AppConfig.isGlobalDisabled(StringDecoder.decode(""))) {
                            strategy = new ChunkStrategyFactory.SettingsChunkStrategy(settingsJson);
                        } else {
                            if (ChunkStrategyFactory.globalStrategy == null) {
                                ChunkStrategyFactory.globalStrategy = new ChunkStrategyFactory.SettingsChunkStrategy(ServiceLocator.getSettings());
                            }
                            strategy = new ChunkStrategyFactory.PackageChunkStrategy(ChunkStrategyFactory.globalStrategy, url);
                        }
                        request.chunkStrategy = strategy;
                        JSONObject adjustJson = controller.taskInfo.taskInfo.toJson();
                        StorageCleaner monitor = null;
                        // The chunk adjust calculator follows the same kind of test and is null
                        // when it fails.
                        request.chunkAdjustCalculator = adjustJson != null && adjustJson.has(StringDecoder.decode(""))
                                && !AppConfig.isGlobalDisabled(StringDecoder.decode("")) ? new ChunkStrategyFactory.ChunkAdjustCalculator(adjustJson) : null;
                        // An empty MIME type falls back to a fixed default file type.
                        request.fileType = !TextUtils.isEmpty(controller.taskInfo.taskInfo.getMimeType()) ? controller.taskInfo.taskInfo.getMimeType()
                                : StringDecoder.decode("");
                        // The `StorageCleaner` is attached only when enabled in the config; its
                        // `type` receives the download id once the start returns.
                        if (helper.optInt(StringDecoder.decode(""), 0) == 1) {
                            monitor = new StorageCleaner();
                            request.diskSpaceHandler = monitor;
                        }
                        TaskInfo model = controller.taskInfo.taskInfo;
                        // This is true only when the task info has both a description and a URL
                        // and the network setting reports buffering; it only picks which default
                        // hint text is shown.
                        boolean autoOpen = controller.taskInfo.taskInfo != null && !TextUtils.isEmpty(controller.taskInfo.taskInfo.getDescription())
                                && !TextUtils.isEmpty(controller.taskInfo.taskInfo.getUrl()) && controller.taskInfo.networkSetting.isBuffering();
                        // The download is started only with a non-empty URL and a context; a
                        // returned id of 0 is treated as failure below.
                        if (!TextUtils.isEmpty(request.url) && request.context != null) {
                            downloadId = ConfigStore.getInstance().startDownload(request);
                            AppConfig requestHelper = AppConfig.ofJson(request.settingsJson);
                            // The hint is shown for foreground tasks unless hints are disabled; a
                            // configured message takes precedence over the default text.
                            if (!AdTypeChecker.isHintDisabled(requestHelper) && model.isForeground()) {
                                String configured = requestHelper.getString(StringDecoder.decode(""), "");
                                String message = TextUtils.isEmpty(configured)
                                        ? StringDecoder.decode(autoOpen ? "" : "") : configured;
                                ServiceLocator.getNotifier().showMessage(request.context, message);
                            }
                        } else {
                            downloadId = 0;
                        }
                        if (monitor != null) {
                            monitor.type = downloadId;
                        }
                    }
                    new StringBuilder().append(StringDecoder.decode("")).append(downloadId);
                    // On success the existing task is bound, or a status listener is ensured when
                    // there is none, and the response is saved under the new id.
                    if (downloadId != 0) {
                        if (task == null) {
                            dispatcher.ensureStatusListener();
                        } else {
                            dispatcher.bindTask(task);
                        }
                        DownloadTaskCache.Holder.getInstance().saveResponse(new StoredResponse(taskInfo, getSettings(), getNetworkSetting(), downloadId));
                    } else {
                        // On failure a record with status -1 is posted as message 3, so listeners
                        // learn of it through `handleMessage` like a real update; an event with
                        // error code 2 is also reported.
                        DownloadInfo downloadInfo = new DownloadInfo.Builder(taskInfo.getUrl()).build();
                        downloadInfo.setStatusCode(-1);
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = downloadInfo;
                        handler.sendMessage(message);
                        EventReporter.Holder.getInstance();
                        long currentId = taskId;
                        a error = new a(2, StringDecoder.decode(""));
                        DownloadTaskCache.ModelBundle bundle = DownloadTaskCache.Holder.getInstance().getModelBundle(currentId);
                        JSONObject object = new JSONObject();
                        try {
                            object.putOpt(StringDecoder.decode(""), 0);
                            object.putOpt(StringDecoder.decode(""), error.a);
                            object.putOpt(StringDecoder.decode(""), error.b);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        EventReporter.reportEventWithExtra(bundle.settings.getDownloadUrl(), StringDecoder.decode(""), object, bundle.taskInfo, bundle.settings);
                        Logger2.logStack();
                    }
                    // The id is removed from `nameById` on both success and failure, including id
                    // 0.
                    DownloadCacheStore.getInstance().nameById.remove(downloadId);
                    TaskController current = dispatcher;
                    if (task == null && current.taskInfo.networkSetting.getDuration() == 1) {
                        ServiceLocator.getDefaultListener();
                        getContext();
                        getNetworkSetting();
                        getSettings();
                        new StringBuilder().append(StringDecoder.decode(""))
                                .append(downloadId);
                    }
                }

                @Override
                public final void onError(String errorMsg) {
                    StringDecoder.decode("");
                }
            });
        }
    }

    /**
     * The weak reference may have been cleared, in which case the global context is returned.
     */
    private Context getContext() {
        if (this.contextRef != null && this.contextRef.get() != null) {
            return this.contextRef.get();
        } else {
            return ServiceLocator.getContext();
        }
    }

    /**
     * When unset, a fresh default is built on every call and not stored, so two calls return
     * different objects.
     */
    private com.renratec.download.DownloadInfo getSettings() {
        return this.settings == null ? new RequestInfo.Builder().build() : this.settings;
    }

    /**
     * Same default rule as `getSettings`: a new default object is built on each call while unset.
     */
    private StatusProvider getNetworkSetting() {
        return this.networkSetting == null ? new DownloadOptions.OptionsBuilder().build() : this.networkSetting;
    }

    /**
     * Lazily created so all listeners share one snapshot object until `removeListener` clears it.
     */
    final DownloadInfoSnapshot getResult() {
        if (this.result == null) {
            this.result = new DownloadInfoSnapshot();
        }
        return this.result;
    }

    @Override
    public final RequestConfig addListener(int status, DownloadSettings listener) {
        if (listener != null) {
            if (ServiceLocator.getSettings().optInt(StringDecoder.decode("")) == 1) {
                listeners.put(status, listener);
            } else {
                listeners.put(status, new SoftReference<DownloadSettings>(listener));
            }
        }
        return this;
    }

    @Override
    public final RequestConfig setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<Context>(context);
        }
        ServiceLocator.setContext(context);
        return this;
    }

    @Override
    public final RequestConfig setSettings(com.renratec.download.DownloadInfo settingsConfig) {
        this.settings = settingsConfig;
        this.mobileAllowed = getSettings().getStatus() == 0;
        DownloadTaskCache.Holder.getInstance().putExtraInfo(this.taskId, getSettings());
        return this;
    }

    @Override
    public final RequestConfig setTaskInfo(TaskInfo dataInfo) {
        if (dataInfo != null) {
            DownloadTaskCache cache = DownloadTaskCache.Holder.getInstance();
            if (dataInfo != null) {
                cache.taskInfoMap.put(dataInfo.getTotalBytes(), dataInfo);
                if (dataInfo.getListener() != null) {
                    dataInfo.getListener().ownerId = dataInfo.getTotalBytes();
                    dataInfo.getListener().packageName = dataInfo.getDescription();
                }
            }
            this.taskId = dataInfo.getTotalBytes();
            this.taskInfo = dataInfo;
            if (AdTypeChecker.isAdTask(dataInfo)) {
                ((ReportRecord) dataInfo).duration = 3L;
                StoredResponse stored = DownloadTaskCache.Holder.getInstance().getTask(this.taskId);
                if (stored != null && stored.endTime != 3L) {
                    stored.endTime = 3L;
                    DownloadTaskCache.Holder.getInstance().saveResponse(stored);
                }
            }
        }
        return this;
    }

    @Override
    public final RequestConfig setNetworkSetting(StatusProvider controller) {
        this.networkSetting = controller;
        DownloadTaskCache.Holder.getInstance().putConfig(this.taskId, this.getNetworkSetting());
        return this;
    }

    @Override
    public final void start() {
        this.running = true;
        DownloadTaskCache.Holder.getInstance().putExtraInfo(this.taskId, this.getSettings());
        DownloadTaskCache.Holder.getInstance().putConfig(this.taskId, this.getNetworkSetting());
        dispatcher.initTask(this.taskId);
        if (this.loaderTask != null && this.loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loaderTask.cancel(true);
        }
        this.loaderTask = new DownloadInfoLoader();
        AsyncTaskCompat.execute(this.loaderTask, new String[]{taskInfo.getUrl(), taskInfo.getDescription()});
    }

    @Override
    public final void bindTask(long id) {
        if (id > 0L) {
            TaskInfo info = DownloadTaskCache.Holder.getInstance().getTaskInfo(id);
            if (info != null) {
                this.taskInfo = info;
                this.taskId = id;
                dispatcher.initTask(this.taskId);
            }
        } else {
            Logger2.logStack();
        }

        TaskController controller = dispatcher;
        Context context = getContext();
        boolean mobile = this.mobileAllowed;
        // `Measurement(0)` matches no case below, so with no launch attempt the flow falls through
        // to resume or download.
        Measurement launch = new Measurement(0);
        // For APK downloads with an ad position, the deep link is tried first and the market page
        // is opened when the link attempt returns 2 or there is no link. For other positions, the
        // deep link is tried only when `mobileAllowed` is false and the position is 2.
        if (ApkFileHelper.isApkDownload(controller.taskInfo.taskInfo)) {
            StringHolder link = controller.taskInfo.taskInfo.getListener();
            String openUrl;
            if (link == null) {
                openUrl = null;
            } else {
                openUrl = link.value;
            }
            if (AdTypeChecker.isAdType(controller.taskInfo.networkSetting.getPosition())) {
                String packageName = controller.taskInfo.taskInfo.getDescription();
                if (!TextUtils.isEmpty(openUrl)) {
                    launch = DeepLinkOpener.openDeepLink(openUrl);
                    if (launch.value == 2) {
                        launch = DeepLinkOpener.openMarket(ServiceLocator.getContext(), packageName);
                    }
                } else {
                    launch = DeepLinkOpener.openMarket(ServiceLocator.getContext(), packageName);
                }
            } else if (!mobile && controller.taskInfo.networkSetting.getPosition() == 2) {
                launch = DeepLinkOpener.openDeepLink(openUrl);
            }
        } else if ((controller.taskInfo.networkSetting.getDuration() == 2 || controller.taskInfo.networkSetting.getDuration() == 3)
                && !TextUtils.isEmpty(controller.taskInfo.taskInfo.getDescription())
                && ServiceLocator.getSettings().optInt(StringDecoder.decode("")) != 1) {
            // Non-APK tasks with duration 2 or 3, a description, and the global setting other than
            // 1 get the description opened as a link.
            EventReporter.Holder.getInstance().reportModelEvent(StringDecoder.decode(""), controller.taskInfo);
            launch = DeepLinkOpener.openLink(context, controller.taskInfo.taskInfo.getDescription());
        }

        boolean handled;
        // Results 1 to 5 count as handled and stop here. Result 5 also records the model as
        // installed and saves a response with method 2 and retry count 4. Result 6 reports an
        // event and then continues as unhandled, like any other value.
        switch (launch.value) {
            case 1:
                EventReporter.Holder.getInstance().reportModelEvent(StringDecoder.decode(""), controller.taskInfo);
                ServiceLocator.getDefaultListener();
                handled = true;
                break;
            case 2:
            case 4:
                handled = true;
                break;
            case 3:
                EventReporter.Holder.getInstance().reportModelEvent(StringDecoder.decode(""), controller.taskInfo);
                ServiceLocator.getDefaultListener();
                handled = true;
                break;
            case 5: {
                EventReporter.Holder.getInstance().reportStatus(controller.taskId, 2);
                EventReporter.Holder.getInstance().reportModelEvent(StringDecoder.decode(""), controller.taskInfo);
                ServiceLocator.getDefaultListener();
                InstalledModelStore.getInstance().add(controller.taskInfo.taskInfo);
                StoredResponse stored = new StoredResponse(controller.taskInfo.taskInfo, controller.taskInfo.settings, controller.taskInfo.networkSetting);
                stored.method = 2;
                stored.timestamp = System.currentTimeMillis();
                stored.retryCount = 4;
                DownloadTaskCache.Holder.getInstance().saveResponse(stored);
                handled = true;
                break;
            }
            case 6:
                EventReporter.Holder.getInstance().reportModelEvent(StringDecoder.decode(""), controller.taskInfo);
                // falls through
            default:
                handled = false;
                break;
        }

        if (!handled) {
            boolean resumed;
            // An auto-resume is tried only when the global setting is 0 (its default) and both
            // `DelayedTaskHandler` checks accept the task info and the current task.
            boolean shouldAutoResume = ServiceLocator.getSettings().optInt(StringDecoder.decode(""), 0) == 0
                    && DelayedTaskHandler.canResume(this.taskInfo)
                    && DelayedTaskHandler.canResumeTask(this.task);
            if (!shouldAutoResume) {
                resumed = false;
            } else {
                String pkgName = this.taskInfo.getListener().value;
                EventReporter.Holder.getInstance().reportStatus(this.taskId, 2);
                // If the intent starts, message 4 is scheduled after the configured delay, and
                // `handleMessage` turns it into `startDownload(false)`. The same message is also
                // sent to `DelayedTaskHandler`'s handler when that exists. If the intent fails,
                // status flag 0 is reported.
                resumed = DeepLinkOpener.tryStartIntent(ServiceLocator.getContext(), pkgName);
                if (resumed) {
                    final Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = this.taskInfo.getTotalBytes();
                    handler.sendMessageDelayed(msg, DelayedTaskHandler.getInstance().getDelayMillis());
                    DelayedTaskHandler delayedHandler = DelayedTaskHandler.getInstance();
                    TaskInfo current = this.taskInfo;
                    new StringBuilder().append(StringDecoder.decode("")).append(4);
                    if (delayedHandler.handler != null) {
                        Message delayedMsg = Message.obtain();
                        delayedMsg.what = 4;
                        delayedMsg.obj = current.getTotalBytes();
                        delayedHandler.handler.sendMessageDelayed(delayedMsg, DelayedTaskHandler.getDelayMillis());
                    }
                } else {
                    EventReporter.Holder.getInstance().reportStatusFlag(this.taskId, false, 0);
                }
            }

            // Reached when no resume was tried or it failed. The `true` argument makes
            // `startDownload` report status 1 for a renewal, or status 2 inside
            // `attachOrStartTask` when it reaches a new download.
            if (!resumed) {
                new StringBuilder().append(StringDecoder.decode("")).append(id)
                        .append(StringDecoder.decode(""));
                startDownload(true);
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null && this.running) {
            switch (msg.what) {
                case 3: {
                    // Every status message replaces the stored task with the record it carries.
                    this.task = (DownloadInfo) msg.obj;
                    TaskController controller = dispatcher;
                    DownloadInfoSnapshot snapshot = this.getResult();
                    List<DownloadSettings> list = TaskController.collectCallbacks(listeners);
                    if (msg != null && msg.what == 3) {
                        DownloadInfo obj = (DownloadInfo) msg.obj;
                        // The `arg1` tests reduce to `arg1 == 2`. Clearing `chunkSupported` after
                        // posting the prompt keeps later updates from posting it again.
                        if (msg.arg1 != 1 && msg.arg1 != 6 && msg.arg1 == 2 && obj.chunkSupported) {
                            DownloadPromptManager prompt = DownloadPromptManager.getInstance();
                            TaskInfo info = controller.taskInfo.taskInfo;
                            StatusProvider config = controller.taskInfo.networkSetting;
                            com.renratec.download.DownloadInfo controllerSettings = controller.taskInfo.settings;
                            prompt.handler.post(new DownloadPromptManager.PromptTask(prompt, info, config, controllerSettings));
                            obj.chunkSupported = false;
                        }
                        // The shared snapshot is refreshed before any listener sees it.
                        snapshot.update(obj);
                        int category = DownloadStatusMapper.mapStatus(obj.getStatusCode());
                        // The dispatcher's status listener is fired at most once, and only after
                        // the total size is known (greater than 0).
                        if (obj.totalBytes > 0L) {
                            obj.getDownloadedBytes();
                            if (controller.statusListener != null) {
                                controller.statusListener.onStatusChanged(obj);
                                controller.statusListener = null;
                            }
                        }
                        for (DownloadSettings listener : list) {
                            // Category 1 means active and 2 means paused. In category 3, status -4
                            // calls `onCancel`, -1 calls `onDownloadFailed`, and -3 calls
                            // `onRetry` for APK downloads or `onDownloadFinished` otherwise. Any
                            // other status in category 3, and any other category, produces no
                            // callback.
                            switch (category) {
                                case 1:
                                    listener.onDownloadActive(snapshot);
                                    continue;
                                case 2:
                                    listener.onDownloadPaused(snapshot);
                                    continue;
                                case 3:
                                    if (obj.getStatusCode() == -4) {
                                        listener.onCancel();
                                        continue;
                                    }
                                    if (obj.getStatusCode() == -1) {
                                        listener.onDownloadFailed(snapshot);
                                        continue;
                                    }
                                    if (obj.getStatusCode() == -3) {
                                        if (ApkFileHelper.isApkDownload(controller.taskInfo.taskInfo)) {
                                            listener.onRetry(snapshot);
                                            continue;
                                        }
                                        listener.onDownloadFinished(snapshot);
                                    }
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    // A blocked download guard drops the delayed start entirely.
                    if (ServiceLocator.downloadGuard != null && ServiceLocator.downloadGuard.isBlocked()) {
                        return;
                    }
                    EventReporter.Holder.getInstance().reportStatusFlag(this.taskId, false, 2);
                    startDownload(false);
                    return;
                }
                case 5: {
                    if (ServiceLocator.downloadGuard != null && ServiceLocator.downloadGuard.isBlocked()) {
                        return;
                    }
                    EventReporter.Holder.getInstance().reportStatusFlag(this.taskId, false, 1);
                    StringDecoder.decode("");
                    TaskController controller = dispatcher;
                    DownloadInfo current = this.task;
                    // `&&` binds tighter than `||`. The task is reattached either when a finished
                    // (-3) non-APK task is known, or when an APK task has an ad position; in all
                    // other cases nothing is started.
                    if (current != null && current.getStatusCode() == -3 && !ApkFileHelper.isApkDownload(controller.taskInfo.taskInfo)
                            || ApkFileHelper.isApkDownload(controller.taskInfo.taskInfo) && AdTypeChecker.isAdType(controller.taskInfo.networkSetting.getPosition())) {
                        StringDecoder.decode("");
                        attachOrStartTask(false);
                        return;
                    }
                    StringDecoder.decode("");
                    ServiceLocator.getDefaultListener();
                    this.getContext();
                    this.getNetworkSetting();
                    this.getSettings();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean removeListener(int status) {
        if (status == 0) {
            listeners.clear();
        } else {
            listeners.remove(status);
        }

        if (listeners.isEmpty()) {
            this.running = false;
            this.stopTime = System.currentTimeMillis();
            if (task != null) {
                DownloadFacade2.init(ServiceLocator.getContext()).cancelDownloadSilently(task.getDownloadId());
            }
            if (this.loaderTask != null && this.loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.loaderTask.cancel(true);
            }

            TaskController controller = dispatcher;
            DownloadInfo downloadInfo = task;
            controller.ready = false;
            if (controller.statusListener != null) {
                controller.statusListener.onStatusChanged(downloadInfo);
                controller.statusListener = null;
            }
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(""));
            DownloadInfo finished = task;
            builder.append(finished == null ? "" : finished.baseUrl);

            // Clearing the handler drops queued status updates and the delayed message 4, so none
            // reach listeners after the stop.
            handler.removeCallbacksAndMessages(null);
            this.result = null;
            this.task = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void cancel() {
        if (task != null) {
            DownloadPauseListener pauseListener = ConfigStore.getInstance().pauseListener;
            if (pauseListener != null) {
                pauseListener.onPause(task);
            }
            DownloadFacade2.init(SdkContext.getContext()).pauseDownload(task.getDownloadId());
        }
    }

    @Override
    public final boolean isCancelled2() {
        return this.running;
    }

    @Override
    public final long getTimeout() {
        return this.stopTime;
    }

    @Override
    public final void release() {
        DownloadTaskCache cache = DownloadTaskCache.Holder.getInstance();
        long id = this.taskId;
        cache.taskInfoMap.remove(Long.valueOf(id));
        cache.settingsMap.remove(Long.valueOf(id));
        cache.configMap.remove(Long.valueOf(id));
    }

    /**
     * Looks up an existing record in the background: first by URL and checksum when the task info
     * has a checksum, then by completed downloads for the URL. It applies the result on the main
     * thread.
     */
    final class DownloadInfoLoader extends AsyncTask<String, Void, DownloadInfo> {
        @Override
        protected final DownloadInfo doInBackground(String... url) {
            DownloadInfo result = null;

            // A null array or an empty first URL yields null, which `onPostExecute` treats as no
            // existing record.
            if (url == null || (url.length > 0 && TextUtils.isEmpty(url[0]))) {
                return result;
            }

            String downloadUrl = url[0];
            if (DownloadController2.this.taskInfo != null && !TextUtils.isEmpty(DownloadController2.this.taskInfo.getChecksum())) {
                result = DownloadFacade2.init(ServiceLocator.getContext()).queryTask(downloadUrl, DownloadController2.this.taskInfo.getChecksum());
            }

            if (result == null) {
                result = ConfigStore.getInstance().findCompletedDownload(ServiceLocator.getContext(), downloadUrl);
            }

            return result;
        }

        @Override
        protected final void onPostExecute(DownloadInfo result) {
            super.onPostExecute(result);
            // Results are ignored after cancellation or when the task info has gone.
            if (this.isCancelled() || DownloadController2.this.taskInfo == null) {
                return;
            }

            try {
                // The checker's result decides both which branch reuses the record and whether a
                // missing one is reported as finished or cancelled.
                boolean removed = ApkFileHelper.createChecker(DownloadController2.this.taskInfo.getDescription(), DownloadController2.this.taskInfo.getRetryCount(), DownloadController2.this.taskInfo.getPackageName()).check();
                // An existing download is reused unless its file check fails while the task is still present
                boolean shouldReuse = result != null && result.getDownloadId() != 0
                        && (removed || !DownloadFacade2.init(ServiceLocator.getContext()).containsDownload(result));
                if (shouldReuse) {
                    DownloadFacade2.init(ServiceLocator.getContext()).cancelDownloadSilently(result.getDownloadId());
                    // With the config's default of true, `keepFailed` is false. A previous task
                    // with status -1 is then dropped, like one with -4, instead of adopting the
                    // result.
                    boolean keepFailed = !AppConfig.forDownload(result.getDownloadId()).getBoolean(StringDecoder.decode(""), true);
                    if (DownloadController2.this.task != null && (DownloadController2.this.task.getStatusCode() == -4 || !keepFailed && DownloadController2.this.task.getStatusCode() == -1)) {
                        DownloadController2.this.task = null;
                    } else {
                        DownloadController2.this.task = result;
                        DownloadFacade2.init(ServiceLocator.getContext()).addListener(DownloadController2.this.task.getDownloadId(), DownloadController2.this.progressCallback);
                    }
                    dispatcher.notifyCallbacks(DownloadController2.this.task, DownloadController2.this.getResult(), TaskController.collectCallbacks(DownloadController2.this.listeners));
                } else {
                    // A record still known to the downloader has its notification dismissed and is
                    // dropped.
                    if (result != null) {
                        if (DownloadFacade2.init(ServiceLocator.getContext()).containsDownload(result)) {
                            DownloadNotificationManager.getInstance().dismissNotification(result.getDownloadId());
                            DownloadController2.this.task = null;
                        }
                    }
                    if (DownloadController2.this.task != null) {
                        DownloadFacade2.init(ServiceLocator.getContext()).cancelDownloadSilently(DownloadController2.this.task.getDownloadId());
                        DownloadFacade2.init(DownloadController2.this.getContext()).addListener(DownloadController2.this.task.getDownloadId(), DownloadController2.this.progressCallback);
                    }

                    // When the check returns false, every listener gets `onCancel` and the task is
                    // cleared. Otherwise a record with status -3 for the URL is built and sent to
                    // listeners as finished.
                    if (!removed) {
                        for (DownloadSettings listener : TaskController.collectCallbacks(listeners)) {
                            listener.onCancel();
                        }
                        DownloadController2.this.task = null;
                    } else {
                        DownloadController2.this.task = new DownloadInfo.Builder(DownloadController2.this.taskInfo.getUrl()).build();
                        DownloadController2.this.task.setStatusCode(-3);
                        dispatcher.notifyCallbacks(DownloadController2.this.task, DownloadController2.this.getResult(), TaskController.collectCallbacks(DownloadController2.this.listeners));
                    }
                }

                TaskController controller = dispatcher;
                DownloadInfo current = DownloadController2.this.task;
                // Reported once until `removeListener` resets `ready`: for ad tasks the value is 1
                // when the task's target file is valid and 2 otherwise.
                if (AdTypeChecker.isAdTask(controller.taskInfo.taskInfo) && !controller.ready) {
                    int value = current != null && ApkFileHelper.hasValidFile(current.getTargetFilePath()) ? 1 : 2;
                    EventReporter.Holder.getInstance();
                    String label = StringDecoder.decode("");
                    DownloadTaskCache.ModelBundle bundle = controller.taskInfo;
                    EventReporter.reportEventWithValues(bundle.settings.getDownloadUrl(), label, null, value, 2, bundle.taskInfo, bundle.settings);
                    controller.ready = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Calls `onRetry` on every current listener with the controller's shared snapshot; it holds a
     * strong reference to the controller for as long as it is kept.
     */
    public static final class RetryNotifyTask implements Runnable {
        final DownloadController2 controller;

        public RetryNotifyTask(DownloadController2 controller) {
            this.controller = controller;
        }

        @Override
        public final void run() {
            for (DownloadSettings listener : TaskController.collectCallbacks(controller.listeners)) {
                listener.onRetry(controller.getResult());
            }
        }
    }
}
