/*
 * Builds and shows an interstitial ad as a dialog whose whole view tree is made in code, 260 dp
 * wide. The constructor builds every view in initViews, fills them from the ad data and app info
 * in bindData, then sets the root layout as content; bindData toggles views that initViews
 * creates, so that order is required. The image area shows one of three layouts chosen from the ad
 * data: a single cover image, an icon, title and description card, or a full background image. Two
 * close controls, one top-right and one at the bottom, both dismiss; the state field and screen
 * orientation decide which is visible. Ad clicks go to the supplied listener, and an optional
 * listener receives the image area's screen bounds when the dialog shows.
 */
package com.vivo.ad.appdialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratec.download.InsertAdController;
import com.renratec.download.StringDecoder;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.ad.view.ActionButtonView;
import com.vivo.ad.view.AdClickableLayout;
import com.vivo.ad.view.AdRatingView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ViewUtils;

/**
 * 插屏弹窗广告
 */
public class AppAdDialog extends InsertAdController {
    /**
     * App metadata for the rating line and the installed-app check; may be null, in which case
     * both are skipped.
     */
    private NormalAppInfo appInfo;
    /**
     * Ad content and display flags; when null, bindData and updateActionBackground return at once,
     * leaving the views as initViews built them.
     */
    private AdDialogData adData;
    /**
     * Layout mode read by updateLayoutByState: 0 picks the close control by orientation, 1 always
     * uses the bottom one, and any other value changes nothing.
     */
    private int state = 0;
    
    // UI Components
    private Button closeButton;
    private FrameLayout closeContainer;
    private RoundImageView backgroundImage;
    private RoundImageView coverImage;
    private RelativeLayout imageContainer;
    private LinearLayout infoLayout;
    private Button downloadButton;
    private TextView titleText;
    private TextView descText;
    private LinearLayout iconLayout;
    private ImageView appIcon;
    private ActionButtonView actionButton;
    private LinearLayout contentLayout;
    private AdClickableLayout imageFrame;
    private AdRatingView ratingView;
    private LinearLayout tagContainer;

    /**
     * Set through setShowListener and read only when the dialog is shown.
     */
    private PositionListener showListener;
    private ADWidgetClickListener clickListener;

    /**
     * Shared by both close controls, so either one closes the dialog.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public AppAdDialog(Context context, NormalAppInfo appData, AdDialogData dialogData, ADWidgetClickListener listener) {
        // Uses the platform dialog theme; the window frame and title it brings are removed below.
        super(context, android.R.style.Theme_Dialog);
        appInfo = appData;
        adData = dialogData;
        clickListener = listener;
        // A tap outside the dialog does not close it; only the close controls do.
        setCanceledOnTouchOutside(false);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // A fully transparent window background (color 0) lets the rounded image area and the
        // floating close controls show with no dialog frame behind them.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        // Window features must be requested before setContentView, which runs last in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // initViews must come first because bindData and updateActionBackground work on the views
        // it creates.
        initViews();
        bindData();
        // The root is laid out 260 dp wide and as tall as its content.
        setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 260), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 初始化所有视图组件
     */
    private void initViews() {
        // The close button is 15.33 dp square and sits right-centred inside a 22.995 dp square
        // container, leaving a margin around it in the top-right corner.
        final float closeButtonSize = 15.33f;
        final float closeContainerSize = 22.995f;
        
        // 主容器布局
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // 关闭按钮
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode("")));
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), closeButtonSize),
                DensityUtils.dp2px(getContext(), closeButtonSize)
        );
        closeButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER;
        closeButton.setLayoutParams(closeButtonParams);

        // 关闭按钮容器
        closeContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), closeContainerSize),
                DensityUtils.dp2px(getContext(), closeContainerSize)
        );
        containerParams.gravity = Gravity.RIGHT;
        closeContainer.setLayoutParams(containerParams);
        closeContainer.addView(closeButton);
        // The close container is the root's first child, so it sits above the image area, aligned
        // right.
        contentLayout.addView(closeContainer);

        // 图片容器
        final int imageHeight = 266;
        imageContainer = new RelativeLayout(getContext());
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), imageHeight + 0.67f)
        );
        imageContainer.setLayoutParams(imageParams);
        imageContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        contentLayout.addView(imageContainer);

        // 图片框
        imageFrame = new AdClickableLayout(getContext());
        imageFrame.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        imageContainer.addView(imageFrame);

        // 背景图片
        final float cornerRadius = 3.33f;
        // The 3.33 dp corner radius matches the one createRoundBackground gives the image area.
        backgroundImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), cornerRadius));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), imageHeight + 0.67f)
        );
        backgroundImage.setLayoutParams(backgroundParams);
        imageFrame.addView(backgroundImage);

        // 信息布局
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        infoLayout.setLayoutParams(infoParams);
        imageFrame.addView(infoLayout);

        // 封面图片
        coverImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), cornerRadius));
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        DensityUtils.dp2px(getContext(), 7.67f);
        coverImage.setLayoutParams(coverParams);
        imageContainer.addView(coverImage);

        // 图标布局
        final int iconSize = 65;
        // The icon row is 106.67 dp tall and centres a 65.33 dp square icon with 11 dp rounded
        // corners.
        iconLayout = new LinearLayout(getContext());
        iconLayout.setGravity(Gravity.CENTER);
        iconLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 106.67f)
        ));
        iconLayout.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode("")));

        // 应用图标
        final float iconCornerRadius = 11f;
        appIcon = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), iconCornerRadius));
        final int iconSizePx = DensityUtils.dp2px(getContext(), iconSize + 0.33f);
        appIcon.setLayoutParams(new ViewGroup.LayoutParams(iconSizePx, iconSizePx));
        iconLayout.addView(appIcon);
        infoLayout.addView(iconLayout);

        // 标题文本
        final int titleTopMargin = 20;
        final int titleBottomMargin = 7;
        final int descTopMargin = 10;
        
        // Title and description are single-line and centred; the title gets 20 dp above and 7 dp
        // below.
        titleText = new TextView(getContext());
        titleText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.setMargins(0, DensityUtils.dp2px(getContext(), titleTopMargin), 0, DensityUtils.dp2px(getContext(), titleBottomMargin));
        titleText.setLayoutParams(titleParams);
        infoLayout.addView(titleText);

        // 描述文本
        descText = new TextView(getContext());
        descText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        descText.setSingleLine();
        descText.setGravity(Gravity.CENTER);
        descText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        infoLayout.addView(descText);

        // 评分视图
        ratingView = new AdRatingView(getContext());
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Gives a 9.67 dp top margin; bindData replaces it with 14 dp in portrait or 9 dp in
        // landscape when it shows the rating.
        ratingParams.setMargins(0, DensityUtils.dp2px(getContext(), descTopMargin - 0.33f), 0, 0);
        infoLayout.addView(ratingView, ratingParams);

        // 操作按钮
        final int buttonWidth = 126;
        final int buttonHeight = 30;
        // The background is chosen right away, so actionButton must exist before
        // updateActionBackground runs.
        actionButton = new ActionButtonView(getContext());
        this.updateActionBackground();
        // The action button is 126.67 by 30.33 dp, with 10 dp above it and 22.67 dp below.
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), buttonWidth + 0.67f),
                DensityUtils.dp2px(getContext(), buttonHeight + 0.33f)
        );
        int actionButtonBottomMargin = 22;
        actionButtonParams.setMargins(0, DensityUtils.dp2px(getContext(), 10f), 0, DensityUtils.dp2px(getContext(), actionButtonBottomMargin + 0.67f));
        actionButton.setLayoutParams(actionButtonParams);
        infoLayout.addView(actionButton);

        // 标签容器
        this.tagContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.tagContainer.setLayoutParams(tagParams);
        this.tagContainer.setPadding(0, 5, 0, 5);
        this.tagContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.tagContainer.setOrientation(LinearLayout.HORIZONTAL);

        // 标签背景
        GradientDrawable tagBackground = new GradientDrawable();
        final float tagCornerRadius = 3.33f;
        float tagCornerRadiusPx = DensityUtils.dp2px(getContext(), tagCornerRadius);
        tagBackground.setColor(Color.parseColor(StringDecoder.decode("")));
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left; only the
        // last pair is set, so only the bottom-left corner is rounded, matching the strip's
        // bottom-left placement.
        tagBackground.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, tagCornerRadiusPx, tagCornerRadiusPx});
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.tagContainer.setBackground(tagBackground);
        } else {
            this.tagContainer.setBackgroundDrawable(tagBackground);
        }

        // 添加标签到图片容器
        if (adData != null && ViewUtils.isAddTagToContainer(getContext(), adData.getTagLogo(), adData.getTagText(), adData.getTagMark(), this.tagContainer)) {
            if (this.tagContainer != null) {
                imageContainer.removeView(this.tagContainer);
            }
            imageContainer.addView(this.tagContainer);
        }

        // 底部关闭按钮
        final int downloadButtonSize = 33;
        downloadButton = new Button(getContext());
        downloadButton.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode("")));
        int downloadButtonSizePx = DensityUtils.dp2px(getContext(), downloadButtonSize);
        LinearLayout.LayoutParams downloadButtonParams = new LinearLayout.LayoutParams(downloadButtonSizePx, downloadButtonSizePx);
        downloadButtonParams.topMargin = DensityUtils.dp2px(getContext(), 27f);
        downloadButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        downloadButton.setLayoutParams(downloadButtonParams);
        contentLayout.addView(downloadButton);

        // 设置点击事件监听器
        imageFrame.setOnADWidgetClickListener(clickListener);
        actionButton.setOnADWidgetClickListener(clickListener);
        closeButton.setOnClickListener(dismissListener);
        coverImage.setOnADWidgetClickListener(clickListener);
        backgroundImage.setOnADWidgetClickListener(clickListener);
        downloadButton.setOnClickListener(dismissListener);
    }

    /**
     * 创建圆角背景drawable
     */
    private Drawable createRoundBackground(int color) {
        final float cornerRadius = 3.33f;
        int cornerRadiusPx = DensityUtils.dp2px(getContext(), cornerRadius);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(
                new float[]{cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, 
                           cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx},
                null, null
        ));
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * 根据当前状态更新布局
     */
    private void updateLayoutByState() {
        // Fresh layout params are built on each call, so any earlier params on downloadButton are
        // replaced, not adjusted.
        final int downloadButtonSize = 33;
        int downloadButtonSizePx = DensityUtils.dp2px(getContext(), downloadButtonSize);
        LinearLayout.LayoutParams downloadButtonParams = new LinearLayout.LayoutParams(downloadButtonSizePx, downloadButtonSizePx);
        int orientation = getContext().getResources().getConfiguration().orientation;
        
        // Example: with state 0 in landscape only the top-right close container shows; in portrait
        // only the bottom button shows, 27 dp below the image area.
        if (0 == state) {
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                downloadButtonParams.topMargin = DensityUtils.dp2px(getContext(), 27f);
                downloadButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
                downloadButton.setLayoutParams(downloadButtonParams);
                downloadButton.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
            }
        } else if (1 == state) {
            downloadButton.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);
            int topMargin = (Configuration.ORIENTATION_PORTRAIT == orientation) ? 
                DensityUtils.dp2px(getContext(), 27f) : 
                DensityUtils.dp2px(getContext(), 13f);
            downloadButtonParams.topMargin = topMargin;
            downloadButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
            downloadButton.setLayoutParams(downloadButtonParams);
        }
    }

    /**
     * 绑定数据到视图
     */
    private void bindData() {
        // With no ad data nothing is bound and updateLayoutByState is skipped, so both close
        // controls stay visible as built.
        if (adData == null) {
            return;
        }
        this.updateLayoutByState();
        
        // Example: an ad with no info frame that is not an app ad shows only the cover image. The
        // early return skips the ad type 6 check below, but the action button is already hidden
        // here because imageFrame, which holds it, is gone.
        if (!adData.hasInfoFrame() && !adData.isAppAd()) {
            imageContainer.setBackgroundDrawable(createRoundBackground(Color.parseColor(StringDecoder.decode(""))));
            this.imageFrame.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageBitmap(adData.getImageBitmap());
            return;
        } else {
            imageContainer.setBackgroundDrawable(createRoundBackground(Color.WHITE));
            this.imageFrame.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
            // Material type 20 shows the icon, title and description on a white box and hides the
            // background image.
            if (20 == adData.getMaterialType()) {
                iconLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.GONE);
                appIcon.setImageBitmap(adData.getIconBitmap());
                titleText.setText(adData.getTitle());
                descText.setText(adData.getDescription());
                
                // The rating appears only with a positive score and a non-empty download count;
                // otherwise INVISIBLE keeps its space, so the action button does not move up.
                if (appInfo != null && appInfo.getScore() > 0.0f && !TextUtils.isEmpty(appInfo.getDownloadCount())) {
                    ratingView.setDownloadStr(appInfo.getDownloadCount() + StringDecoder.decode(""));
                    ratingView.setRating(appInfo.getScore());
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    // The cast holds because initViews added ratingView to infoLayout with
                    // LinearLayout params.
                    LinearLayout.LayoutParams ratingParams = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                        ratingParams.setMargins(0, DensityUtils.dp2px(getContext(), 14), 0, 0);
                    } else {
                        ratingParams.setMargins(0, DensityUtils.dp2px(getContext(), 9), 0, 0);
                    }
                    ratingView.setLayoutParams(ratingParams);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
            } else {
                // 隐藏图标和文本，显示背景图片
                iconLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageBitmap(adData.getImageBitmap());
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                infoLayout.setLayoutParams(relativeParams);
            }
        }
        // 隐藏操作按钮
        if (6 == adData.getAdType()) {
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置操作按钮背景
     */
    private void setActionBackground(int actionType) {
        // Material type 20 gets a state list built from normal and pressed drawables; any other
        // type gets a single drawable.
        Drawable backgroundDrawable;
        if (20 == actionType) {
            Drawable normalDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
            Drawable pressedDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
            backgroundDrawable = AssetsTool.getStateListDrawable(getContext(), normalDrawable, pressedDrawable);
        } else {
            backgroundDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
        }
        actionButton.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * 更新操作按钮背景
     */
    private void updateActionBackground() {
        // This runs from initViews before bindData, so it needs its own null guard.
        if (adData == null) {
            return;
        }
        int actionType = adData.getMaterialType();
        // With no app info no background is set here; only the forced-default step below can set
        // one.
        if (appInfo != null) {
            if (CommonHelper.isAppInstalled(getContext(), appInfo.getAppPackage())) {
                // For an installed app the default background is used only when the ad asks for
                // it; otherwise the inline branch picks its assets by the same type 20 rule.
                if (adData.isDefaultButtonWhenInstalled()) {
                    setActionBackground(actionType);
                } else {
                    Drawable backgroundDrawable;
                    if (20 == actionType) {
                        Drawable normalDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
                        Drawable pressedDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
                        backgroundDrawable = AssetsTool.getStateListDrawable(getContext(), normalDrawable, pressedDrawable);
                    } else {
                        backgroundDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
                    }
                    actionButton.setBackgroundDrawable(backgroundDrawable);
                }
            } else {
                // For an app that is not installed, assets are picked inline by the same type 20
                // rule.
                Drawable backgroundDrawable;
                if (20 == actionType) {
                    Drawable normalDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
                    Drawable pressedDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
                    backgroundDrawable = AssetsTool.getStateListDrawable(getContext(), normalDrawable, pressedDrawable);
                } else {
                    backgroundDrawable = AssetsTool.getDrawable(getContext(), StringDecoder.decode(""));
                }
                actionButton.setBackgroundDrawable(backgroundDrawable);
            }
        }
        // This runs last, so for an app ad with a forced default button it overrides whatever the
        // branches above set.
        if (adData.isAppAd() && adData.isDefaultButtonForced()) {
            setActionBackground(actionType);
        }
    }

    /**
     * 设置状态
     */
    public void setState(int state) {
        // The layout updates at once; the views already exist because the constructor built them.
        this.state = state;
        this.updateLayoutByState();
    }

    /**
     * 设置显示监听器
     */
    public void setShowListener(final PositionListener positionListener) {
        showListener = positionListener;
        // The listener is registered here, so this must be called before show() for the callback
        // to fire on that show.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Bounds are reported only when a listener is set and both position arrays hold at
                // least two values.
                if (showListener != null && imageContainer != null) {
                    int[] leftTopPosition = DeviceInfo.getLeftTop(imageContainer);
                    int[] rightBottomPosition = DeviceInfo.getRightBottom(imageContainer);
                    if (leftTopPosition != null && leftTopPosition.length > 1 && 
                        rightBottomPosition != null && rightBottomPosition.length > 1) {
                        // Right and bottom are passed as the left-top values plus the
                        // getRightBottom values: a left-top of (40, 300) and (700, 800) give right
                        // 740 and bottom 1100.
                        showListener.onDialogBounds(
                                dialog,
                                leftTopPosition[0],
                                leftTopPosition[1],
                                leftTopPosition[0] + rightBottomPosition[0],
                                leftTopPosition[1] + rightBottomPosition[1]
                        );
                    }
                }
            }
        });
    }

    /**
     * 位置监听器接口
     */
    public interface PositionListener {
        /**
         * Receives the shown dialog and the image area edges computed in setShowListener.
         */
        void onDialogBounds(DialogInterface dialog, int left, int top, int right, int bottom);
    }
}
