package com.renratec.download;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.Map;

/**
 * A click on an express ad: its summary (where and when, the view's place and size) is reported as
 * the ad's click event under the ad's tag.
 */
public class BaseClickTracker extends ClickListenerBase {
    protected Context context;
    protected final EventInfo adInfo;
    protected final String tag;
    protected final int adSource;
    protected int clickType;
    protected int clickSubType;
    protected int clickState;
    protected SparseArray<BaseTracker.PageEntry> sourceType = new SparseArray<>();
    protected View startView;
    protected View endView;
    protected CallbackHub callbackHub;
    protected ClickListenerBase.StatusListener statusListener;
    protected TrackingSummary eventParams;
    protected Map<String, Object> extraParams;
    protected AdContent adSlot;
    protected AdSlot2 dataSource;
    protected ClickListener listener;
    protected long downKey;
    protected long upKey;

    /** Hears the ad's action (its interaction type) that a click started. */
    public interface ClickListener {
        void onClick(int interactionType);
    }

    public BaseClickTracker(Context context, EventInfo adInfo, String tag, int adSource) {
        this.context = context;
        this.adInfo = adInfo;
        this.tag = tag;
        this.adSource = adSource;
    }

    public final void setStartView(View startView) {
        this.startView = startView;
    }

    public final void setCallbackHub(CallbackHub callbackHub) {
        this.callbackHub = callbackHub;
    }

    public final void setStatusListener(ClickListenerBase.StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public final void setExtras(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /** Forgets the last click's times. */
    public final void init() {
        this.downKey = 0;
        this.upKey = 0;
    }

    /** True while the video view takes the taps for itself. */
    public boolean isPlayable() {
        return false;
    }

    /** Notes the kind of the click; true when the click is not the ad's to handle. */
    protected boolean shouldIntercept(int kind) {
        this.clickType = kind;
        return isPlayable();
    }

    public TrackingSummary buildSummary(int downX, int downY, int upX, int upY, long downTime, long upTime, View view, View targetView) {
        TrackingSummary.Builder builder = new TrackingSummary.Builder();
        builder.eventCount = downX;
        builder.errorCount = downY;
        builder.frameCount = upX;
        builder.dropCount = upY;
        builder.startTime = downTime;
        builder.endTime = upTime;
        builder.width = clickType;
        builder.height = clickSubType;
        builder.orientation = clickState;
        builder.entries = sourceType;
        return builder.build();
    }

    @Override
    protected void onClick(View view, int downX, int downY, int upX, int upY, long downTime, long upTime) {
        this.downKey = downTime;
        this.upKey = upTime;
        this.endView = view;
        handleClick(view, downX, downY, upX, upY);
    }

    public void handleClick(View view, int downX, int downY, int upX, int upY) {
        View target = startView != null ? startView : view;
        TrackingSummary summary = buildSummary(downX, downY, upX, upY, downKey, upKey, target, view);
        EventReporter3.sendSummary(context, StringDecoder.decode(""), adInfo, summary, tag, true, null);
    }
}
