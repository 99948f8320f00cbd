/*
 * Handles clicks on ad views and chooses between the base tracker's click path and its own
 * dispatch by the ad's action type. For ads in mode 5 or 15, it decides whether the click may go
 * to video playback, using a cached type code, the network policy and the ad's retry setting. If
 * playback is allowed and the clicked view tree holds a video view, it defers to
 * BaseClickTracker.handleClick. Otherwise it builds event parameters, opens a landing page,
 * releases the callback hub or opens the referrer URI, and sends summaries through EventReporter3.
 * It then notifies the listener and AppReportUtils.
 */
package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

public class VideoAdController extends BaseClickTracker {
    /**
     * Type code for the ad key, fetched on the first qualifying click and cached; 0 means it has
     * not been fetched yet.
     */
    private int typeKey;
    public VideoPlayer.StateListener clickListener;
    /**
     * When false, the summaries sent after a launch for action types 2 to 4 are skipped; the
     * pre-launch summary and the action type 5 reports are still sent.
     */
    public boolean reportEnabled = true;
    /**
     * Lets action types 2 and 3 send the pre-launch summary even when adSlot is null.
     */
    public boolean forceShow = false;
    private VideoPlayer videoPlayer;

    public VideoAdController(Context context, EventInfo adSession, String tag, int adSource) {
        super(context, adSession, tag, adSource);
    }

    public final void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * This hook and isInterrupted both return false here; a subclass that returns true blocks the
     * denial branch below.
     */
    public boolean isSkipped() {
        return false;
    }

    public boolean isInterrupted() {
        return false;
    }

    /**
     * Searches the view tree depth-first. Returns true if the view is a NativeVideoTsView or its
     * id matches any of seven ids looked up through ResourceHelper. Otherwise it recurses into
     * each child of a ViewGroup; a null view or a non-group leaf gives false.
     */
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

    /**
     * Turns the network policy for the ad's sub code into yes or no. Policy 1 needs Wi-Fi, policy
     * 2 needs 4G or Wi-Fi, policy 3 always refuses, and any other value allows; a missing ad also
     * allows.
     */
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
    public void handleClick(View view, int downX, int downY, int upX, int upY) {
        // When interception with code 2 applies, the click is dropped entirely, with no reporting
        // and no listener call.
        if (shouldIntercept(2)) {
            return;
        }
        boolean playVideo;
        // TouchEventTracker instances never take the video path.
        if (this.adInfo != null && !(this instanceof TouchEventTracker) && (this.adInfo.mode == 5 || this.adInfo.mode == 15)) {
            if (this.typeKey == 0) {
                this.typeKey = AppReportUtils.getTypeCode(this.adInfo.key);
            }
            String str2 = "";
            DebugLog.logInfo(StringDecoder.decode(str2) + (!isSkipped()) + StringDecoder.decode(str2) + isNetworkAllowed() + StringDecoder.decode(str2) + (!isInterrupted()));
            // Playback is denied only when the type code is 5, retryCount is 1, the network is
            // allowed and neither hook blocks. Otherwise, type codes 1, 2 and 5 allow it. Example:
            // type 5 with retryCount 1 on Wi-Fi under policy 1 is denied, while the same ad with
            // retryCount 0 is allowed.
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
        // Both conditions are required: a click that allows playback but lands outside any video
        // view falls through to the dispatch below.
        if (playVideo && containsVideoView(view)) {
            DebugLog.logInfo(StringDecoder.decode(""));
            super.handleClick(view, downX, downY, upX, upY);
            return;
        }
        DebugLog.logInfo(StringDecoder.decode(""));
        // Falls back to the runtime context; without a context or ad info, nothing is reported and
        // the listener is not called.
        if (this.context == null) {
            this.context = AppRuntime.getContext();
        }
        if (this.context == null || this.adInfo == null) {
            return;
        }
        // Event parameters are built once here from the touch coordinates and recorded views, then
        // reused by every summary below.
        this.eventParams = buildSummary(downX, downY, upX, upY, this.downKey, this.upKey, this.startView, this.endView);
        int interactionType = this.adInfo.actionType;
        boolean launched;
        switch (interactionType) {
            case 2:
            case 3:
                // The pre-launch summary is always marked successful, while the one after launch
                // records the actual result.
                if (this.adSlot != null || this.forceShow) {
                    EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, true, this.extraParams);
                }
                LandingPageLauncher.enable();
                launched = LandingPageLauncher.launch(this.context, this.adInfo, this.adSource, this.adSlot, this.dataSource, AppReportUtils.getTag(this.adSource), this.callbackHub, true);
                if (this.reportEnabled) {
                    EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, launched, this.extraParams);
                }
                break;
            case 4:
                // A completed ad with a slot or data source opens the landing page. Otherwise the
                // callback hub is released, and a summary is sent only if the hub still reports
                // playing.
                if (this.adInfo.completed && (this.adSlot != null || this.dataSource != null)) {
                    boolean landingLaunched = LandingPageLauncher.launch(this.context, this.adInfo, this.adSource, this.adSlot, this.dataSource, this.tag, this.callbackHub, true);
                    if (this.reportEnabled) {
                        EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, landingLaunched, this.extraParams);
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
                int tagIndex = -1;
                String clickTag = this.tag;
                // Matches the tag by hash first and by equals second, as a string switch does; an
                // unmatched tag leaves the index at -1.
                switch (clickTag.hashCode()) {
                    case -1695837674:
                        if (clickTag.equals(StringDecoder.decode(""))) {
                            tagIndex = 2;
                        }
                        break;
                    case -712491894:
                        if (clickTag.equals(StringDecoder.decode(""))) {
                            tagIndex = 0;
                        }
                        break;
                    case 174971131:
                        if (clickTag.equals(StringDecoder.decode(""))) {
                            tagIndex = 5;
                        }
                        break;
                    case 1844104722:
                        if (clickTag.equals(StringDecoder.decode(""))) {
                            tagIndex = 4;
                        }
                        break;
                    case 1912999166:
                        if (clickTag.equals(StringDecoder.decode(""))) {
                            tagIndex = 1;
                        }
                        break;
                    case 2091589896:
                        if (clickTag.equals(StringDecoder.decode(""))) {
                            tagIndex = 3;
                        }
                        break;
                    default:
                        break;
                }
                String eventName;
                // Indexes 0 and 1 share one event name, as do 2 and 3; index -1 gives an empty
                // name, so no extra summary is sent.
                if (tagIndex == 0 || tagIndex == 1) {
                    eventName = StringDecoder.decode("");
                } else if (tagIndex == 2 || tagIndex == 3) {
                    eventName = StringDecoder.decode("");
                } else if (tagIndex == 4) {
                    eventName = StringDecoder.decode("");
                } else if (tagIndex != 5) {
                    eventName = "";
                } else {
                    eventName = StringDecoder.decode("");
                }
                if (!TextUtils.isEmpty(eventName)) {
                    EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, eventName, true, this.extraParams);
                }
                // The referrer is opened with the clicked view's context rather than this.context,
                // and the summary after it is sent regardless of reportEnabled.
                launched = AppReportUtils.openUri(view.getContext(), this.adInfo.referrer);
                EventReporter3.sendSummary(this.context, StringDecoder.decode(""), this.adInfo, this.eventParams, this.tag, launched, this.extraParams);
                break;
            }
            default:
                // Unknown action types reach the listener as -1.
                interactionType = -1;
                break;
        }
        if (this.listener != null) {
            this.listener.onClick(interactionType);
        }
        // Runs for every click that reaches the dispatch, including those with unknown action
        // types.
        AppReportUtils.onAdClicked(this.adInfo);
    }
}
