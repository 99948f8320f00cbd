/*
 * Drives the control layer of a video player view: it finds its child views in the container,
 * forwards click, seek and touch events to videoListener, and shows or hides the play button,
 * progress bars, time labels and bottom bar. enterFullscreen saves the container's and its
 * parent's layout values, stretches the container to match its parent, and switches the bottom
 * controls to a compact style after saving their sizes, colors, alphas and margins in fields.
 * exitFullscreen writes those saved values back, so it depends on an earlier enterFullscreen
 * having filled them. scheduleHide posts a delayed message with what == 1 that hides the controls
 * unless cancelHide removes it first. updateSize fits the video into the available box while
 * keeping the video's aspect ratio.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.b;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Extends NativeVideoAdView and uses inherited fields such as rootView, appContext, adTypes,
 * videoListener, progressBar, playButton, coverView and videoView, which this class reads and
 * writes but does not declare.
 */
public final class VideoControlPanel extends NativeVideoAdView {
    /**
     * Text sizes here are in pixels, because they come from getTextSize; addWindowListenerView
     * restores them with COMPLEX_UNIT_PX so they are not scaled a second time.
     */
    private float totalTimeTextSize;
    private float currentTimeTextSize;
    private float titleSmallAlpha;
    private float currentTimeAlpha;
    private float totalTimeAlpha;

    private TextView backButton;
    private View bottomBarLayout;
    private ImageView fullscreenButton;

    /**
     * Carries the delayed hide message (what == 1) that scheduleHide posts and cancelHide removes.
     */
    private final WeakHandler2 handler = new WeakHandler2(this);

    /* 是否全屏 */
    boolean fullScreen = false;

    /**
     * Original text colors captured when the compact style is applied; they are written back only
     * when non-null.
     */
    private ColorStateList titleSmallColors;
    private ColorStateList currentTimeColors;
    private ColorStateList totalTimeColors;

    /**
     * When true, a switch to VISIBLE in setVisibilityState also sets restoreVisibility.
     */
    private boolean wantsVisibility;

    private boolean layoutApplied = false;

    /* 用于将视图还原到进入全屏前的状态 */
    private int savedLeftMargin;
    /**
     * enterFullscreen fills these and exitFullscreen reads them back. Until the first
     * enterFullscreen they hold their default zeros.
     */
    private int savedTopMargin;
    private int savedWidth;
    private int savedHeight;
    /**
     * Index 3 of getRules() is RelativeLayout.BELOW, so this holds the id of the view the parent
     * was placed below, or 0 when there is none.
     */
    private int savedBelowRule;
    /**
     * The parent group's margins before fullscreen, in left, top, right, bottom order.
     */
    private final Rect savedGroupMargins = new Rect();

    /**
     * Set to false whenever the view leaves VISIBLE.
     */
    private boolean restoreVisibility;

    /**
     * Margins of titleTextSmall before the compact style changed its left margin.
     */
    private final Rect titleSmallMargins = new Rect();

    /**
     * May hold MATCH_PARENT (-1) or WRAP_CONTENT (-2) as well as a pixel height, and is written
     * back unchanged.
     */
    private int savedBottomBarHeight;

    /* 屏幕尺寸 */
    private int screenWidth;
    private int screenHeight;

    /**
     * Bound to rootView in initListeners; its blockTouch flag is copied from interactiveAd in the
     * constructor.
     */
    private TouchHandler touchHandler;

    /**
     * Faded out by showCover and by the close button.
     */
    View endCardLayout;

    private ImageView playButton2;
    private TextView titleText2;
    private TextView titleTextSmall;
    private ImageView closeButton;
    private TextView dateText;
    private TextView durationText;
    private SeekBar seekBar;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private View progressLayout;
    /**
     * Set by touchListener on each ACTION_UP: true when the finger moved less than 10 px
     * horizontally since ACTION_DOWN.
     */
    boolean tapped = false;
    private ImageView soundButton;

    /**
     * Passed to setSoundEnabled at the end of both compact-style methods.
     */
    private boolean compactMode;

    /**
     * 构造函数
     */
    public VideoControlPanel(Context context, View containerView, EnumSet<b.a> features, EventInfo tag,
                             VideoPlayer player) {
        // The parent constructor runs before any field here is set, so it cannot rely on the views
        // looked up in initViews.
        super(context, containerView, features, tag, player, false);

        // appContext is used by every resource lookup below, so it must be assigned before
        // initViews and initListeners run.
        appContext = AppRuntime.getContext().getApplicationContext();
        setSoundEnabled(false);

        this.rootView = containerView;

        // Must be set before the touch handler is created, because the next lines copy it into
        // blockTouch.
        this.interactiveAd = true;

        this.touchHandler = new TouchHandler(this);

        // Copies the current boolean; a later change to interactiveAd does not reach the handler.
        touchHandler.blockTouch = this.interactiveAd;

        DisplayMetrics dm = this.appContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A null features set becomes an empty EnumSet, so later adTypes.contains calls need no
        // null test.
        this.adTypes = features == null ? EnumSet.noneOf(b.a.class) : features;

        this.playerCallback = player;
        this.adModel = tag;

        // Starts hidden; setVisibilityState also clears restoreVisibility here.
        setVisibilityState(View.GONE);

        // initViews must run before initListeners, because the listeners are attached to the views
        // it looks up.
        initViews(context, this.rootView);
        initListeners();
        initClickHandlers();
    }

    /**
     * 设置紧凑式组件
     */
    private void setCompactStyle(boolean state) {
        // true applies the compact fullscreen style and false restores the saved one;
        // enterFullscreen and exitFullscreen pass fullScreen after updating it.
        if (state) {
            isInteractiveAd();
        } else {
            addWindowListenerView();
        }
    }

    /**
     * 添加紧凑式组件
     */
    private void isInteractiveAd() {

        // 调整视图样式
        DisplayMetrics dm = this.appContext.getResources().getDisplayMetrics();

        // 已播放时间
        if (currentTimeText != null) {
            // Saves the size in pixels before switching to 14sp; at a scaled density of 3, for
            // example, 14sp renders as 42 px.
            currentTimeTextSize = currentTimeText.getTextSize();
            currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            // 保存添加前的视图颜色，字透值等
            currentTimeColors = currentTimeText.getTextColors();
            if (currentTimeColors != null) {
                currentTimeText.setTextColor(ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));
            }
            currentTimeAlpha = currentTimeText.getAlpha();
            currentTimeText.setAlpha(0.85f);
            currentTimeText.setShadowLayer(0, ViewUtils2.toPixels(this.appContext, 0.5f), ViewUtils2.toPixels(this.appContext, 0.5f), ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));

            // The new margins are computed only for MarginLayoutParams; top and bottom stay as
            // saved.
            int newLeftMargin = 0;
            int newRightMargin = 0;

            // 保存添加前的布局样式
            ViewGroup.LayoutParams params = currentTimeText.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                currentTimeMargins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);

                // applyDimension returns float pixels and the cast truncates; at density 2, 16dp
                // gives 32 px and 14dp gives 28 px.
                newLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, dm);
                newRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, dm);

                ViewUtils2.setMargins(currentTimeText, newLeftMargin, currentTimeMargins.top,
                        newRightMargin, currentTimeMargins.bottom);
            }
        }

        // 总时间
        if (totalTimeText != null) {

            // Same save-then-restyle sequence as the played-time label, but only the left margin
            // changes.
            totalTimeTextSize = totalTimeText.getTextSize();
            totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            // 保存添加前的视图颜色，字透值等
            totalTimeColors = totalTimeText.getTextColors();
            if (totalTimeColors != null) {
                totalTimeText.setTextColor(ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));
            }
            totalTimeAlpha = totalTimeText.getAlpha();
            totalTimeText.setAlpha(0.85f);
            totalTimeText.setShadowLayer(0, ViewUtils2.toPixels(this.appContext, 0.5f), ViewUtils2.toPixels(this.appContext, 0.5f), ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));

            int newLeftMargin = 0;

            // 保存添加前的布局样式
            ViewGroup.LayoutParams params = totalTimeText.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                totalTimeMargins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);

                newLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, dm);
                ViewUtils2.setMargins(totalTimeText, newLeftMargin, totalTimeMargins.top,
                        totalTimeMargins.right, totalTimeMargins.bottom);
            }
        }

        // 声音
        if (soundButton != null) {
            // 保存添加前的布局样式
            ViewGroup.LayoutParams params = soundButton.getLayoutParams();
            // Only the right margin changes to 16dp; the other three keep their saved values.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                soundButtonMargins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
                int newRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, dm);
                ViewUtils2.setMargins(soundButton, soundButtonMargins.left, soundButtonMargins.top,
                        newRightMargin, soundButtonMargins.bottom);
            }
        }

        // 声音按钮图标
        if (soundButton != null) {
            // Swaps the sound icon for the compact-style drawable; addWindowListenerView swaps it
            // back.
            soundButton.setImageDrawable(ResourceHelper.getDrawable2(this.appContext, StringDecoder.decode("")));
        }

        // 小标题（显示在控制条）
        if (titleTextSmall != null) {

            // 保存添加前的视图颜色，字透值等
            titleSmallColors = titleTextSmall.getTextColors();
            if (titleSmallColors != null) {
                titleTextSmall.setTextColor(ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));
            }
            // Alpha is saved before being set to 0.85 so the exact value can be restored.
            titleSmallAlpha = titleTextSmall.getAlpha();
            titleTextSmall.setAlpha(0.85f);

            int newLeftMargin = 0;

            // 保存添加前的布局样式
            ViewGroup.LayoutParams params = titleTextSmall.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                titleSmallMargins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);

                // Left margin becomes 1dp, which is at least 1 px on any density of 1 or more.
                newLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm);
                ViewUtils2.setMargins(titleTextSmall, newLeftMargin, titleSmallMargins.top,
                        titleSmallMargins.right, titleSmallMargins.bottom);
            }
        }

        // 下方栏布局
        if (bottomBarLayout != null) {
            // 保存添加前的布局样式
            ViewGroup.LayoutParams params = bottomBarLayout.getLayoutParams();
            // Saves the raw height value so restoring works for MATCH_PARENT and WRAP_CONTENT as
            // well as pixel heights.
            savedBottomBarHeight = params.height;

            // 调整布局大小
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49f, dm);
            bottomBarLayout.setLayoutParams(params);

            // 下方栏背景
            bottomBarLayout.setBackgroundResource(ResourceHelper.getDrawableId(this.appContext, StringDecoder.decode("")));
        }
        setSoundEnabled(compactMode);
    }

    /**
     * Original margins saved by isInteractiveAd and written back by addWindowListenerView.
     */
    private final Rect currentTimeMargins = new Rect();
    private final Rect totalTimeMargins = new Rect();
    private final Rect soundButtonMargins = new Rect();
    /**
     * 去除紧凑式组件
     */

    private void addWindowListenerView() {
        // 时间
        // 已播放时间
        if (currentTimeText != null) {
            // PX is required because the saved size came from getTextSize in pixels; SP would
            // apply font scaling again.
            currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTimeTextSize);
            if (currentTimeColors != null) {
                currentTimeText.setTextColor(currentTimeColors);
            }
            currentTimeText.setAlpha(currentTimeAlpha);
            currentTimeText.setShadowLayer(ViewUtils2.toPixels(this.appContext, 1f), 0, 0, ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));
            ViewUtils2.setMargins(currentTimeText, currentTimeMargins.left, currentTimeMargins.top, currentTimeMargins.right, currentTimeMargins.bottom);
        }
        // 总时间
        if (totalTimeText != null) {
            totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTimeTextSize);
            if (totalTimeColors != null) {
                totalTimeText.setTextColor(totalTimeColors);
            }
            totalTimeText.setAlpha(totalTimeAlpha);
            totalTimeText.setShadowLayer(ViewUtils2.toPixels(this.appContext, 1f), 0, 0, ResourceHelper.getColor2(this.appContext, StringDecoder.decode("")));
            ViewUtils2.setMargins(totalTimeText, totalTimeMargins.left, totalTimeMargins.top, totalTimeMargins.right, totalTimeMargins.bottom);
        }
        // 声音
        if (soundButton != null) {
            // Writes back all four saved margins, including the right margin that compact mode
            // changed.
            ViewUtils2.setMargins(soundButton, soundButtonMargins.left, soundButtonMargins.top, soundButtonMargins.right, soundButtonMargins.bottom);
        }

        // 声音按钮
        if (soundButton != null) {
            soundButton.setImageDrawable(ResourceHelper.getDrawable2(this.appContext, StringDecoder.decode("")));
        }
        // 小标题（显示在控制条）
        if (titleTextSmall != null) {
            // 还原添加前的视图颜色，字透值等
            if (titleSmallColors != null) {
                titleTextSmall.setTextColor(titleSmallColors);
            }
            titleTextSmall.setAlpha(titleSmallAlpha);
            ViewUtils2.setMargins(titleTextSmall, titleSmallMargins.left, titleSmallMargins.top, titleSmallMargins.right, titleSmallMargins.bottom);
        }
        // 下方栏布局
        if (bottomBarLayout != null) {
            // 还原添加前的布局样式
            ViewGroup.LayoutParams params = bottomBarLayout.getLayoutParams();
            // Writes back the exact saved value, which may be MATCH_PARENT or WRAP_CONTENT.
            params.height = savedBottomBarHeight;
            bottomBarLayout.setLayoutParams(params);
            // 下方栏背景
            bottomBarLayout.setBackgroundResource(ResourceHelper.getDrawableId(this.appContext, StringDecoder.decode("")));
        }
        setSoundEnabled(compactMode);
    }


    /**
     * 初始化事件监听
     */
    @Override
    protected void initListeners() {

        // The parent's listeners are set up first; the listeners below are added to views found in
        // initViews.
        super.initListeners();

        touchHandler.bind(this.rootView);

        // The fullscreen button is hidden when interactiveAd is set or adTypes contains b.a.֏.
        ViewUtils2.setViewVisibility(fullscreenButton, this.interactiveAd || adTypes.contains(b.a.֏) ? View.GONE : View.VISIBLE);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is forwarded only when hasVideoListener() is true; without a listener
                // the click has no effect.
                if(hasVideoListener()) {
                    videoListener.onFullscreenClick();
                }
            }
        });

        // The back button is hidden only when interactiveAd is set and adTypes lacks b.a.ؠ.
        ViewUtils2.setViewVisibility(this.backButton, (this.interactiveAd && !adTypes.contains(b.a.ؠ)) ? View.GONE : View.VISIBLE);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasVideoListener()) {
                    videoListener.onBackClick();
                }
            }
        });

        playButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasVideoListener()) {
                    videoListener.onPlayClick();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutes, fades out coverView and endCardLayout, then calls showCover, which fades
                // coverView and coverOverlay back in and keeps endCardLayout hidden.
                setSoundEnabled(false);
                ViewUtils2.fadeOutAndHide(coverView);
                ViewUtils2.fadeOutAndHide(endCardLayout);
                showCover();
                hasVideoListener();
            }
        });

        this.soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasVideoListener()) {
                    videoListener.onSoundClick();
                }
            }
        });

        this.seekBar.setThumbOffset(0);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // fromUser is not checked, so programmatic setProgress calls from updateProgress,
            // updateTimes and resetPlayback are forwarded as well.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(hasVideoListener()) {
                    videoListener.onSeekChanged(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 非全屏时重设滑块图片
                if (!fullScreen && VideoControlPanel.this.appContext != null) {
                    seekBar.setThumb(ResourceHelper.getDrawable2(AppRuntime.getContext(), StringDecoder.decode("")));
                }

                if(hasVideoListener()) {
                    seekBar.setThumbOffset(0);
                    seekBar.getProgress();
                    videoListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 非全屏时重设滑块图片
                if (!fullScreen && VideoControlPanel.this.appContext != null) {
                    seekBar.setThumb(ResourceHelper.getDrawable2(AppRuntime.getContext(), StringDecoder.decode("")));
                }

                // Reports the final position once, when the drag ends.
                if(hasVideoListener()) {
                    seekBar.setThumbOffset(0);
                    videoListener.onSeekEnd(seekBar.getProgress());
                }
            }

        });

        // touchListener returns false, so the SeekBar still receives and handles every event after
        // it.
        this.seekBar.setOnTouchListener(touchListener);
    }

    /**
     * touch事件监听
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        /* 点击起始x位置 */
        private float startX;

        // Only the x position matters here; vertical movement does not affect the tap decision.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();

            switch (event.getActionMasked()) {

                // 手指按下时，记录起始x位置
                case MotionEvent.ACTION_DOWN:
                    this.startX = x;
                    break;

                // Tap when horizontal travel is under 10 px: down at x=100 and up at x=108 gives
                // 8, so tapped is true; up at x=115 gives 15, so tapped is false.
                case MotionEvent.ACTION_UP:
                    float distanceX=Math.abs(this.startX - event.getX());
                    tapped = (distanceX < 10)?true:false;
                    break;

                    // Stops scrolling parents from intercepting the drag, so the seek gesture is
                    // not taken over while moving.
                    case MotionEvent.ACTION_MOVE: {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    // Releases the hold so the parent can intercept again after a cancelled
                    // gesture.
                    case MotionEvent.ACTION_CANCEL: {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }

                default:
            }
            // Returning false leaves the event unconsumed so SeekBar's own handling still runs.
            return false;
        }
    };

    @Override
    public void updateProgress(int msec) {
        // While progressLayout is visible, only the thin progressBar is hidden and neither bar is
        // updated; otherwise both bars receive msec directly as progress.
        if (progressLayout != null && progressLayout.getVisibility() == View.VISIBLE) {
            // 进度布局可见时隐藏进度条
            ViewUtils2.setViewVisibility(progressBar, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(progressBar, View.VISIBLE);
            seekBar.setProgress(msec);
            progressBar.setProgress(msec);
        }
    }

    @Override
    public void setCurrentTime(long time) {
        currentTimeText.setText(Utils.formatTime(time));
    }

    @Override
    public void updateTimes(long playedTime, long totalTime) {

        // Both labels are formatted by Utils.formatTime; the seek bar gets the value
        // Utils.calculatePercent derives from the two times.
        totalTimeText.setText(Utils.formatTime(totalTime));
        currentTimeText.setText(Utils.formatTime(playedTime));

        int progress = Utils.calculatePercent(playedTime, totalTime);
        // 设置拖动条
        seekBar.setProgress(progress);
    }

    /**
     * 初始化视频播放视图
     */
    @Override
    protected void initViews(Context context, View containerView) {
        // Each id is resolved at runtime through ResourceHelper.getViewId. initListeners and
        // several later methods use fullscreenButton, backButton, playButton2, closeButton,
        // soundButton, seekBar and the time labels without null checks, so the layout must contain
        // them.
        super.initViews(context, containerView);

        this.backButton = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.fullscreenButton = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.bottomBarLayout = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.playButton2 = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.titleText2 = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.titleTextSmall = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.dateText = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.endCardLayout = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.closeButton = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.durationText = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.seekBar = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.totalTimeText = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.currentTimeText = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.progressLayout = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        this.soundButton = containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        // Stored in the inherited endCardStub field; the cast requires that view to be a ViewStub.
        this.endCardStub =(ViewStub) containerView.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 comes from scheduleHide; hiding goes through setControlsState(true, false),
        // which keeps the thin progress bar visible.
        if (msg.what == 1) {
            setControlsState(true, false);
        }
    }

    /*
     * 状态切换
     */

    @Override
    public void enterFullscreen(ViewGroup viewGroup) {
        // Both guards return before fullScreen changes, so a rejected call leaves the current
        // layout and flag as they were.
        if (viewGroup == null) {
            return;
        }
        if (!(this.rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        // Set before updateSize below so that method uses the screen size instead of the ad size.
        this.fullScreen = true;

        ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams();

        // Saved values are overwritten on every call, so a second enterFullscreen without an exit
        // in between saves the already-stretched values.
        savedLeftMargin = videoParams.leftMargin;
        savedTopMargin = videoParams.topMargin;
        savedWidth = videoParams.width;
        savedHeight = videoParams.height;

        // -1 is MATCH_PARENT, so the container fills its parent with zero top and left margins.
        videoParams.width = -1;
        videoParams.height = -1;
        videoParams.topMargin = 0;
        videoParams.leftMargin = 0;

        this.rootView.setLayoutParams(videoParams);

        ViewGroup.LayoutParams rawLayout = viewGroup.getLayoutParams();

        if (rawLayout instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rawLayout;

            int[] rules = params.getRules();
            // The length check guards the index; addRule(BELOW, 0) then removes the anchor so the
            // group can move to the top.
            savedBelowRule = rules.length > 0 ? rules[3] : 0;
            params.addRule(RelativeLayout.BELOW, 0);
            viewGroup.setLayoutParams(params);
        }

        // RelativeLayout.LayoutParams is itself a MarginLayoutParams, so for a RelativeLayout
        // parent both this block and the one above run.
        if (rawLayout instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rawLayout;
            this.savedGroupMargins.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            ViewUtils2.setMargins(viewGroup, 0, 0, 0, 0);
        }

        updateSize();

        this.soundButton.setImageDrawable(ResourceHelper.getDrawable2(this.appContext, StringDecoder.decode("")));

        this.seekBar.setThumb(ResourceHelper.getDrawable2(this.appContext, StringDecoder.decode("")));
        this.seekBar.setThumbOffset(0);
        // Passes false here and true in exitFullscreen; the two calls form a pair.
        Utils.setSystemUiVisibility(this.rootView, false);
        setCompactStyle(this.fullScreen);
        // The bottom bar stays hidden until showControls makes it visible in fullscreen.
        ViewUtils2.setViewVisibility(this.bottomBarLayout, View.GONE);

        // Without interactiveAd both buttons are hidden; with it only the fullscreen button is
        // hidden, and only when adTypes contains b.a.֏.
        if (!this.interactiveAd) {
            ViewUtils2.setViewVisibility(this.fullscreenButton, View.GONE);
            ViewUtils2.setViewVisibility(this.backButton, View.GONE);
        } else {
            if (adTypes.contains(b.a.֏)) {
                ViewUtils2.setViewVisibility(this.fullscreenButton, View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindEventInfo(EventInfo tag) {
        // A null tag leaves the view unchanged.
        if (tag == null) {
            return;
        }
        bindView(rootView, AppRuntime.getContext());

        // Hides the progress layout and play button; with interactiveAd set it also hides the
        // fullscreen and back buttons.
        setControlsState(false, this.interactiveAd);
        ViewUtils2.setViewVisibility(this.endCoverView, View.VISIBLE);
        ViewUtils2.setViewVisibility(this.endCoverImage, View.VISIBLE);
        ViewUtils2.setViewVisibility(this.avatarContainer, View.VISIBLE);

        // The end cover image is loaded only when every link from adModel down to config.imageUrl
        // is non-null.
        if (this.endCoverImage != null && this.adModel != null && this.adModel.config != null && this.adModel.config.imageUrl != null) {
            ClientProvider.getLoader(this.appContext).loadImage(this.adModel.config.imageUrl, this.endCoverImage);
        }

        // Title text comes from downloadRecord.name when present, then from content; if both are
        // empty it stays "".
        String text = "";
        if (tag.downloadRecord != null && !TextUtils.isEmpty(tag.downloadRecord.name)) {
            text = tag.downloadRecord.name;
        } else if (!TextUtils.isEmpty(tag.content)) {
            text = tag.content;
        } else if (!TextUtils.isEmpty(tag.content)) {
            text = tag.content;
        }

        // An avatar image from expandedCreative.url wins; otherwise the first character of the
        // title is shown, so "Abc" gives "A". With neither, both avatar views keep their current
        // state.
        if (this.adModel != null && this.adModel.expandedCreative != null && this.adModel.expandedCreative.url != null) {

            ViewUtils2.setViewVisibility(this.avatarImage, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.avatarText, View.INVISIBLE);

            if (this.avatarImage != null) {
                ClientProvider.getLoader(this.appContext).loadImage(this.adModel.expandedCreative.url, this.avatarImage);
                this.avatarImage.setOnClickListener(clickListener);
                this.avatarImage.setOnTouchListener(clickListener);
            }

        } else if (!TextUtils.isEmpty(text)) {

            ViewUtils2.setViewVisibility(this.avatarImage, View.INVISIBLE);
            ViewUtils2.setViewVisibility(this.avatarText, View.VISIBLE);

            if (this.avatarText != null) {
                this.avatarText.setText(text.substring(0, 1));
                this.avatarText.setOnClickListener(clickListener);
                this.avatarText.setOnTouchListener(clickListener);
            }
        }

        if (this.titleText != null && !TextUtils.isEmpty(text)) {
            this.titleText.setText(text);
        }

        String actionStr = "";

        ViewUtils2.setViewVisibility(this.titleText, View.VISIBLE);
        ViewUtils2.setViewVisibility(this.actionText, View.VISIBLE);

        // actionType 4 and 5 each select their own label string; every other value selects the
        // default one.
        switch (tag.actionType) {
            case 4:
                actionStr = ResourceHelper.getString(this.appContext, StringDecoder.decode(""));
                break;
            case 5:
                actionStr = ResourceHelper.getString(this.appContext, StringDecoder.decode(""));
                break;
            default:
                actionStr = ResourceHelper.getString(this.appContext, StringDecoder.decode(""));
                break;
        }

        if (this.actionText != null) {
            this.actionText.setText(actionStr);
            this.actionText.setOnClickListener(clickListener);
            this.actionText.setOnTouchListener(clickListener);
        }

    }

    @Override
    public void setTitle(String title) {
        // The same title goes to both the large and the small title view, each only if it exists.
        if (this.titleText2 != null) {
            this.titleText2.setText(title);
        }
        if (this.titleTextSmall != null) {
            this.titleTextSmall.setText(title);
        }
    }

    @Override
    public void showControls(boolean showPlay) {
        // The bottom bar and small title are shown only in fullscreen; the play button is shown
        // only when showPlay is true and the cover is not visible.
        ViewUtils2.setViewVisibility(progressLayout, View.VISIBLE);
        ViewUtils2.setViewVisibility(progressBar, View.VISIBLE);
        if (this.fullScreen) {
            ViewUtils2.setViewVisibility(this.bottomBarLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.titleTextSmall, View.VISIBLE);
        }
        ViewUtils2.setViewVisibility(playButton,
                (showPlay && coverView.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);

        // Outside both interactive and fullscreen mode the back button is shown, and the
        // fullscreen button too unless adTypes contains b.a.֏.
        if (!this.interactiveAd && !this.fullScreen) {
            if (!adTypes.contains(b.a.֏)) {
                ViewUtils2.setViewVisibility(fullscreenButton, View.VISIBLE);
            }
            ViewUtils2.setViewVisibility(backButton, View.VISIBLE);
        }

        ViewUtils2.setViewVisibility(this.totalTimeText, View.VISIBLE);
        ViewUtils2.setViewVisibility(this.currentTimeText, View.VISIBLE);
        ViewUtils2.setViewVisibility(this.seekBar, View.VISIBLE);
    }

    @Override
    public void setControlsState(boolean showPlay, boolean showReplay) {
        // Hides the progress layout, bottom bar and play button; the thin progress bar stays
        // visible only when showPlay is true.
        ViewUtils2.setViewVisibility(progressLayout, View.GONE);
        ViewUtils2.setViewVisibility(bottomBarLayout, View.GONE);
        ViewUtils2.setViewVisibility(progressBar, showPlay ? View.VISIBLE : View.GONE);
        ViewUtils2.setViewVisibility(playButton, View.GONE);

        if (!this.interactiveAd && !this.fullScreen) {
            ViewUtils2.setViewVisibility(fullscreenButton, View.GONE);
            if (!adTypes.contains(b.a.ؠ)) {
                ViewUtils2.setViewVisibility(backButton, View.GONE);
            }
        } else {
            if (adTypes.contains(b.a.֏)) {
                ViewUtils2.setViewVisibility(fullscreenButton, View.GONE);
            }
        }
        // showReplay hides both buttons regardless of the branch above.
        if (showReplay) {
            ViewUtils2.setViewVisibility(this.fullscreenButton, View.GONE);
            ViewUtils2.setViewVisibility(this.backButton, View.GONE);
        }

        // Also hides titleText2 through setDurationVisible.
        setDurationVisible(false);
    }

    @Override
    public void scheduleHide() {
        // Removing pending messages first restarts the 2000 ms timer instead of stacking it: calls
        // at 0 ms and 1500 ms hide once, at 3500 ms.
        this.handler.removeMessages(1);
        Message msg = this.handler.obtainMessage(1);
        this.handler.sendMessageDelayed(msg, 2000L);
    }


    @Override
    public void exitFullscreen(ViewGroup viewGroup) {
        StringDecoder.decode("");
        DebugLog.logNotice(StringDecoder.decode(""));
        // The guards return before fullScreen changes, so a rejected call leaves fullscreen state
        // in place.
        if (viewGroup == null) {
            return;
        }
        if (this.rootView == null) {
            return;
        }
        if (!(this.rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        this.fullScreen = false;

        ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams();

        // Writes back the values saved by enterFullscreen, including MATCH_PARENT or WRAP_CONTENT
        // if those were saved.
        videoParams.width = savedWidth;
        videoParams.height = savedHeight;
        videoParams.leftMargin = savedLeftMargin;
        videoParams.topMargin = savedTopMargin;

        this.rootView.setLayoutParams(videoParams);

        ViewGroup.LayoutParams rawLayout = viewGroup.getLayoutParams();

        if (rawLayout instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rawLayout;
            // Re-anchors the parent below the view id saved on entry; a saved 0 leaves it
            // unanchored.
            params.addRule(RelativeLayout.BELOW, savedBelowRule);
            viewGroup.setLayoutParams(params);
        }

        if (rawLayout instanceof ViewGroup.MarginLayoutParams) {
            ViewUtils2.setMargins(viewGroup, savedGroupMargins.left, savedGroupMargins.top, savedGroupMargins.right, savedGroupMargins.bottom);
        }

        // fullScreen is already false, so updateSize now fits the video to the ad size.
        updateSize();
        this.soundButton.setImageDrawable(ResourceHelper.getDrawable2(this.appContext, StringDecoder.decode("")));
        this.seekBar.setThumb(ResourceHelper.getDrawable2(this.appContext, StringDecoder.decode("")));
        this.seekBar.setThumbOffset(0);
        Utils.setSystemUiVisibility(this.rootView, true);
        // With fullScreen false this restores the pre-compact style saved by isInteractiveAd.
        setCompactStyle(this.fullScreen);
        ViewUtils2.setViewVisibility(this.bottomBarLayout, View.GONE);

        // The back button is shown again only when adTypes contains b.a.ؠ.
        if (adTypes.contains(b.a.ؠ)) {
            ViewUtils2.setViewVisibility(this.backButton, View.VISIBLE);
        }

    }

    @Override
    public void setDurationVisible(boolean show) {
        if (this.titleText2 != null) {
            // titleText2 is always GONE while interactiveAd is set; otherwise it follows show.
            ViewUtils2.setViewVisibility(this.titleText2, this.interactiveAd ? View.GONE : (show ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public boolean isBufferedTo(int msec) {
        // True when msec is beyond the seek bar's secondary progress: with secondary progress
        // 5000, msec 6000 gives true and 4000 gives false. False when seekBar is null.
        return this.seekBar != null && msec > this.seekBar.getSecondaryProgress();
    }

    @Override
    public void cancelHide() {
        // Drops the pending hide so the controls stay as they are.
        this.handler.removeMessages(1);
    }

    @Override
    public void setVisibilityState(int visibility) {
        // The state is stored before it is applied to rootView.
        this.visibilityState = visibility;
        ViewUtils2.setViewVisibility(this.rootView, visibility);

        // A visibility other than VISIBLE always clears restoreVisibility; VISIBLE sets it only
        // when wantsVisibility is true and otherwise leaves it unchanged.
        if (visibility != View.VISIBLE) {
            this.restoreVisibility = false;
        } else if (this.wantsVisibility) {
            this.restoreVisibility = true;
        }
    }

    @Override
    public void updateSize() {
        // The box is the screen in fullscreen and the ad size otherwise. Nothing changes until
        // both video dimensions are known.
        int h = fullScreen ? this.screenHeight : this.adHeight;
        int w = fullScreen ? this.screenWidth : this.adWidth;

        // 原视频分辨率宽高
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            if (h <= 0) {
                return;
            }

            // Outside interactive and fullscreen mode, and unless adTypes contains b.a.ށ, the
            // width comes from a dimension resource instead of adWidth.
            if (!this.interactiveAd && !this.fullScreen && !adTypes.contains(b.a.ށ)) {
                w = appContext.getResources().getDimensionPixelSize(ResourceHelper.getMenuId(this.appContext, StringDecoder.decode("")));
            }

            // The video is scaled to the box height first: a 500x1000 (h x w) box and a 720x1280
            // video give a ratio of 0.694 and a width of 888, which fits, so the size becomes
            // 500x888.
            float heightRatio = 1.0f * h / this.videoHeight;
            // 按高度缩放后的宽度
            int resultVideoWidth = (int) (heightRatio * this.videoWidth);

            // 宽度超出可用宽度时，按宽度重新计算高度
            if (resultVideoWidth > w) {
                // If the scaled width is too wide, the width fixes the scale instead: a 600x800
                // box with the same video gives 1066 > 800, so the ratio is 800/1280 = 0.625 and h
                // = 450.
                float widthRatio = 1.0f * w / this.videoWidth;
                h = (int) (widthRatio * this.videoHeight);
            } else {
                w = resultVideoWidth;
            }

            // 调整video视图布局
            this.videoView.setVideoSize(h, w);
        }
    }

    /**
     * 显示重播按钮和封面图片
     */
    @Override
    public void showCover() {
        // Fades in the cover and its overlay and hides the end card; the cover image is reloaded
        // only when config.imageUrl is available.
        ViewUtils2.fadeIn(coverView);
        ViewUtils2.fadeIn(coverOverlay);
        ViewUtils2.fadeOutAndHide(endCardLayout);
        if (this.coverImage != null && this.adModel != null && this.adModel.config != null && this.adModel.config.imageUrl != null) {
            ViewUtils2.fadeIn(this.coverImage);
            ClientProvider.getLoader(this.appContext).loadImage(this.adModel.config.imageUrl, this.coverImage);
        }
        // 播放按钮
        if (playButton.getVisibility() == View.VISIBLE) {
            ViewUtils2.setViewVisibility(playButton, View.GONE);
        }
    }

    @Override
    public void resetCover() {
        // Same control state as bindEventInfo sets up, followed by hiding the end-card views.
        setControlsState(false, this.interactiveAd);
        hideEndCardViews();
    }

    /**
     * 重置播放器
     */
    @Override
    public void resetPlayback() {

        // Both bars are zeroed, including secondary progress, so isBufferedTo reports true for any
        // positive position afterwards.
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);

        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);

        totalTimeText.setText(ResourceHelper.getStringId(this.appContext,
                StringDecoder.decode("")));
        currentTimeText.setText(ResourceHelper.getStringId(this.appContext,
                StringDecoder.decode("")));

        setVisibilityState(View.GONE);
        // videoView is hidden only when shouldHidePlayer() allows it; otherwise it keeps its
        // visibility.
        if (this.shouldHidePlayer()) {
            this.videoView.setVisibility(View.GONE);
        }
        if (this.coverImage != null) {
            this.coverImage.setImageDrawable(null);
        }

        setVisibilityState(View.GONE);

        // Hides every end-cover and avatar view that bindEventInfo made visible.
        ViewUtils2.setViewVisibility(progressLayout, View.GONE);
        ViewUtils2.setViewVisibility(this.endCoverView, View.GONE);
        ViewUtils2.setViewVisibility(this.endCoverImage, View.GONE);
        ViewUtils2.setViewVisibility(this.avatarContainer, View.GONE);
        ViewUtils2.setViewVisibility(this.avatarImage, View.GONE);
        ViewUtils2.setViewVisibility(this.avatarText, View.GONE);
        ViewUtils2.setViewVisibility(this.titleText, View.GONE);
        // Marks the end card as shown, which makes shouldIntercept return true from now on.
        if (this.endCardController != null) {
            this.endCardController.setShown(true);
        }
    }

    @Override
    public boolean isFullScreen() {
        return this.fullScreen;
    }

    @Override
    public boolean isSoundEnabled() {
        return this.interactiveAd;
    }

    @Override
    public void showControlsOnly() {
        // Runs the same setControlsState(true, false) as the delayed hide message.
        setControlsState(true, false);
    }

    @Override
    public boolean isSurfaceReady() {
        return this.surfaceReady;
    }

    @Override
    public void onTouchDown() {
        // In fullscreen the date text shows the current time formatted in the default locale, and
        // the title is set from adModel.content only when that is non-empty, otherwise the
        // previous title stays. Outside fullscreen both are cleared.
        if (fullScreen) {
            // 全屏时显示当前时间和标题，否则清空
            @SuppressLint("SimpleDateFormat") String text = new SimpleDateFormat(StringDecoder.decode("")
                    , Locale.getDefault()).format(new Date());
            if (this.adModel != null && !TextUtils.isEmpty(this.adModel.content)) {
                this.setTitle(this.adModel.content);
            }
            dateText.setText(text);
        } else {
            this.setTitle("");
            dateText.setText("");
        }

        // Runs only while sound is off; the listener receives true when the cover is not visible
        // and false when it is.
        if (!soundEnabled) {
            this.setDurationVisible(this.interactiveAd && !fullScreen);

            if(hasVideoListener()) {
                videoListener.onReplayToggled((coverView.getVisibility() == View.VISIBLE)?false:true);
            }
        }
    }

    @Override
    public void onTouchMove() {
        // Movement hides the controls and titleText2 at once, without waiting for the hide timer.
        setControlsState(true, false);
        setDurationVisible(false);
    }

    @Override
    public boolean shouldIntercept() {
        // True only when an end card controller exists and reports itself shown.
        return this.endCardController != null && this.endCardController.isShown();
    }
}
