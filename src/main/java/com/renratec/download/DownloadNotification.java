/*
 * Builds and posts a custom-layout notification for a single download, rebuilt each time
 * updateNotification runs. ApkInstaller.toResultCode maps the inherited status to a notification
 * type: 1 and 4 show a progress bar and stay ongoing, 2 hides the bar, 3 shows the done view, and
 * 0 posts nothing. createNotificationBuilder, createRemoteViews and createPendingIntent supply the
 * builder, the content view and the service intents sent to DownloadHandlerService.
 * onDownloadInfoUpdated refreshes the directory, file name and MIME type, which later decide the
 * action button and the install attempt. The finished notification goes to
 * DownloadNotificationManager under the notifier id.
 */
package com.renratec.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Notification implementation, which shows the download states in form of
 * a {@link Notification}.
 */
public final class DownloadNotification extends BaseDownloadNotifier {
    /**
     * Application context from the constructor argument, so the notifier does not keep the
     * caller's context; it serves intents, resources and the layout package name.
     */
    private final Context appContext;
    private final Resources resources;
    /**
     * Not final because onDownloadInfoUpdated overwrites these three values with the latest
     * download info.
     */
    private String directory;
    private String fileName;
    private String mimeType;

    /**
     * startId and url go to the base notifier; pTopContext must be non-null, since
     * getApplicationContext is called on it.
     */
    public DownloadNotification(Context pTopContext, int startId, String url, String directory,
            String fileName, String mimeType) {
        super(startId, url);
        this.directory = directory;
        this.fileName = fileName;
        this.mimeType = mimeType;
        appContext = pTopContext.getApplicationContext();
        resources = appContext.getResources();
    }

    @Override
    public final void updateNotification(a error, boolean paused) {
        // With no application context there is nothing to build intents or read resources with, so
        // the update is dropped.
        if (appContext == null)
            return;
        // Any exception while building is printed and the update skipped, so a failed refresh
        // never reaches the caller.
        try {
            Notification groupNt = null;
            int notifyId = this.id;
            // Type 0 leaves groupNt null, so the post check at the end skips it.
            final int notifyType = ApkInstaller.toResultCode(status);
            if (notifyType != 0) {
                NotificationCompat.Builder builder = createNotificationBuilder();

                // The timestamp is stamped on the first build and reused, so repeated progress
                // updates keep the same time instead of jumping.
                if (when == 0) {
                    when = System.currentTimeMillis();
                }
                builder.setWhen(when);

                AppConfig appConfig = AppConfig.getConfig(notifyId);
                // Grouping is used only on API 24 and later, and only when this id's config value
                // is 1; the summary flag is false, so this notification joins the group as a
                // member.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && appConfig.getInt(StringDecoder.decode(""), 0) == 1) {
                    builder.setGroup(StringDecoder.decode(""));
                    builder.setGroupSummary(false);
                }

                // If no icon is found (lookup returns 0), the whole notification is skipped,
                // because no small icon can be set.
                int notifyIcon = 0;
                if (notifyType == 1 || notifyType == 4) {
                    notifyIcon = ResourceIds2.getResourceIdInPackage(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                } else if (notifyType == 2) {
                    notifyIcon = ResourceIds2.getResourceIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (notifyType == 3) {
                    notifyIcon = ResourceIds2.getResourceIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                if (notifyIcon != 0) {
                    builder.setSmallIcon(notifyIcon);
                    // Starts true only for types 1 and 4; at the end it decides FLAG_ONGOING_EVENT
                    // and the ongoing field.
                    boolean showNotification = notifyType == 1 || notifyType == 4;

                    if (notifyType == 1 || notifyType == 4 || notifyType == 2) {
                        PendingIntent pendingIntent = createPendingIntent(StringDecoder.decode(""), notifyType, notifyId);
                        builder.setContentIntent(pendingIntent);
                        // Types 1 and 4 are pinned as ongoing while type 2 can be swiped away;
                        // neither cancels itself on tap.
                        builder.setOngoing(notifyType == 1 || notifyType == 4);
                        builder.setAutoCancel(false);
                    } else if (notifyType == 3) {
                        // Type 3 cancels itself on tap; the click action comes from one branch for
                        // status -1 or -4 and from another for any other status.
                        PendingIntent pendingIntent = null;
                        builder.setOngoing(false);
                        builder.setAutoCancel(true);
                        if (status != -1 && status != -4) {
                            pendingIntent = createPendingIntent(StringDecoder.decode(""), notifyType, notifyId);
                        } else {
                            pendingIntent = createPendingIntent(StringDecoder.decode(""), notifyType, notifyId);
                        }

                        // For status -3 with the config value (default 1) at 0: auto-cancel is
                        // turned off, and with retryCount above 0 it stays dismissible and not
                        // ongoing; with no retries it is pinned ongoing and showNotification
                        // becomes true.
                        if (status == -3) {
                            if (appConfig.getInt(StringDecoder.decode(""), 1) == 0) {
                                showNotification = false;
                                builder.setAutoCancel(false);
                                if (retryCount > 0) {
                                    builder.setOngoing(false);
                                } else {
                                    builder.setOngoing(true);
                                    showNotification = true;
                                }
                            }
                        }
                        builder.setContentIntent(pendingIntent);
                        // The delete intent lets the service react when the user swipes the type-3
                        // notification away.
                        PendingIntent deletePendingIntent = createPendingIntent(StringDecoder.decode(""), notifyType, notifyId);
                        builder.setDeleteIntent(deletePendingIntent);
                    }

                    final long bytes = downloadedBytes;
                    final long totalBytes = this.totalBytes;
                    int progress = 0;
                    // Percent is computed only for types 1 and 4 with a known total; e.g.
                    // 3,500,000 of 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35.
                    // Multiplying before dividing in long keeps the precision, and a total of 0
                    // leaves 0.
                    if (notifyType == 1 || notifyType == 4) {
                        if (totalBytes > 0) {
                            progress = (int) (bytes * 100 / totalBytes);
                        }
                    }

                    String title = this.title;
                    // An empty title falls back to a string resource, used for the title text view
                    // below.
                    if (TextUtils.isEmpty(title)) {
                        int mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                        title = resources.getString(mResId);
                    }

                    RemoteViews remoteViews = createRemoteViews();
                    // The action button intent carries the title, id and type; request code
                    // notifyId with FLAG_UPDATE_CURRENT keeps one PendingIntent per id, with its
                    // extras replaced on each update.
                    Intent btIntent = new Intent(appContext, DownloadHandlerService.class);
                    btIntent.setAction(StringDecoder.decode(""));
                    btIntent.putExtra(StringDecoder.decode(""), this.title);
                    btIntent.putExtra(StringDecoder.decode(""), notifyId);
                    btIntent.putExtra(StringDecoder.decode(""), notifyType);
                    remoteViews.setOnClickPendingIntent(NotificationViewIds.actionButton(), PendingIntent.getService(appContext, notifyId, btIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                    remoteViews.setTextViewText(ResourceIds2.getOtherResourceId(StringDecoder.decode("")), title);
                    // paused is passed as the indeterminate flag, so a paused download shows an
                    // animated bar rather than the percentage.
                    remoteViews.setProgressBar(NotificationViewIds.progressBar(), 100, progress, paused);
                    remoteViews.setImageViewResource(ResourceIds2.getOtherResourceId(StringDecoder.decode("")), notifyIcon);

                    // Empty defaults mean any text not set by the branches below clears its view.
                    String sizeTxt = "";
                    String stateTxt = "";
                    String actionTxt = "";
                    // Types 1 and 4 differ only in the state string; the action button is hidden
                    // when ApkInstaller.shouldSkipInstall reports true for the current MIME type.
                    if (notifyType == 1 || notifyType == 4) {
                        sizeTxt = ApkInstaller.formatSize(downloadedBytes) + StringDecoder.decode("") + ApkInstaller.formatSize(totalBytes);
                        int mResId = notifyType == 1 ? ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""))
                                : ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                        stateTxt = appContext.getResources().getString(mResId);
                        mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                        actionTxt = appContext.getResources().getString(mResId);
                        remoteViews.setViewVisibility(NotificationViewIds.progressBar(), View.VISIBLE);
                        remoteViews.setViewVisibility(NotificationViewIds.doneView(), View.GONE);
                        remoteViews.setViewVisibility(NotificationViewIds.stateView(), View.VISIBLE);
                        if (!ApkInstaller.shouldSkipInstall(mimeType)) {
                            remoteViews.setViewVisibility(NotificationViewIds.actionButton(), View.VISIBLE);
                        } else {
                            remoteViews.setViewVisibility(NotificationViewIds.actionButton(), View.GONE);
                        }
                    } else if (notifyType == 2) {
                        sizeTxt = ApkInstaller.formatSize(downloadedBytes) + StringDecoder.decode("") + ApkInstaller.formatSize(totalBytes);
                        int mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                        stateTxt = appContext.getResources().getString(mResId);
                        mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                        actionTxt = appContext.getResources().getString(mResId);
                        remoteViews.setViewVisibility(NotificationViewIds.progressBar(), View.GONE);
                        remoteViews.setViewVisibility(NotificationViewIds.doneView(), View.GONE);
                        remoteViews.setViewVisibility(NotificationViewIds.stateView(), View.VISIBLE);
                        if (!ApkInstaller.shouldSkipInstall(mimeType)) {
                            remoteViews.setViewVisibility(NotificationViewIds.actionButton(), View.VISIBLE);
                        } else {
                            remoteViews.setViewVisibility(NotificationViewIds.actionButton(), View.GONE);
                        }
                    } else if (notifyType == 3) {
                        // getInstance is called before the static getDownloadInfo; info may be
                        // null and is checked before each use.
                        DownloadFacade2.getInstance(SdkContext.getContext());
                        DownloadInfo info = DownloadFacade2.getDownloadInfo(notifyId);
                        // For status -1 or -4 the size view is hidden, and the state text is
                        // chosen by the error: its a field equal to 1006 picks one string; 1013 or
                        // 1049, together with info present, a matching redirect URL and config
                        // value 1, picks one of two strings by wifiOnly; anything else, including
                        // a null error, picks a default.
                        if (status == -1 || status == -4) {
                            sizeTxt = "";
                            remoteViews.setViewVisibility(NotificationViewIds.sizeView(), View.GONE);
                            int mResId = 0;
                            if (error != null && error.a == 1006) {
                                mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                stateTxt = appContext.getResources().getString(mResId);
                            } else if (error != null && (error.a == 1013 ||
                                    error.a == 1049) && null != info &&
                                    StringDecoder.decode("")
                                            .contains(info.redirectUrl) && appConfig.getInt(StringDecoder.decode(""), 0) == 1) {
                                if (info != null && info.wifiOnly) {
                                    mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                } else {
                                    mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                }
                                stateTxt = appContext.getResources().getString(mResId);
                            } else {
                                mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                stateTxt = appContext.getResources().getString(mResId);
                            }
                            actionTxt = resources.getString(ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode("")));
                        } else if (status == -3) {
                            sizeTxt = ApkInstaller.formatSize(totalBytes);
                            int mResId;
                            if (null != info && !TextUtils.isEmpty(info.redirectUrl) && info.redirectUrl.equals(StringDecoder.decode(""))) {
                                boolean fileIsRight = ApkInstaller.installPackage(appContext, directory, fileName, StringDecoder.decode("") + info.baseUrl + StringDecoder.decode("") + info.getCurrentBackupUrl());
                                if (!fileIsRight) {
                                    mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                    builder.setContentText(resources.getString(mResId));
                                } else {
                                    mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                }
                            } else {
                                mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                if (null != DownloadController.getInstance().getProgress(notifyId)) {
                                    mResId = ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode(""));
                                }
                            }
                            stateTxt = appContext.getResources().getString(mResId);
                            actionTxt = resources.getString(ResourceIds2.getResourceId(SdkContext.getContext(), StringDecoder.decode("")));

                        }
                        // Type 3 always ends with the done view shown and the progress bar, state
                        // view and action button hidden.
                        remoteViews.setViewVisibility(NotificationViewIds.progressBar(), View.GONE);
                        remoteViews.setViewVisibility(NotificationViewIds.doneView(), View.VISIBLE);
                        remoteViews.setViewVisibility(NotificationViewIds.stateView(), View.GONE);
                        remoteViews.setViewVisibility(NotificationViewIds.actionButton(), View.GONE);
                    }

                    // Size, state and action texts of the content view
                    remoteViews.setTextViewText(ResourceIds2.getOtherResourceId(StringDecoder.decode("")), sizeTxt);
                    remoteViews.setTextViewText(ResourceIds2.getOtherResourceId(StringDecoder.decode("")), stateTxt);
                    remoteViews.setTextViewText(NotificationViewIds.sizeView(), sizeTxt);
                    remoteViews.setTextViewText(ResourceIds2.getOtherResourceId(StringDecoder.decode("")), stateTxt);
                    remoteViews.setTextViewText(NotificationViewIds.actionButton(), actionTxt);

                    // The flag and the content view are set after build, so they are applied to
                    // the built notification, with the custom view replacing the builder's default
                    // layout.
                    Notification notification = builder.build();
                    if (showNotification) {
                        notification.flags |= Notification.FLAG_ONGOING_EVENT;
                        // ongoing records whether this id was last posted as an ongoing
                        // notification.
                        ongoing = true;
                    } else {
                        ongoing = false;
                    }

                    notification.contentView = remoteViews;
                    groupNt = notification;
                }

            }
            // Id 0 is never posted, and neither is a type that produced no notification.
            if (notifyId != 0 && null != groupNt) {
                DownloadNotificationManager.getInstance();
                DownloadNotificationManager.postNotification(notifyId, status, groupNt);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a service intent carrying the id, the type and a true flag. Request code notifyId
     * with FLAG_UPDATE_CURRENT reuses one PendingIntent per id and action, so the content and
     * delete intents stay separate whenever their actions differ, because intent matching compares
     * the action.
     */
    private PendingIntent createPendingIntent(String clickAction, int notifyType, int notifyId) {
        Intent intent = new Intent(appContext, DownloadHandlerService.class);
        intent.setAction(clickAction);
        intent.putExtra(StringDecoder.decode(""), notifyId);
        intent.putExtra(StringDecoder.decode(""), notifyType);
        intent.putExtra(StringDecoder.decode(""), true);
        return PendingIntent.getService(appContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Inflates the notification layout from this app's package. On API 21 and later, when
     * ApkInstaller.isDefaultThemeColor is true, a view receives the theme color through a setInt
     * call; any Throwable there is ignored, so the unstyled view is still returned.
     */
    private RemoteViews createRemoteViews() {
        int layoutId = ResourceIds2.getResourceId(StringDecoder.decode(""));
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), layoutId);

        if (Build.VERSION.SDK_INT > 20) {
            try {
                if (ApkInstaller.isDefaultThemeColor(appContext)) {
                    int notifyProgressBackgroudColorResId = ResourceIds2.getOtherResourceId(StringDecoder.decode(""));
                    int themeColorResId = ResourceIds2.getAnotherResourceId(StringDecoder.decode(""));
                    remoteViews.setInt(notifyProgressBackgroudColorResId, StringDecoder.decode(""), appContext.getResources().getColor(themeColorResId));
                }
            } catch (Throwable e) {
            }
        }
        return remoteViews;
    }

    /**
     * Below API 26 no channel is needed. From 26 the channel id comes from ConfigStore or, when
     * empty, from a newly created channel; a configured pathResolver supplies the builder instead.
     * NoSuchMethodError falls back to the one-argument constructor when the support library lacks
     * the channel constructor.
     */
    private NotificationCompat.Builder createNotificationBuilder() {
        NotificationCompat.Builder builder = null;
        String channelId = ConfigStore.getInstance().lastTaskUrl;
        if (Build.VERSION.SDK_INT < 26) {
            builder = new NotificationCompat.Builder(appContext);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = ApkInstaller.createNotificationChannel2(appContext);
            }
            try {
                builder = ConfigStore.getInstance().pathResolver != null ? ConfigStore.getInstance().pathResolver.createBuilder() : new NotificationCompat.Builder(appContext, channelId);
            } catch (NoSuchMethodError e) {
                builder = new NotificationCompat.Builder(appContext);
            }
        }
        return builder;
    }

    /**
     * The base class is updated first, then the save path, file name and MIME type are refreshed
     * so the next updateNotification uses current values; info must be non-null.
     */
    @Override
    public final void onDownloadInfoUpdated(DownloadInfo info) {
        super.onDownloadInfoUpdated(info);
        directory = info.savePath;
        fileName = info.fileName;
        mimeType = info.mimeType;
    }

}
