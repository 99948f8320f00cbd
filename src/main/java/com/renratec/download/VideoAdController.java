package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

public class VideoAdController extends BaseClickTracker {
    private int typeKey;
    public VideoPlayer.StateListener clickListener;
    public boolean reportEnabled = true;
    public boolean forceShow = false;
    private VideoPlayer videoPlayer;

    public VideoAdController(Context context, EventInfo adSession, String str, int i) {
        super(context, adSession, str, i);
    }

    public final void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public boolean isSkipped() {
        return false;
    }

    public boolean isInterrupted() {
        return false;
    }

    private boolean containsVideoView(View view) {
        String str = "";
        if (view == null) {
            return false;
        }
        if (view instanceof NativeVideoTsView) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        }
        if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (view.getId() == ResourceHelper.getViewId(this.context, StringDecoder.decode(str))) {
            DebugLog.logWarn(StringDecoder.decode(str));
            return true;
        } else if (!(view instanceof ViewGroup)) {
            return false;
        } else {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsVideoView(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    private boolean isNetworkAllowed() {
        EventInfo session = this.adInfo;
        if (session == null) {
            return true;
        }
        int subCode = AppReportUtils.getSubCode(session.key);
        int principalCode = AppRuntime.getTaskScheduler().getNetworkPolicy(subCode);
        if (principalCode == 1) {
            return NetworkUtils2.isWifi(this.context);
        }
        if (principalCode != 2) {
            return principalCode != 3;
        }
        return NetworkUtils2.is4G(this.context) || NetworkUtils2.isWifi(this.context);
    }

    @Override
    public void handleClick(View view, int i, int i2, int i3, int i4) {
        if (shouldIntercept(2)) {
            return;
        }
        boolean playVideo;
        if (this.adInfo != null && !(this instanceof TouchEventTracker) && (this.adInfo.mode == 5 || this.adInfo.mode == 15)) {
            if (this.typeKey == 0) {
                this.typeKey = AppReportUtils.getTypeCode(this.adInfo.key);
            }
            String str2 = "";
            DebugLog.logInfo(StringDecoder.decode(str2) + (!isSkipped()) + StringDecoder.decode(str2) + isNetworkAllowed() + StringDecoder.decode(str2) + (!isInterrupted()));
            if (this.typeKey != 5
                    || !(this.adInfo != null && this.adInfo.config != null && this.adInfo.config.retryCount == 1 && (this.adInfo.mode == 5 || this.adInfo.mode == 15))
                    || !isNetworkAllowed() || isSkipped() || isInterrupted()) {
                int key = this.typeKey;
                playVideo = key == 1 || key == 2 || key == 5;
            } else {
                playVideo = false;
            }
        } else {
            playVideo = false;
        }
        if (playVideo && containsVideoView(view)) {
            DebugLog.logInfo(StringDecoder.decode(""));
            super.handleClick(view, i, i2, i3, i4);
            return;
        }
        DebugLog.logInfo(StringDecoder.decode(""));
        if (this.context == null) {
            this.context = AppRuntime.getContext();
        }
        if (this.context == null) {
            return;
        }
        this.eventParams = buildSummary(i, i2, i3, i4, this.downKey, this.upKey, this.startView, this.endView);
        int interactionType = this.adInfo.actionType;
        boolean z;
        switch (interactionType) {
            case 2:
            case 3:
                if (this.adSlot != null || this.forceShow) {
                    EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, true, this.extraParams);
                }
                LandingPageLauncher.enable();
                z = LandingPageLauncher.launch(this.context, this.adInfo, this.adSource, this.adSlot, this.dataSource, AppReportUtils.getTag(this.adSource), this.callbackHub, true);
                if (this.reportEnabled) {
                    EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, z, this.extraParams);
                }
                break;
            case 4:
                if (this.adInfo.completed && (this.adSlot != null || this.dataSource != null)) {
                    boolean z3 = LandingPageLauncher.launch(this.context, this.adInfo, this.adSource, this.adSlot, this.dataSource, this.tag, this.callbackHub, true);
                    if (this.reportEnabled) {
                        EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, z3, this.extraParams);
                    }
                    break;
                }
                if (this.callbackHub != null) {
                    this.callbackHub.release();
                    if (this.reportEnabled && this.callbackHub.isPlaying()) {
                        EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, true, this.extraParams);
                    }
                }
                break;
            case 5: {
                int c = -1;
                String str3 = this.tag;
                switch (str3.hashCode()) {
                    case -1695837674:
                        if (str3.equals(StringDecoder.decode(""))) {
                            c = 2;
                        }
                        break;
                    case -712491894:
                        if (str3.equals(StringDecoder.decode(""))) {
                            c = 0;
                        }
                        break;
                    case 174971131:
                        if (str3.equals(StringDecoder.decode(""))) {
                            c = 5;
                        }
                        break;
                    case 1844104722:
                        if (str3.equals(StringDecoder.decode(""))) {
                            c = 4;
                        }
                        break;
                    case 1912999166:
                        if (str3.equals(StringDecoder.decode(""))) {
                            c = 1;
                        }
                        break;
                    case 2091589896:
                        if (str3.equals(StringDecoder.decode(""))) {
                            c = 3;
                        }
                        break;
                    default:
                        break;
                }
                String str;
                if (c == 0 || c == 1) {
                    str = StringDecoder.decode("");
                } else if (c == 2 || c == 3) {
                    str = StringDecoder.decode("");
                } else if (c == 4) {
                    str = StringDecoder.decode("");
                } else if (c != 5) {
                    str = "";
                } else {
                    str = StringDecoder.decode("");
                }
                if (!TextUtils.isEmpty(str)) {
                    EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, str, true, this.extraParams);
                }
                z = AppReportUtils.openUri(view.getContext(), this.adInfo.referrer);
                EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, z, this.extraParams);
                break;
            }
            default:
                interactionType = -1;
                break;
        }
        if (this.listener != null) {
            this.listener.onClick(interactionType);
        }
        AppReportUtils.onAdClicked(this.adInfo);
    }
}
