/*
 * Builds a fallback ad view and places it inside a NativeExpressView. bind stores the event, reads
 * playback settings for the event's key, and sizes the view from the express view's expected size,
 * falling back to screen width and a per-mode aspect ratio and shrinking to fit the screen. It
 * then inflates a layout chosen by the key's type code or the event's mode, and fills in text,
 * images and, for modes 5 and 15, a video player. Finally it adds itself to the express view.
 * quiet and autoPlay must be set before createVideoView reads them, which is why bind computes
 * them before any rendering.
 */
package com.renratec.download;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.BackupView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;

import java.util.Locale;

final class ExpressTemplateView extends BackupView {
    static {
        // In each entry the second value equals the third divided by the fourth, e.g. 375 / 124 ≈
        // 3.0241935 and 375 / 267 ≈ 1.4044944. The first entry is also the fallback returned by
        // getTemplateSpec when no entry matches.
        TEMPLATE_SPECS = new DisplayConfig[]{
                new DisplayConfig(2, 3.0241935f, 375, 124),
                new DisplayConfig(3, 1.25f, 375, 300),
                new DisplayConfig(4, 1.4044944f, 375, 267),
                new DisplayConfig(16, 1.25f, 375, 300),
                new DisplayConfig(5, 1.25f, 375, 300),
                new DisplayConfig(15, 1.25f, 375, 300)
        };
    }

    /**
     * Expects the constructor to have set ؠ, since all inflation and dp conversion use it. The
     * order matters: fields, then playback flags, then size and layout params, then rendering, and
     * only then is this view added to nativeExpressView.
     */
    final void bind(EventInfo eventInfo, NativeExpressView nativeExpressView, CallbackHub nativeExpressListener) {
        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode(""));
        setBackgroundColor(Color.WHITE);
        this.ހ = eventInfo;
        expressView = nativeExpressView;
        listener = nativeExpressListener;
        // The same sub code feeds adType and both scheduler queries, so quiet and the auto-play
        // mode are looked up per sub code.
        int subCode = AppReportUtils.getSubCode(this.ހ.key);
        this.adType = subCode;
        quiet = AppRuntime.getTaskScheduler().isQuiet(subCode);
        int autoPlayCode = AppRuntime.getTaskScheduler().getAutoPlayMode(subCode);
        // Auto-play mode 3 turns auto-play off, mode 1 turns it on only on Wi-Fi, and mode 2 turns
        // it on for 4G or Wi-Fi. In every other case the field keeps its current value, which
        // starts as true.
        if (3 == autoPlayCode) {
            autoPlay = false;
        } else if ((1 == autoPlayCode && NetworkUtils2.isWifi(ؠ)) || (2 == autoPlayCode && (NetworkUtils2.is4G(ؠ) || NetworkUtils2.isWifi(ؠ)))) {
            autoPlay = true;
        }
        // The spec is fetched before sizing because its ratio supplies the height when the express
        // view gives none.
        DisplayConfig templateSpec = getTemplateSpec(this.ހ.mode);
        // Expected sizes are in dp and converted to pixels here; a result of zero or less counts
        // as "not given".
        ބ = ViewUtils2.dpToPx(ؠ, nativeExpressView.getExpectExpressWidth());
        ޅ = ViewUtils2.dpToPx(ؠ, nativeExpressView.getExpectExpressHeight());

        if (ބ <= 0) {
            ބ = ViewUtils2.getScreenWidth(ؠ);
        }
        // Derives height from width and the mode's ratio and truncates it. For example, width 1080
        // with the 3.0241935 ratio gives 357.1, stored as 357.
        if (ޅ <= 0) {
            ޅ = Float.valueOf(ބ / templateSpec.ratio).intValue();
        }
        // Scales both sides by the same factor so the aspect ratio holds. For example, 1200×400 on
        // a 1080-pixel screen uses factor 0.9 and becomes 1080×360.
        if (ބ > 0 && ބ > ViewUtils2.getScreenWidth(ؠ)) {
            float screenWidth = (float) ViewUtils2.getScreenWidth(ؠ) / ބ;
            ބ = ViewUtils2.getScreenWidth(ؠ);
            ޅ = Float.valueOf((float) ޅ * screenWidth).intValue();
        }
        // Existing params are reused so that their type, for example FrameLayout params, is kept.
        // Width and height are overwritten either way.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ބ, ޅ);
        }
        layoutParams.width = ބ;
        layoutParams.height = ޅ;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        }
        setLayoutParams(layoutParams);
        // Type code 9 gets its own layout, with the video stretched over its whole container.
        // Every other type code goes through renderOriginal, keyed by mode.
        if (AppReportUtils.getTypeCode(this.ހ.key) != 9) {
            renderOriginal();
        } else {
            ރ = StringDecoder.decode("");
            inflatedView = LayoutInflater.from(ؠ).inflate(ResourceHelper.getAnimId(ؠ, StringDecoder.decode("")), this, true);
            FrameLayout videoContainer = (FrameLayout) inflatedView.findViewById(ResourceHelper.getViewId(ؠ, StringDecoder.decode("")));
            TextView tvDesc = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(ؠ, StringDecoder.decode("")));
            TextView tvTitle = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(ؠ, StringDecoder.decode("")));
            TextView tvSource = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(ؠ, StringDecoder.decode("")));
            tvDesc.setText(getDescription());
            tvTitle.setText(getTitle());
            // The source text is only written when actionUrl is non-empty; otherwise the
            // TextView's text is left as inflated.
            if (!TextUtils.isEmpty(this.ހ.actionUrl)) {
                tvSource.setText(this.ހ.actionUrl);
            }
            // createVideoView returns null unless the mode is 5 or 15 and the player accepts
            // playback. In that case the container keeps its inflated children.
            View createVideoView = createVideoView();
            if (createVideoView != null) {
                videoContainer.removeAllViews();
                videoContainer.addView(createVideoView, new ViewGroup.LayoutParams(-1, -1));
            }
            ֏(tvTitle, false);
            ֏(tvDesc, false);
            ֏(tvSource, true);
        }

        // -2 is WRAP_CONTENT. The sizes fixed above through setLayoutParams decide the rendered
        // size.
        nativeExpressView.addView(this, new ViewGroup.LayoutParams(-2, -2));
    }

    /**
     * Does nothing until bind has set expressView; after that every touch is passed through
     * unchanged.
     */
    @Override
    public final void ֏(int touchPosition, TouchInfo touchInfo) {
        if (expressView != null) {
            expressView.֏(touchPosition, touchInfo);
        }
    }

    /**
     * Chooses a layout by mode. Modes 5 and 15 include a video container, mode 4 loads three
     * creatives plus the expanded creative, and modes 2, 3 and 16 load the first creative. Any
     * other mode inflates nothing.
     */
    private void renderOriginal() {
        ރ = StringDecoder.decode("");
        int type = this.ހ.mode;
        // Mode 5 gives the video the full view width and a 16:9 height. For example, width 1080
        // gives (1080 * 9) / 16 = 607 after integer division.
        if (type == 5) {
            inflatedView = LayoutInflater.from(this.ؠ).inflate(ResourceHelper.getAnimId(this.ؠ, StringDecoder.decode("")), this, true);
            FrameLayout videoContainer = (FrameLayout) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            videoContainer.setVisibility(View.VISIBLE);
            inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.GONE);
            ImageView adIcon = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView tvDesc = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView tvTitle = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView viewSource = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            adIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ֏();
                }
            });
            tvDesc.setText(getDescription());
            tvTitle.setText(getTitle());
            if (!TextUtils.isEmpty(this.ހ.actionUrl)) {
                viewSource.setText(this.ހ.actionUrl);
            }
            // Built after the text is set. If no player is returned, the container keeps whatever
            // the layout inflated into it.
            View createVideoView = createVideoView();
            if (createVideoView != null) {
                videoContainer.removeAllViews();
                videoContainer.addView(createVideoView, new ViewGroup.LayoutParams(this.ބ, (this.ބ * 9) / 16));
            }
            ֏(this, false);
            ֏(viewSource, true);
        } else if (type != 15) {
            switch (type) {
                case 2:
                    inflatedView = LayoutInflater.from(this.ؠ).inflate(ResourceHelper.getAnimId(this.ؠ, StringDecoder.decode("")), this, true);
                    ImageView imageView = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    ImageView closeButton = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView mediaDescription = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView mediaTitle = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    loadImage(imageView);
                    mediaDescription.setText(getDescription());
                    mediaTitle.setText(getTitle());
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view) {
                            ֏();
                        }
                    });
                    ֏(this, true);
                    break;
                case 3:
                    inflatedView = LayoutInflater.from(this.ؠ).inflate(ResourceHelper.getAnimId(this.ؠ, StringDecoder.decode("")), this, true);
                    inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.GONE);
                    inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.VISIBLE);
                    ImageView picture = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    ImageView nativeClose = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView descTv1 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView titleTv1 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView sourceView = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    // adjustViewBounds keeps the image's aspect ratio, while the max height caps
                    // it at the height ޅ computed in bind.
                    picture.setAdjustViewBounds(true);
                    picture.setMaxHeight(this.ޅ);
                    loadImage(picture);
                    nativeClose.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view) {
                            ֏();
                        }
                    });
                    descTv1.setText(getDescription());
                    titleTv1.setText(getTitle());
                    if (!TextUtils.isEmpty(this.ހ.actionUrl)) {
                        sourceView.setText(this.ހ.actionUrl);
                    }
                    ֏(this, false);
                    ֏(sourceView, true);
                    break;
                case 4:
                    inflatedView = LayoutInflater.from(this.ؠ).inflate(ResourceHelper.getAnimId(this.ؠ, StringDecoder.decode("")), this, true);
                    ImageView img1 = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    ImageView img2 = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    ImageView img3 = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    ImageView media_icon = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    ImageView nativeClose4 = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView descTv4 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView titleTv4 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    TextView sourceView4 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                    // Requires at least three creatives and a non-null expandedCreative; with
                    // fewer entries the get calls fail before anything is shown.
                    String firstImg = this.ހ.creatives.get(0).url;
                    String secondImg = this.ހ.creatives.get(1).url;
                    String thirdImg = this.ހ.creatives.get(2).url;
                    ClientProvider.getInstance(this.ؠ).loadImage(firstImg, img1);
                    ClientProvider.getInstance(this.ؠ).loadImage(secondImg, img2);
                    ClientProvider.getInstance(this.ؠ).loadImage(thirdImg, img3);
                    ClientProvider.getInstance(this.ؠ).loadImage(this.ހ.expandedCreative.url, media_icon);
                    nativeClose4.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view) {
                            ֏();
                        }
                    });
                    descTv4.setText(getDescription());
                    titleTv4.setText(getTitle());
                    if (!TextUtils.isEmpty(this.ހ.actionUrl)) {
                        sourceView4.setText(this.ހ.actionUrl);
                    }
                    ֏(this, false);
                    ֏(sourceView4, true);
                    break;
                default:
                    // Only 16 is handled in this nested switch; any other unlisted mode leaves the
                    // view empty.
                    switch (type) {
                        case 16:
                            inflatedView = LayoutInflater.from(this.ؠ).inflate(ResourceHelper.getAnimId(this.ؠ, StringDecoder.decode("")), this, true);
                            inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.GONE);
                            inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.VISIBLE);
                            ImageView img = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                            ImageView nativeClose16 = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                            TextView descTv16 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                            TextView titleTv16 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                            TextView sourceView16 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
                            loadImage(img);
                            nativeClose16.setOnClickListener(new View.OnClickListener() {
                                @Override // android.view.View.OnClickListener
                                public final void onClick(View view) {
                                    ֏();
                                }
                            });
                            descTv16.setText(getDescription());
                            titleTv16.setText(getTitle());
                            if (!TextUtils.isEmpty(this.ހ.actionUrl)) {
                                sourceView16.setText(this.ހ.actionUrl);
                            }
                            ֏(this, false);
                            ֏(sourceView16, true);
                            break;
                        default:
                            break;
                    }
            }
        } else {
            // Mode 15: one pair of sibling views is shown and hidden, as in modes 3 and 16 but the
            // other way round.
            inflatedView = LayoutInflater.from(this.ؠ).inflate(ResourceHelper.getAnimId(this.ؠ, StringDecoder.decode("")), this, true);
            inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.VISIBLE);
            inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode(""))).setVisibility(View.GONE);
            FrameLayout videoContainer15 = (FrameLayout) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            ImageView mediaIcon = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            ImageView adClose = (ImageView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView descTv15 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView titleTv15 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView nameTv15 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView titleDed = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView sourceView15 = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TextView starDed = (TextView) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            TTRatingBar ratingBar = (TTRatingBar) inflatedView.findViewById(ResourceHelper.getViewId(this.ؠ, StringDecoder.decode("")));
            ClientProvider.getInstance(this.ؠ).loadImage(this.ހ.expandedCreative.url, mediaIcon);
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ֏();
                }
            });
            // Without a download record the rating defaults to 4. The same integer fills the stars
            // and, as a float, feeds the format string, so a missing record shows four filled
            // stars.
            int rating = ހ.downloadRecord != null ? ހ.downloadRecord.state : 4;
            starDed.setText(String.format(Locale.getDefault(), StringDecoder.decode(""), Float.valueOf(rating)));
            ratingBar.setStarEmptyNum(1);
            ratingBar.setStarFillNum(rating);
            // Star size and gap are given in dp (15 × 14 with 4 padding) and converted to pixels
            // for the current screen density.
            ratingBar.setStarImageWidth(ViewUtils2.dpToPx(ؠ, 15.0f));
            ratingBar.setStarImageHeight(ViewUtils2.dpToPx(ؠ, 14.0f));
            ratingBar.setStarImagePadding(ViewUtils2.dpToPx(ؠ, 4.0f));
            ratingBar.֏();
            nameTv15.setText(getNameOrSource());
            titleDed.setText(getTitle());
            descTv15.setText(getDescription());
            titleTv15.setText(getTitle());
            if (!TextUtils.isEmpty(this.ހ.actionUrl)) {
                sourceView15.setText(this.ހ.actionUrl);
            }
            View createVideoView = createVideoView();
            if (createVideoView != null) {
                // The video takes 123/375 of the view width with a 16:9 portrait height. For
                // example, width 1080 gives 354, then (354 * 16) / 9 = 629, both truncated by
                // integer division.
                int width = (ބ * 123) / 375;
                int height = (width * 16) / 9;
                videoContainer15.removeAllViews();
                videoContainer15.addView(createVideoView, new ViewGroup.LayoutParams(width, height));
            }
            ֏(this, false);
            ֏(sourceView15, true);
        }
    }

    /**
     * Returns a player only when ހ and ؠ are set, the mode is 5 or 15, construction and setup
     * throw nothing, and ֏(0L, true, false) returns true. Otherwise it returns null and callers
     * leave their containers unchanged.
     */
    private View createVideoView() {
        if (this.ހ != null && this.ؠ != null) {
            NativeVideoTsView nativeVideoTsView = null;
            if (hasVideo()) {
                try {
                    nativeVideoTsView = new NativeVideoTsView(this.ؠ, this.ހ);
                    // The status callback is registered with an empty body, so controller state
                    // changes trigger nothing here.
                    nativeVideoTsView.setControllerStatusCallBack(new NativeVideoTsView.u58f() {
                        @Override // com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView.u58f
                        public final void ֏(boolean state, long first, long second, long third, boolean finalState) {

                        }
                    });
                    // Reads the flags bind computed; called before bind, both stay at their
                    // initial true.
                    nativeVideoTsView.setIsAutoPlay(this.autoPlay);
                    nativeVideoTsView.setIsQuiet(this.quiet);
                } catch (Throwable ignored) {
                    nativeVideoTsView = null;
                }
            }
            // Thanks to short-circuit evaluation, ֏ is only called on a player that was actually
            // built.
            if (hasVideo() && nativeVideoTsView != null && nativeVideoTsView.֏(0L, true, false)) {
                return nativeVideoTsView;
            }
        }
        return null;
    }

    /**
     * Modes 5 and 15 are the only ones with a video container, so only they try to build a player.
     */
    private boolean hasVideo() {
        EventInfo eventInfo = this.ހ;
        return eventInfo != null && (eventInfo.mode == 5 || eventInfo.mode == 15);
    }

    /**
     * Always uses the first creative; an empty creatives list makes this call fail.
     */
    private void loadImage(ImageView img) {
        String imgUrl = ހ.creatives.get(0).url;
        ClientProvider.getInstance(ؠ).loadImage(imgUrl, img);
    }

    /**
     * Linear search where the first entry with a matching type wins. An unmatched mode, or any
     * Throwable during the search, yields the first entry.
     */
    private static DisplayConfig getTemplateSpec(int eventType) {
        DisplayConfig[] displayConfigArr = TEMPLATE_SPECS;
        DisplayConfig defaultSpec = displayConfigArr[0];
        try {
            for (DisplayConfig displayConfig : displayConfigArr) {
                if (displayConfig.type == eventType) {
                    return displayConfig;
                }
            }
            return defaultSpec;
        } catch (Throwable ignored) {
            return defaultSpec;
        }
    }

    /**
     * Both flags start true and are meant to be overwritten by bind before any player is created.
     */
    boolean quiet = true;
    boolean autoPlay = true;
    /**
     * Has no initializer, so the array assigned in the static block above is kept.
     */
    private static DisplayConfig[] TEMPLATE_SPECS;
    private View inflatedView;
    private int adType;
    private NativeExpressView expressView;
    private CallbackHub listener;

    /**
     * Stores the context in ؠ; bind must be called afterwards to size and fill the view.
     */
    public ExpressTemplateView(Context context) {
        super(context);
        this.ؠ = context;
    }
}
