/*
 * Shows one banner advert inside a clickable RelativeLayout and keeps it refreshing on the main
 * thread. The constructor builds every child view hidden and then adds listeners. When the view is
 * attached to a window it fetches an ad and schedules the first refresh; each pre-draw pass while
 * shown reports exposure; clicks on the container, image or button go to onAdClicked. A successful
 * load of the first item's material moves the current item to prevAdItem, and start then picks a
 * cached bitmap and shows either an image-only layout or, for app and rpk ads, a content layout.
 * stop sets destroyed, detaches the view and cancels the refresh task, and the refresh, attach,
 * failure and material callbacks check that flag before doing work.
 */
package com.vivo.ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratec.download.StringDecoder;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.ad.view.ActionButtonView;
import com.vivo.ad.view.AdClickableLayout;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.ViewUtils;

import java.util.List;

public class BannerAd extends BannerAd2 implements ADWidgetClickListener {
    /**
     * Static ids, shared by every instance, so the title and description rules can refer to the
     * round image (RIGHT_OF) and the action button (LEFT_OF) inside one container.
     */
    private static final int roundImageId = ViewIdGenerator.generateViewId();
    private static final int actionButtonId = ViewIdGenerator.generateViewId();
    protected AdClickableLayout container;
    private AdImageView adImage;
    private TextView titleText;
    private TextView descText;
    private ActionButtonView actionButton;
    protected ImageView icon;
    /**
     * The ad currently shown; it is replaced only in the material success callback and is the item
     * passed to click, error and close reports.
     */
    protected ADItemData adItem;

    /**
     * The item that was shown before the latest successful load; its close event is reported once,
     * on the next exposure of the new item.
     */
    protected ADItemData prevAdItem;
    private LinearLayout logoContainer;
    protected LinearLayout iconContainer;
    private RelativeLayout.LayoutParams logoParams;
    private RelativeLayout.LayoutParams iconParams;
    /**
     * Nothing in this class reassigns this field, so the close icon is shown on both display
     * paths.
     */
    private boolean showIcon = true;
    private RoundImageView roundImage;

    /**
     * Refresh interval used while the banner is visible. updateRefreshSeconds and
     * setRefreshInterval only raise it, so the FPSetting value acts as a lower bound.
     */
    private int refreshSeconds = FPSetting.getInstance().getBannerRefreshSeconds();
    protected boolean destroyed = false;
    /**
     * Delay used by scheduleRefresh: refreshSeconds after a visible refetch, 5 while the banner is
     * hidden or unfocused.
     */
    private int delaySeconds = FPSetting.getInstance().getBannerRefreshSeconds();
    private int adWidth = 0, adHeight = 0;
    private int bannerStyle = 0;
    /**
     * Cleared by resetErrorFlag before each refresh attempt; set from outside through
     * setErrorFlag.
     */
    private boolean errorFlag = false;


    /**
     * Periodic refresh on the main thread. It refetches only when the container is visible and
     * focused; otherwise it polls again without fetching. After fetchAd, the next run is scheduled
     * by start or fetchADFailure rather than here.
     */
    protected Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + destroyed + StringDecoder.decode("") + focused);
            if (destroyed) {  // 资源已被释放
                VADLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            // Clears error state from the previous attempt so that a stale failure does not affect
            // this round.
            resetErrorFlag();
            if (CommonHelper.isViewVisible(mContext, container) && focused) {
                // The next delay becomes the full interval, picked up when start or fetchADFailure
                // calls scheduleRefresh.
                delaySeconds = refreshSeconds;
                fetchAd(3);
            } else {
                // No request is made for an unseen banner. Visibility is checked again in 5
                // seconds, so a refresh follows soon after the banner returns to view.
                delaySeconds = 5;
                scheduleRefresh();
            }
        }
    };

    /**
     * Image-only path for ads that are neither app nor rpk ads.
     */
    private void showBitmap(Bitmap bitmap) {
        adImage.setImageBitmap(bitmap);
        showImageOnly();
    }

    /**
     * For material type 20 the bitmap goes into the round image, and the title and description are
     * passed through getFitString with limits 8 and 15. Other types fill the full-size image.
     * showContent then sets visibility, and updateAppState picks the button background.
     */
    private void showAppBitmap(Bitmap bitmap, String title, String desc) {
        if (adItem.getMaterialType() == 20) {
            roundImage.setImageBitmap(bitmap);
            titleText.setText(getFitString(title, 8));
            descText.setText(getFitString(desc, 15));
        } else {
            adImage.setImageBitmap(bitmap);
        }
        showContent();
        updateAppState();
    }

    /**
     * ViewUtils decides whether a tag is needed and fills logoContainer. The container is removed
     * before being added because Android refuses to add a view that already has a parent. Adding
     * it again also makes it the last child, so it draws on top of the ad image.
     */
    private void addTagToContainer(ADItemData adItem) {
        if (adItem == null) {
            return;
        }
        if (ViewUtils.isAddTagToContainer(mContext, adItem.getAdLogo(), adItem.getAdText(), adItem.getTag(), logoContainer)) {
            if (logoContainer != null) {
                container.removeView(logoContainer);

            }
            container.addView(logoContainer);
        }
    }


    /**
     * Only raises the interval. For example, with a current value of 30, a request of 15 leaves
     * 30, while a request of 60 sets 60.
     */
    private void updateRefreshSeconds(int seconds) {
        if (seconds > this.refreshSeconds) {
            this.refreshSeconds = seconds;
        }
    }

    /**
     * Material type 20 gets a two-state drawable built by AssetsTool; every other type gets one
     * drawable. It is used when a launch or rpk deeplink is enabled.
     */
    private void setActionBackground(int materialType) {
        actionButton.setBackgroundDrawable(materialType == 20 ?
                AssetsTool.getStateListDrawable(mContext, AssetsTool.getDrawable(mContext, StringDecoder.decode("")), AssetsTool.getDrawable(mContext, StringDecoder.decode("")))
                : AssetsTool.getDrawable(mContext, StringDecoder.decode("")));
    }

    /**
     * Removing before posting keeps at most one pending refreshTask. The delay is in milliseconds,
     * so delaySeconds 5 becomes 5000.
     */
    private void scheduleRefresh() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshTask);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshTask, delaySeconds * 1000);
    }

    /**
     * Runs before every draw pass of the container's tree, so reportExposure is called on each
     * frame while the container is shown. Returning true lets the frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            if (container != null && container.isShown()) {
                VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                reportExposure();
            }
            return true;
        }
    };

    /**
     * A failure to register is logged rather than thrown, so construction still completes without
     * exposure reporting.
     */
    private void addPreDrawListener() {
        try {
            container.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    /**
     * Builds the whole view tree once; start and the show methods later only toggle visibility and
     * set content.
     */
    private void createViews() {
        // The shorter screen side is used so the banner fits in both portrait and landscape.
        adWidth = DeviceInfo.getDeviceWidth() < DeviceInfo.getDeviceHeight() ? DeviceInfo.getDeviceWidth() : DeviceInfo.getDeviceHeight();
        // Fixed aspect ratio of 108:17. For example, a width of 1080 px gives (int)(1080 × 17 /
        // 108) = 170 px.
        adHeight = (int) (adWidth * 17.0F / 108);
        container = new AdClickableLayout(mContext);
        // The container, the action button and the ad image all report to this class; onClick
        // tells the button apart by its type.
        container.setOnADWidgetClickListener(this);
        icon = new ImageView(mContext);
        roundImage = new RoundImageView(mContext, DensityUtils.dp2px(mContext, 7.67F));
        titleText = new TextView(mContext);
        descText = new TextView(mContext);
        actionButton = new ActionButtonView(mContext);
        actionButton.setOnADWidgetClickListener(this);
        adImage = new AdImageView(mContext);
        adImage.setOnADWidgetClickListener(this);

        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        adContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(adContainerParams);
        container.setBackgroundColor(Color.WHITE);

        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adImage.setLayoutParams(adImageParams);

        icon.setImageBitmap(AssetsTool.getBitmap(mContext, StringDecoder.decode("")));
        int iconSize = DensityUtils.dp2px(mContext, 20.0F);
        RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        icon.setLayoutParams(iconImageParams);

        // The 40×30 dp container around the 20 dp close icon is the view that receives the close
        // click (see addAttachListeners), giving a larger touch area than the icon alone.
        iconContainer = new LinearLayout(mContext);
        int iconContainerWidth = DensityUtils.dp2px(mContext, 40.0F);
        int iconContainerHeight = DensityUtils.dp2px(mContext, 30.0F);
        iconParams = new RelativeLayout.LayoutParams(iconContainerWidth, iconContainerHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconContainer.setLayoutParams(iconParams);
        iconContainer.setGravity(Gravity.TOP);
        iconContainer.addView(icon);


        roundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int roundImageSize = DensityUtils.dp2px(mContext, 42.67F);
        RelativeLayout.LayoutParams roundImageParams = new RelativeLayout.LayoutParams(roundImageSize, roundImageSize);
        roundImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        roundImageParams.leftMargin = DensityUtils.dp2px(mContext, 20.0F);
        roundImage.setLayoutParams(roundImageParams);

        // Needed because the title and description position themselves relative to this id.
        roundImage.setId(roundImageId);

        // The pressed state is added first because StateListDrawable uses the first matching
        // state. The empty state set matches everything, so it must come last.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AssetsTool.getDrawable(mContext, StringDecoder.decode("")));
        sld.addState(new int[]{}, AssetsTool.getDrawable(mContext, StringDecoder.decode("")));

        actionButton.setBackgroundDrawable(sld);
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 83.33F), DensityUtils.dp2px(mContext, 26.67F));
        actionButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        actionButtonParams.rightMargin = DensityUtils.dp2px(mContext, 23.33F);
        actionButton.setLayoutParams(actionButtonParams);

        actionButton.setId(actionButtonId);

        // Only created and positioned here; it joins the container later, through
        // addTagToContainer.
        logoContainer = new LinearLayout(mContext);
        logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoContainer.setLayoutParams(logoParams);
        logoContainer.setPadding(0, 5, 0, 5);
        logoContainer.setGravity(Gravity.CENTER_VERTICAL);
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));

        titleText.setIncludeFontPadding(false);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67F);
        titleText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Title and description share the horizontal band between the round image and the button.
        // Their top margins of 11.67 dp and 34.33 dp stack them vertically.
        titleTextParams.addRule(RelativeLayout.RIGHT_OF, roundImageId);
        titleTextParams.addRule(RelativeLayout.LEFT_OF, actionButtonId);
        titleTextParams.leftMargin = DensityUtils.dp2px(mContext, 6.67F);
        titleTextParams.topMargin = DensityUtils.dp2px(mContext, 11.67F);
        titleText.setLayoutParams(titleTextParams);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        descText.setIncludeFontPadding(false);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67F);
        descText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        RelativeLayout.LayoutParams descTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descTextParams.addRule(RelativeLayout.RIGHT_OF, roundImageId);
        descTextParams.addRule(RelativeLayout.LEFT_OF, actionButtonId);
        descTextParams.leftMargin = DensityUtils.dp2px(mContext, 6.67F);
        descTextParams.topMargin = DensityUtils.dp2px(mContext, 34.33F);
        descText.setLayoutParams(descTextParams);
        descText.setMaxLines(1);
        descText.setEllipsize(TextUtils.TruncateAt.END);

        // The order of addition sets the drawing order: the full image is at the bottom, and text
        // and button are above it.
        container.addView(adImage);
        container.addView(iconContainer);
        container.addView(roundImage);
        container.addView(actionButton);
        container.addView(titleText);
        container.addView(descText);

        // Stays hidden until start shows content, so no empty white box appears before an ad
        // loads.
        hideContainer();
    }

    /**
     * Layout for app and rpk ads. Material type 20 shows the round image with title and
     * description; other types show the full image. Ad style 6 hides the action button.
     */
    private void showContent() {
        container.setVisibility(View.VISIBLE);

        if (adItem.getMaterialType() == 20) {
            roundImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
        } else {
            roundImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
        }
        if (6 == adItem.getAdStyle()) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }
        if (showIcon) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    // 清除所有展示的元素
    private void hideContainer() {
        // Hides only the container; the child views keep their last visibility until a show method
        // resets it.
        container.setVisibility(View.GONE);
    }

    /**
     * Plain image ads have no action button, title, description or round image.
     */
    private void showImageOnly() {
        container.setVisibility(View.VISIBLE);
        adImage.setVisibility(View.VISIBLE);
        if (showIcon) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        actionButton.setVisibility(View.GONE);
        roundImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
    }

    /**
     * Chooses the action button background from install state and deeplink status. An installed
     * app with a normal deeplink of status 1 gets setActionBackground. An installed app without
     * one gets another drawable pair, and an app that is not installed gets a third. If there is
     * no app info, the createViews background stays.
     */
    private void updateAppState() {
        int materialType = adItem.getMaterialType();
        NormalAppInfo appInfo = adItem.getNormalAppInfo();
        if (appInfo != null) {
            boolean appInstalled = CommonHelper.isAppInstalled(mContext, appInfo.getAppPackage());
            if (appInstalled) {
                boolean launchAppButtonEnabled = false;
                Deeplink launchAppDeeplink = adItem.getNormalDeeplink();
                if (launchAppDeeplink != null && 1 == launchAppDeeplink.getStatus()) {
                    launchAppButtonEnabled = true;
                }
                if (launchAppButtonEnabled) {
                    setActionBackground(materialType);
                } else {
                    actionButton.setBackgroundDrawable(20 == materialType ?
                            AssetsTool.getStateListDrawable(mContext, AssetsTool.getDrawable(mContext, StringDecoder.decode("")), AssetsTool.getDrawable(mContext, StringDecoder.decode("")))
                            : AssetsTool.getDrawable(mContext, StringDecoder.decode("")));
                }
            } else {
                actionButton.setBackgroundDrawable(20 == materialType ?
                        AssetsTool.getStateListDrawable(mContext, AssetsTool.getDrawable(mContext, StringDecoder.decode("")), AssetsTool.getDrawable(mContext, StringDecoder.decode("")))
                        : AssetsTool.getDrawable(mContext, StringDecoder.decode("")));
            }
        }

        Deeplink rpkDeeplink = adItem.getRpkDeeplink();
        boolean enabled = false;
        if (rpkDeeplink != null && 1 == rpkDeeplink.getStatus()) {
            enabled = true;
        }
        // Runs after the app branch, so an rpk ad with an enabled rpk deeplink overrides whatever
        // that branch chose.
        if (adItem.isRpkAd() && enabled) {
            setActionBackground(materialType);
        }
    }

    /**
     * Reports against the current item, which may still be null before the first successful load.
     */
    public void reportError(int errorCode) {
        reportBannerError(adItem, errorCode);
    }

    /**
     * The button flag passed on comes from the clicked view's type, not from the fromButton
     * argument.
     */
    @Override
    public void onClick(View clickable, int x, int y, int upX, int upY, boolean fromButton) {
        VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + upX + " " + upY + " " + x + " " + y);
        onAdClicked(adItem, x, y, upX, upY, clickable instanceof ActionButtonView);
    }

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    public boolean isErrorFlag() {
        return this.errorFlag;
    }

    // banner曝光
    public void reportExposure() {
        int[] leftTop = DeviceInfo.getLeftTop(container);
        int[] rightBottom = DeviceInfo.getRightBottom(container);
        if (leftTop != null && leftTop.length > 1 && rightBottom != null && rightBottom.length > 1) {
            onAdShown(adItem, leftTop[0], leftTop[1], rightBottom[0], rightBottom[1]);
        }
        if (prevAdItem != null) {
            if (!prevAdItem.getADMarkInfo().isReportClose()) {
                reportAdClosed(prevAdItem, 5);
                prevAdItem.getADMarkInfo().setReportClose(true);
            }
        }
    }

    /**
     * Same only-raise rule as updateRefreshSeconds.
     */
    @Override
    public void setRefreshInterval(int seconds) {
        if (seconds > this.refreshSeconds) {
            this.refreshSeconds = seconds;
        }
    }

    /**
     * Replaces the fixed banner size and the CENTER_HORIZONTAL rule, so the container fills its
     * parent.
     */
    public void resetLayoutParams() {
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(adContainerParams);
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    /**
     * Views must exist before the listeners are added, because both listener methods use container
     * and iconContainer. The caller's interval can only raise the default.
     */
    public BannerAd(Activity activity, BannerAdParams params, BannerAdListener listener) {
        super(activity, params, listener);
        createViews();
        addAttachListeners();
        addPreDrawListener();
        updateRefreshSeconds(params.getRefreshIntervalSeconds());
    }

    /**
     * On attach, it fetches at once and replaces any pending refresh with one due in 5000 ms.
     * Detach reports a close but does not set destroyed, so attaching again fetches again. The
     * close icon sets destroyed, which stops later refreshes and callbacks, but it does not remove
     * the view.
     */
    protected void addAttachListeners() {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                VADLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                if (destroyed) {
                    VADLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                fetchAd(3);
                // 预初次刷新做准备
                MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshTask);
                MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshTask, 5000L);
            }

            public void onViewDetachedFromWindow(View v) {
                VADLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                onAdClosed(adItem);
            }
        });
        iconContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                destroyed = true;
                onAdClosed(adItem);
            }
        });
    }

    /**
     * Puts the logo and close-icon containers back at the top. It builds new params each call,
     * because a params object carries its rules.
     */
    public void layoutTopRight() {
        logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int iconContainerWidth = DensityUtils.dp2px(mContext, 40.0F);
        int iconContainerHeight = DensityUtils.dp2px(mContext, 30.0F);
        iconParams = new RelativeLayout.LayoutParams(iconContainerWidth, iconContainerHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconContainer.setGravity(Gravity.TOP);
        logoContainer.setLayoutParams(logoParams);
        iconContainer.setLayoutParams(iconParams);
    }

    /**
     * Moves both corner containers to the bottom edge, mirroring layoutTopRight.
     */
    public void alignBottom() {
        logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int iconContainerWidth = DensityUtils.dp2px(mContext, 40.0F);
        int iconContainerHeight = DensityUtils.dp2px(mContext, 30.0F);
        iconParams = new RelativeLayout.LayoutParams(iconContainerWidth, iconContainerHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconContainer.setGravity(Gravity.BOTTOM);
        logoContainer.setLayoutParams(logoParams);
        iconContainer.setLayoutParams(iconParams);
    }

    /**
     * The request failure is reported even after destroy; notification, callback and rescheduling
     * are skipped once destroyed. If the error is null, the extend callback gets code -1 and the
     * default message. The final scheduleRefresh makes every failure retry after delaySeconds.
     */
    @Override
    public void fetchADFailure(AdError error) {
        VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
        reportAdRequestFailed(error);
        if (destroyed) {
            return;
        }
        notifyAdFailed(carryADInfoToADError(adItem, error));
        if (extendCallback != null) {
            String msg = StringDecoder.decode("");
            int code = -1;
            if (error != null) {
                msg = error.getErrorMsg();
                code = error.getErrorCode();
            }
            ResponseBean responseBean = new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.VIVO)
                    .setSuccess(false)
                    .setCode(code)
                    .setError(msg);
            extendCallback.onAdLoad(responseBean);
        }
        scheduleRefresh();
    }

    /**
     * Only the first item is used, and an empty or null list becomes failure 108. The material
     * loads asynchronously, and no field changes until its success callback. The mark logo loads
     * in parallel, and its failure is only logged.
     */
    @Override
    public void fetchADSuccess(List<ADItemData> infos) {
        VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
        if (infos == null || infos.size() == 0) {
            AdError error = new AdError(108, StringDecoder.decode(""));
            fetchADFailure(error);
            return;
        }
        final ADItemData item = infos.get(0);
        fetchADMaterial(item, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData adMaterialData) {
                // 在素材获取失败后，不应该做展示相关的工作
                // 只有成功后才做相关上报,展示，请求刷新等工作
                if (destroyed) { // 如果调用过stop
                    return;
                }
                // The old item is saved before being overwritten, so the next exposure can report
                // its close.
                prevAdItem = adItem;
                adItem = item;
                AdConfig adConfig = adItem.getAdConfig();
                if (adConfig != null) {
                    // bannerStyle keeps its previous value when the new item has no config.
                    bannerStyle = adConfig.getBannerStyle();
                }
                reportAdThirdPartyEvent(adItem, Constants.AdEventType.LOADED);
                reportAdRequestSuccess(adMaterialData);
                notifyRequest();
                if (extendCallback != null) {
                    ResponseBean responseBean = new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.VIVO)
                            .setSuccess(true)
                            .setId(adItem.getAdId())
                            .setToken(adItem.getToken())
                            .setShowPriority(adItem.getShowPriority());
                    extendCallback.onAdLoad(responseBean);
                }
            }

            @Override
            public void onFail(AdError error, long materialRequestTime) {
                // Material failures go through the same path as request failures, so they also
                // reschedule a retry.
                fetchADFailure(translateMDLoadAdError(item, error));
            }
        });

        VADLog.i(StringDecoder.decode(""), StringDecoder.decode("") + !TextUtils.isEmpty(item.getAdLogo()));
        // 是否需要角标
        if (!TextUtils.isEmpty(item.getAdLogo())) {
            fetchADMarkLogo(item, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onSuccess() {
                    VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onFail(AdError error) {
                    VADLog.i(StringDecoder.decode(""), StringDecoder.decode("") + error.getErrorCode());
                    VADLog.i(StringDecoder.decode(""), StringDecoder.decode("") + error.getErrorMsg());
                }
            });
        }
    }

    /**
     * Needs adItem to be set. Only the first image URL is looked up in the MaterialHelper cache.
     * Missing material or a missing bitmap becomes failure 105, which goes through fetchADFailure
     * and so reschedules.
     */
    @Override
    public void start() {
        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial == null) {
            AdError error = new AdError(105, StringDecoder.decode(""), adItem.getRequestID());
            fetchADFailure(error);
            return;
        }

        MaterialHelper materialHelper = MaterialHelper.from();
        Bitmap image = materialHelper.getBitmap((String) adMaterial.getImageUrls().get(0));
        VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + adMaterial.getImageUrls().get(0));
        if (image == null) {
            AdError error = new AdError(105, StringDecoder.decode(""), adItem.getRequestID());
            fetchADFailure(error);
            return;
        }
        String appName = adMaterial.getTitle();
        String appDesc = adMaterial.getDescription();

        // 说明可能是应用宣传素材
        if (adItem.isAppAd() || adItem.isRpkAd()) {
            showAppBitmap(image, appName, appDesc);
        } else {
            showBitmap(image);
        }
        addTagToContainer(adItem);
        // Schedules the next refresh using whatever delaySeconds the refresh task last set.
        scheduleRefresh();
    }

    /**
     * listener is cleared first so nothing is notified during teardown. Removing the view from an
     * attached parent fires onViewDetachedFromWindow, which reports a close. Cancelling
     * refreshTask and the pre-draw listener stops further fetches and exposure reports.
     */
    @Override
    public void stop() {
        listener = null;
        destroyed = true;
        ViewParent parent = this.container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.container);
        }
        this.container.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshTask);
    }

    @Override
    public int getAdType() {
        return 3;
    }

    /**
     * Adding the returned container to a window triggers the first fetch, through the attach
     * listener.
     */
    @Override
    public View getAdView() {
        VADLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
        return container;
    }

    /**
     * Clears the parent's error state as well as this class's flag.
     */
    @Override
    protected void resetErrorFlag() {
        super.resetErrorFlag();
        errorFlag = false;
    }
}
