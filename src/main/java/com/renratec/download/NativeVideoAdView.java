/*
 * Drives the on-screen layer of an in-feed video ad. It picks a texture-backed or surface-backed
 * render view, inserts it into the supplied layout, finds the cover, play button and progress
 * views, and builds click listeners that report ad clicks. Surface lifecycle callbacks arrive here
 * from the render view and go on to the listener set through setPlayerCallback, which also creates
 * the end-card controller once. The constructor must run initViews before initListeners and
 * initClickHandlers, because both later steps use the render view, play button and model it
 * stores. bindEventInfo fills the end cover, avatar, title and call-to-action from a model, and
 * resetPlayback, resetCover and hideEndCardViews hide those pieces again.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.b;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderSurfaceView;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.widget.RoundImageView;
import com.bytedance.sdk.openadsdk.core.widget.e;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements the surface, touch, message and end-card callback interfaces so the render view and
 * helpers can call back into this one object.
 */
public class NativeVideoAdView implements b,
		WeakHandler2.MessageCallback,
		TouchHandler.TouchCallback,
		SurfaceCallback,
		e.u58f

{

	/**
	 * Render view chosen in initViews. Each SurfaceHolder callback compares its holder against
	 * this view's holder and ignores any other holder.
	 */
	public SurfaceWrapper videoView;
	public View rootView;
	public VideoAdController clickListener;
	public VideoPlayer.StateListener videoEventListener;
	/**
	 * When false, bindEventInfo ends by making the avatar container and the end-card view
	 * invisible.
	 */
	public boolean showEndCover = true;
	private final String deviceModel = Build.MODEL;

	public NativeVideoAdView(Context sContext, View sLayout, EnumSet<b.a> adTypes,
							 EventInfo model, VideoPlayer playerCallback) {
		this(sContext, sLayout, adTypes, model, playerCallback, true);
	}

	/**
	 * Setup order matters. Sound is stored first so initClickHandlers can read it. initViews must
	 * run before initListeners, because initListeners calls videoView.setCallback and
	 * playButton.setOnClickListener, which would throw on null views.
	 */
	public NativeVideoAdView(Context sContext, View sLayout, EnumSet<b.a> adTypes,
							 EventInfo model, VideoPlayer playerCallback, boolean soundEnabled) {
		// The subclass performs its own setup
		if (this instanceof VideoControlPanel) {
			// Returning here leaves every field at its declared default, including rootView,
			// videoView and both click listeners.
			return;
		}

		appContext = AppRuntime.getContext().getApplicationContext();

		// No click listener exists yet at this point, so this call only records the flag.
		setSoundEnabled(soundEnabled);

		rootView = sLayout;
		interactiveAd = true;
		// A null set becomes an empty one, so shouldHidePlayer can call contains without a null
		// check.
		this.adTypes = (null != adTypes) ? adTypes : EnumSet.noneOf(b.a.class);
		this.playerCallback = playerCallback;
		adModel = model;

		// The root starts hidden; attachToGroup later makes it visible.
		setVisibilityState(View.GONE);

		initViews(sContext, rootView);

		initListeners();
		initClickHandlers();
	}

	/**
	 * True only when the model has a config whose retryCount is exactly 1 and the model's mode is
	 * 5 or 15. For example, mode 15 with retryCount 1 gives true, while mode 15 with retryCount 2,
	 * or a null config, gives false. The result decides whether the interactive click listener is
	 * built and which listener the avatar views receive.
	 */
	private boolean isCompletedRetry() {
		int i = 0;
		if (adModel != null) {
			if (adModel.config != null && (adModel.config.retryCount == 1) &&
					((adModel.mode == 5) || (adModel.mode == 15)))
				i = 1;
		}

		return i != 0;
	}

	// Adds an invisible child that forwards attach, detach and window focus events to the renderer
	private void addWindowListenerView() {
		if (appContext != null && rootView != null) {
			View windowView = new View(appContext) {
				// Starts as true so the first attach counts as a change and calls play. A repeated
				// attach or detach with no opposite event in between is ignored, because getAndSet
				// reports each change only once.
				private final AtomicBoolean detached = new AtomicBoolean(true);

				private void notifyAttached() {
					if (detached.getAndSet(false) && renderer != null) renderer.play();
				}

				private void notifyDetached() {
					if (!detached.getAndSet(true) && renderer != null) renderer.stop();
				}

				@Override
				protected final void onAttachedToWindow() {
					super.onAttachedToWindow();
					notifyAttached();
				}

				@Override
				protected final void onDetachedFromWindow() {
					super.onDetachedFromWindow();
					notifyDetached();
				}

				@Override
				public final void onFinishTemporaryDetach() {
					super.onFinishTemporaryDetach();
					notifyAttached();
				}

				// Measuring with zero specs keeps this helper view from taking any space in the
				// layout.
				@Override
				protected final void onMeasure(int w, int h) {
					super.onMeasure(0, 0);
				}

				@Override
				public final void onStartTemporaryDetach() {
					super.onStartTemporaryDetach();
					notifyDetached();
				}

				// Focus changes pause or resume the renderer without touching the attach flag.
				@Override
				public final void onWindowFocusChanged(boolean hasFocus) {
					super.onWindowFocusChanged(hasFocus);
					if (renderer != null) {
						if (hasFocus) renderer.resume();
						else renderer.pause();
					}
				}
			};

			// Inserted at index 0 so it sits below every existing child. If the root is not a
			// ViewGroup, no helper is added and the renderer gets no window events from this path.
			if (rootView instanceof ViewGroup) {
				((ViewGroup) rootView).addView(windowView, 0, new RelativeLayout.LayoutParams(0, 0));
			}
		}
	}

	boolean interactiveAd = true;
	VideoController renderer;
	VideoAdController interactiveClickListener;

	e endCardController;

	UiActionListener videoListener;

	EnumSet<b.a> adTypes;
	VideoPlayer playerCallback;

	/**
	 * Set when a surface becomes available and cleared when it is destroyed; isSurfaceReady
	 * exposes it.
	 */
	boolean surfaceReady;
	EventInfo adModel;

	public void enterFullscreen(ViewGroup adViewGroup) {

	}

	public void exitFullscreen(ViewGroup adViewGroup) {

	}

	/**
	 * Makes the render view draw again after the root becomes visible.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final void refreshVideoView() {
		ViewUtils2.setViewVisibility(rootView, View.VISIBLE);

		if (this.videoView != null) {
			View view = this.videoView.getView();
			// Re-attach a TextureView so that it draws its content again
			if (view instanceof TextureView) {
				ViewParent parent = view.getParent();
				if (parent instanceof ViewGroup) {
					ViewGroup _parent = (ViewGroup) parent;
					// Reinserting at the same index keeps the view's place among its siblings,
					// such as index 0 where initViews put it.
					int _index = _parent.indexOfChild(view);
					_parent.removeView(view);
					_parent.addView(view, _index);
				}
			}
			// Toggling from GONE back to VISIBLE forces a relayout of the render view.
			ViewUtils2.setViewVisibility(view, View.GONE);
			ViewUtils2.setViewVisibility(view, View.VISIBLE);
		}
	}

	public void scheduleHide() {

	}

	public void cancelHide() {

	}

	public void showNetworkError() {

	}

	public void showBuffering() {

	}

	public boolean isFullScreen() {
		return false;
	}

	public void updateSize() {

	}

	/**
	 * The argument must be a UiActionListener, or the cast throws ClassCastException. The end-card
	 * controller is built on the first call that supplies a listener.
	 */
	public final void setPlayerCallback(PlayerCallback cb) {
		videoListener = (UiActionListener) cb;
		initEndCard();
	}

	public void setDurationVisible(boolean b) {

	}

	public boolean isBufferedTo(int state) {
		return false;
	}

	public void setCurrentTime(long progress) {

	}

	public void updateTimes(long progress, long duration) {

	}

	public void setTitle(String status) {

	}


	/**
	 * Pushes the flag to whichever click listeners already exist. Listeners created later read
	 * soundEnabled themselves in initClickHandlers.
	 */
	public final void setSoundEnabled(boolean soundEnabled) {

		this.soundEnabled = soundEnabled;
		if (soundEnabled) {
			if (clickListener != null)
				clickListener.reportEnabled = true;
			if (interactiveClickListener != null)
				interactiveClickListener.reportEnabled = true;
		} else {
			if (clickListener != null)
				clickListener.reportEnabled = false;
			if (interactiveClickListener != null)
				interactiveClickListener.reportEnabled = false;
		}

	}

	/**
	 * The value is stored as well as applied to the root view.
	 */
	public void setVisibilityState(int visibility) {
		visibilityState = visibility;
		ViewUtils2.setViewVisibility(rootView, visibility);
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface) {
		surfaceReady = true;
		if (hasVideoListener()) {
			videoListener.setSurfaceTexture(surface);
		}

	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		// Callbacks for a holder other than the current render view's holder are stale and are
		// dropped.
		if (holder != videoView.getHolder()) {
			return;
		}
		surfaceReady = true;
		if (hasVideoListener()) {
			videoListener.setSurfaceHolder(holder);
		}
	}

	@Override
	public final void onSurfaceChanged(SurfaceHolder holder) {
		if (holder != videoView.getHolder()) {
			return;
		}
		// Only the listener check, with its warning, runs here; the size change is not forwarded.
		hasVideoListener();
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		if (holder != videoView.getHolder()) {
			return;
		}
		surfaceReady = false;
		if (hasVideoListener()) {
			videoListener.onSurfaceDestroyed();
		}
	}

	@Override
	public void showControlsOnly() {
		setControlsState(true, false);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	@Override
	public final boolean isReadyState() {
		// Clears the ready flag and notifies the listener that the texture is gone before
		// returning true.
		surfaceReady = false;
		if (hasVideoListener()) {
			videoListener.onSurfaceTextureDestroyed();
		}
		return true;
	}

	@Override
	public void handleMessage(Message message) {

	}

	@Override
	public void onTouchDown() {

	}

	@Override
	public void onTouchMove() {

	}

	@Override
	public boolean shouldIntercept() {
		// Always false when no end-card controller has been created.
		return endCardController != null && endCardController.֏();
	}

	ProgressBar progressBar;
	ImageView playButton;
	View coverView;
	View coverOverlay;
	ViewStub endCardStub;
	ImageView coverImage;
	ViewStub endCoverStub;
	View endCoverView;
	ImageView endCoverImage;
	TextView titleText;
	TextView actionText;
	private View endCardView;
	private TextView endCardTitle;
	private TextView endCardAction;
	View avatarContainer;
	RoundImageView avatarImage;
	TextView avatarText;
	int visibilityState;

	/**
	 * Does nothing until initViews has found the play button. Both branches look up a drawable by
	 * name through ResourceHelper.
	 */
	public final void setPlayIcon(boolean isPlaying) {
		if (playButton == null) return;
		if (isPlaying) {
			playButton.setImageResource(ResourceHelper.getDrawableId(appContext,
					StringDecoder.decode("")));
		} else {
			playButton.setImageResource(ResourceHelper.getDrawableId(appContext,
					StringDecoder.decode("")));
		}
	}

	public void showControls(boolean visible) {
		ViewUtils2.setViewVisibility(progressBar, View.VISIBLE);
		// The play button shows only when visible is true and the cover is not showing. For
		// example, visible true with the cover VISIBLE still gives GONE. The progress bar is shown
		// either way.
		int _visibility = (false == visible || coverView.getVisibility() == View.VISIBLE) ?
				View.GONE : View.VISIBLE;
		ViewUtils2.setViewVisibility(playButton, _visibility);
	}

	public void updateProgress(int progress) {
		StringDecoder.decode("");
		DebugLog.info(StringDecoder.decode("")
				+ progress);
		ViewUtils2.setViewVisibility(progressBar, View.VISIBLE);
		// progressBar must have been found in initViews, or this line throws NullPointerException.
		progressBar.setProgress(progress);

	}

	/**
	 * The play button is hidden in every case; only the progress bar follows show.
	 */
	public void setControlsState(boolean show, boolean isComplete) {
		ViewUtils2.setViewVisibility(progressBar, show ? View.VISIBLE : View.GONE);
		ViewUtils2.setViewVisibility(playButton, View.GONE);
	}

	public final void setVideoVisibility(int visibility) {
		ViewUtils2.setViewVisibility(rootView, View.VISIBLE);
		if (this.videoView != null) {
			videoView.setVisibility(visibility);
		}
	}

	/**
	 * Clears both progress tracks to zero, hides the root, and hides the render view when
	 * shouldHidePlayer holds. It then drops the cover bitmap and hides every end-cover piece
	 * before passing true to the end-card controller.
	 */
	public void resetPlayback() {
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);

		setVisibilityState(View.GONE);
		if (shouldHidePlayer()) {
			videoView.setVisibility(View.GONE);
		}

		if (coverImage != null) {
			// A null drawable releases the reference to the previously loaded cover image.
			coverImage.setImageDrawable(null);
		}
		setVisibilityState(View.GONE);
		ViewUtils2.setViewVisibility(endCoverView, View.GONE);
		ViewUtils2.setViewVisibility(endCoverImage, View.GONE);
		ViewUtils2.setViewVisibility(avatarContainer, View.GONE);
		ViewUtils2.setViewVisibility(avatarImage, View.GONE);
		ViewUtils2.setViewVisibility(avatarText, View.GONE);
		ViewUtils2.setViewVisibility(titleText, View.GONE);
		if (endCardController != null) {
			endCardController.֏(true);
		}
	}

	/**
	 * Hides the progress bar and play button, then every end-cover view including actionText.
	 * Progress values and the render view are left untouched.
	 */
	public void resetCover() {
		setControlsState(false, interactiveAd);
		hideEndCardViews();
	}

	final void hideEndCardViews() {
		ViewUtils2.setViewVisibility(endCoverView, View.GONE);
		ViewUtils2.setViewVisibility(endCoverImage, View.GONE);
		ViewUtils2.setViewVisibility(avatarContainer, View.GONE);
		ViewUtils2.setViewVisibility(avatarImage, View.GONE);
		ViewUtils2.setViewVisibility(avatarText, View.GONE);
		ViewUtils2.setViewVisibility(titleText, View.GONE);
		ViewUtils2.setViewVisibility(actionText, View.GONE);
	}

	public boolean isSoundEnabled() {
		return interactiveAd;
	}

	public final void hideEndCard() {
		if (endCardController != null) {
			endCardController.֏(false);
		}
	}

	public final boolean shouldShow(SessionInfo target) {
		// Returns true when no controller exists, so callers go ahead by default.
		return endCardController == null || endCardController.֏(target);
	}

	final boolean shouldHidePlayer() {
		// False only when adTypes contains b.a.ހ and interactiveAd is false.
		return !adTypes.contains(b.a.ހ) || interactiveAd;
	}

	/**
	 * Fades in the cover and its overlay. The image loads only when the model has a config with a
	 * non-null imageUrl. The play button is hidden so it does not sit over the cover; playButton
	 * must be non-null here.
	 */
	public void showCover() {
		ViewUtils2.fadeIn(coverView);
		ViewUtils2.fadeIn(coverOverlay);
		if (coverImage != null && adModel != null && adModel.config != null &&
				adModel.config.imageUrl != null) {
			ViewUtils2.fadeIn(coverImage);
			ClientProvider.getClient(appContext).loadImage(adModel.config.imageUrl, coverImage);
		}

		if (playButton.getVisibility() == View.VISIBLE) {
			ViewUtils2.setViewVisibility(playButton, View.GONE);
		}
	}

	/**
	 * Same as showCover but without loading an image.
	 */
	public final void showCoverViews() {
		ViewUtils2.fadeIn(coverView);
		ViewUtils2.fadeIn(coverOverlay);
		if (playButton.getVisibility() == View.VISIBLE) {
			ViewUtils2.setViewVisibility(playButton, View.GONE);
		}
	}

	public final void hideCover() {
		ViewUtils2.fadeOutAndHide(coverView);
		ViewUtils2.fadeOutAndHide(coverOverlay);
		if (coverImage != null) {
			ViewUtils2.fadeOutAndHide(coverImage);
		}
	}

	/**
	 * Only stores the size; no layout is updated here.
	 */
	public final void setDimensions(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	int adWidth;
	int adHeight;
	int videoWidth;
	int videoHeight;

	Context appContext;

	/**
	 * Chooses between a TextureView-based and a SurfaceView-based render view. It then looks up
	 * the layout's child views by resource name and logs how long this took.
	 */
	void initViews(Context context, View adLayout) {
		long startTime = System.currentTimeMillis();

		String totalMemory = AppReportUtils.getTotalMemory(context);
		int preWidth = Integer.valueOf(totalMemory == null ? StringDecoder.decode("") : totalMemory);

		// On SDK level 20, a memory reading below the fixed threshold rules out the texture view;
		// every other SDK level passes this check.
		boolean memoryAllowsTexture = (Build.VERSION.SDK_INT == 20 && preWidth < 1572864) ? false : true;

		// Device models that always use the surface view
		boolean excludedModel = StringDecoder.decode("").equals(deviceModel)
				|| StringDecoder.decode("").equals(deviceModel)
				|| StringDecoder.decode("").equals(deviceModel);

		boolean suportPlayHardWare = false;
		// The texture view needs all of the following: a device model not on the excluded list, a
		// passed memory check, the feature switch set, and SDK 14 or later. The switch comes from
		// provider prefs when FeatureFlags2 is enabled, and from SdkConfig otherwise. If any
		// condition fails, the surface view is used.
		if (!excludedModel && memoryAllowsTexture) {
			SdkConfig sdkConfig = SdkConfig.getInstance();
			if ((FeatureFlags2.isEnabled()
					? ProviderPrefs.getBoolean(StringDecoder.decode(""), StringDecoder.decode(""), false)
					: sdkConfig.useTextureView)
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				suportPlayHardWare = true;
			}
		}

		View surfaceView;
		String logMessage;
		if (suportPlayHardWare) {
			surfaceView = new SSRenderTextureView(appContext);
			StringDecoder.decode("");
			logMessage = "";
		} else {
			surfaceView = new SSRenderSurfaceView(appContext);
			StringDecoder.decode("");
			logMessage = "";
		}
		DebugLog.debug(StringDecoder.decode(logMessage));

		// Only a RelativeLayout root receives the render view. It is centred and placed at index 0
		// so the other children draw above it, and it stays GONE until setVideoVisibility or
		// refreshVideoView shows it.
		if (adLayout instanceof RelativeLayout) {

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			((RelativeLayout) adLayout).addView(surfaceView, 0, layoutParams);
		}
		ViewUtils2.setViewVisibility(surfaceView, View.GONE);

		// Both render view classes are cast to SurfaceWrapper; the surface callbacks and
		// setVideoVisibility rely on that type.
		videoView = (SurfaceWrapper) surfaceView;

		// findViewById returns null for ids missing from the layout. Later code null-checks most
		// of these views, but uses playButton and progressBar directly.
		playButton = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));
		progressBar = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));
		coverView = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));
		coverOverlay = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));
		coverImage = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));
		endCoverStub = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));
		endCardStub = adLayout.findViewById(ResourceHelper.getViewId(context,
				StringDecoder.decode("")));

		StringDecoder.decode("");
		DebugLog.debug(StringDecoder.decode("")
				+ (System.currentTimeMillis() - startTime));
	}

	/**
	 * Runs once: it needs a listener and no existing controller, so later setPlayerCallback calls
	 * keep the first controller. The layout is inflated into the root only when a context exists
	 * and the root is a ViewGroup. The controller is linked to this view and the listener in
	 * either case.
	 */
	private void initEndCard() {
		if (videoListener != null && endCardController == null) {
			long startTime = System.currentTimeMillis();
			endCardController = new e();
			e controller = endCardController;
			Context context = appContext;
			View view = rootView;
			if (context != null && view instanceof ViewGroup) {
				controller.ނ = view;
				controller.֏ = AppRuntime.getContext().getApplicationContext();
				// Inflating with attachToRoot true returns the root itself, so the stub is
				// searched for among all of the root's children.
				controller.ށ = (ViewStub) LayoutInflater.from(context)
						.inflate(ResourceHelper.getAnimId(context, StringDecoder.decode("")), (ViewGroup) view, true)
						.findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
			}
			endCardController.ހ = this;
			endCardController.ؠ = videoListener;
			StringDecoder.decode("");
			DebugLog.debug(StringDecoder.decode("")
					+ (System.currentTimeMillis() - startTime));
		}
	}

	public final void attachToGroup(ViewGroup adGroupView) {
		if (adGroupView == null) return;

		// A view can have only one parent, so it is detached from its current parent before being
		// added. That old parent is cast to ViewGroup.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		adGroupView.addView(rootView);
		setVisibilityState(View.VISIBLE);
	}

	void initListeners() {
		// Routes surface events from the render view to the callbacks in this class.
		videoView.setCallback(this);

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasVideoListener()) {

					// a visible call-to-action button takes the click instead
					if (actionText != null && actionText.getVisibility() == View.VISIBLE)
						return;

					videoListener.onPlayButtonClick();
				}
			}
		});
	}

	/**
	 * Logs a warning and returns false until setPlayerCallback has supplied a listener.
	 */
	final boolean hasVideoListener() {
		if (videoListener == null) {
			StringDecoder.decode("");
			DebugLog.warn(StringDecoder.decode(""));
			return false;
		}
		return true;
	}

	boolean soundEnabled = true;

	/**
	 * Builds the click-reporting pieces. It picks a click area label and number, creates a
	 * renderer for action type 4 and adds the window-event helper view. It then creates the main
	 * click listener and, for completed retries, an interactive listener bound to the root.
	 */
	final void initClickHandlers() {
		String _defaultClickArea = StringDecoder.decode(soundEnabled ? "" : "");
		int _clickArea = 1;

		// The first matching check wins: end cover gives 6, secondary source gives 7, tertiary
		// source gives 5, and none of them leaves the default 1.
		if (AppReportUtils.hasEndCover(adModel)) {
			_defaultClickArea = StringDecoder.decode(soundEnabled ? "" : "");
			_clickArea = 6;
		} else if (AppReportUtils.usesSecondarySource(adModel)) {
			_defaultClickArea = StringDecoder.decode("");
			_clickArea = 7;
		} else if (AppReportUtils.usesTertiarySource(adModel)) {
			_defaultClickArea = StringDecoder.decode("");
			_clickArea = 5;
		}

		// Only models with actionType 4 get a renderer. For every other type the renderer stays
		// null and no callback hub is attached.
		if (adModel.actionType == 4) {
			renderer = ClientFactory.create(appContext,
					adModel,
					_defaultClickArea);
			renderer.setResultCallback(2, new VideoController.ResultCallback() {
				// Handles only event 2, and only when a model, container and result are all
				// present. It returns false after reporting one of the two recognised results, and
				// true in every other case, including unrecognised results.
				@Override
				public boolean onResult(int clickEvent,
										EventInfo model, String container, String result) {
					if (clickEvent != 2) {
						return true;
					}
					if (model == null || TextUtils.isEmpty(container) || TextUtils.isEmpty(result)) {
						return true;
					}

					if (result.equals(StringDecoder.decode(""))) {
						String _label = StringDecoder.decode(soundEnabled ? "" : "");
						EventReporter3.sendJsonOrEmpty(appContext,
								adModel,
								container,
								_label,
								(JSONObject) null);
						return false;
					}
					if (result.equals(StringDecoder.decode(""))) {
						// Which reporter runs depends on soundEnabled as read at click time, not
						// when the callback was created.
						if (soundEnabled) {
							EventReporter3.sendLabeledMap(appContext,
									adModel,
									container,
									AppReportUtils.getReportTag(adModel),
									null);
						} else {
							EventReporter3.sendQuietMap(appContext,
									adModel,
									container,
									StringDecoder.decode(""),
									null);
						}
						return false;
					}
					return true;
				}
			});
		}

		// The helper reads renderer only when a window event arrives, so it also copes with the
		// null renderer of non-4 action types.
		addWindowListenerView();

		clickListener = new VideoAdController(appContext,
				adModel,
				_defaultClickArea,
				_clickArea);
		// soundEnabled sets whether this listener reports; setSoundEnabled later updates the same
		// flag.
		clickListener.forceShow = true;
		if (soundEnabled) {
			clickListener.reportEnabled = true;
		} else {
			clickListener.reportEnabled = false;
		}
		clickListener.setVideoPlayer(playerCallback);
		clickListener.init();
		// When a renderer exists, it is shared as the callback hub of both listeners.
		if (renderer != null && clickListener != null) {
			clickListener.setCallbackHub(renderer);
		}

		// Only completed retries get a second listener, and that listener also takes over clicks
		// and touches on the whole root view.
		if (isCompletedRetry()) {
			interactiveClickListener = new VideoAdController(appContext, adModel, _defaultClickArea, _clickArea) {
				@Override
				public boolean isPlayable() {
					// Playable when the end-card controller says so or when the play button is
					// showing.
					boolean isPlayable = endCardController != null && endCardController.֏();
					StringDecoder.decode("");
					DebugLog.info(StringDecoder.decode("")
							+ isPlayable
							+ StringDecoder.decode("")
							+ (playButton.getVisibility() == View.VISIBLE));
					return isPlayable || playButton.getVisibility() == View.VISIBLE;
				}

				@Override
				public boolean isInterrupted() {
					// Interrupted while any end-cover or avatar view is visible; a view that was
					// never found counts as not visible.
					return (null != endCoverView
							&& View.VISIBLE == endCoverView.getVisibility()
							|| (null != avatarContainer && View.VISIBLE == avatarContainer.getVisibility())
							|| (null != avatarImage && View.VISIBLE == avatarImage.getVisibility())
							|| (null != avatarText && View.VISIBLE == avatarText.getVisibility()));

				}
			};
			interactiveClickListener.forceShow = true;
			if (soundEnabled) {
				interactiveClickListener.reportEnabled = true;
			} else {
				interactiveClickListener.reportEnabled = false;
			}
			interactiveClickListener.setVideoPlayer(playerCallback);
			interactiveClickListener.init();
			if (renderer != null) {
				interactiveClickListener.setCallbackHub(renderer);
			}

			if (rootView != null) {
				rootView.setOnClickListener(interactiveClickListener);
				rootView.setOnTouchListener(interactiveClickListener);
			}
		}
	}

	/**
	 * Inflates the end-cover stub at most once. After inflate, the stub has no parent and
	 * endCoverView is set, so repeat calls skip this block. Children are looked up in the given
	 * view, which must contain the inflated layout.
	 */
	final void bindView(View view, Context context) {
		if (view == null || context == null) {
			return;
		}
		if (endCoverStub != null && endCoverStub.getParent() != null && endCoverView == null) {
			endCoverView = endCoverStub.inflate();
			endCoverImage = view.findViewById(ResourceHelper.getViewId(context,
					StringDecoder.decode("")));
			avatarContainer = view.findViewById(ResourceHelper.getViewId(context,
					StringDecoder.decode("")));
			avatarImage = view.findViewById(ResourceHelper.getViewId(context,
					StringDecoder.decode("")));
			avatarText = view.findViewById(ResourceHelper.getViewId(context,
					StringDecoder.decode("")));
			titleText = view.findViewById(ResourceHelper.getViewId(context,
					StringDecoder.decode("")));
			actionText = view.findViewById(ResourceHelper.getViewId(context,
					StringDecoder.decode("")));
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	public void bindEventInfo(EventInfo model) {
		if (model == null) return;

		setControlsState(false, interactiveAd);
		bindView(rootView, AppRuntime.getContext());

		if (null != endCoverView) {
			ViewUtils2.setViewVisibility(endCoverView, View.VISIBLE);
		}
		if (null != endCoverImage) {
			ViewUtils2.setViewVisibility(endCoverImage, View.VISIBLE);
		}

		// hasEndCover and the image checks read the adModel field stored by the constructor, while
		// the title and action text come from the model argument.
		if (AppReportUtils.hasEndCover(adModel)) {
			View layout = rootView;
			Context context = AppRuntime.getContext();
			if (layout != null && context != null) {
				if (endCardStub != null && endCardStub.getParent() != null && endCardView == null) {
					endCardStub.inflate();
					endCardView = layout.findViewById(ResourceHelper.getViewId(context,
							StringDecoder.decode("")));
					endCardTitle = layout.findViewById(ResourceHelper.getViewId(context,
							StringDecoder.decode("")));
					endCardAction = layout.findViewById(ResourceHelper.getViewId(context,
							StringDecoder.decode("")));
				}
			}
			ViewUtils2.setViewVisibility(avatarContainer, View.GONE);
			ViewUtils2.setViewVisibility(endCoverImage, View.VISIBLE);
			ViewUtils2.setViewVisibility(endCardView, View.VISIBLE);
			ViewUtils2.setViewVisibility(endCardTitle, View.VISIBLE);
			ViewUtils2.setViewVisibility(endCardAction, View.VISIBLE);
			// The action view is hidden again when NetworkUtils2 reports network type 0.
			if (endCardAction != null && NetworkUtils2.getNetworkType2(AppRuntime.getContext()) == 0) {
				ViewUtils2.setViewVisibility(endCardAction, View.GONE);
			}
			if (null != endCoverView) {
				endCoverView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Clicking the end cover calls onRelease. playerCallback must also
						// implement PlayerCallback, or this cast throws.
						if (null != playerCallback) {
							((PlayerCallback) playerCallback).onRelease();
						}
					}
				});
			}

			if (endCoverImage != null && adModel != null && adModel.config != null &&
					adModel.config.imageUrl != null) {
				// The frame position is taken from config.duration cast to long, and the thumbnail
				// is extracted from config.url in a background task.
				long frame = (long) adModel.config.duration;
				String _videoUrl = adModel.config.url;
				VideoThumbnailLoader.ThumbnailCallback _thumbnailCallback = new VideoThumbnailLoader.ThumbnailCallback() {
					@Override
					public void onThumbnailLoaded(Bitmap bitmap) {
						if (bitmap != null) {

							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) endCoverImage.getLayoutParams();

							// landscape frame: fit it to the full width
							if (bitmap.getWidth() > bitmap.getHeight()) {
								int _height = bitmap.getHeight();
								// Height is scaled by screen width over bitmap width. For a
								// 1280x720 frame on a 1080 px screen, 720 * 1080 / 1280 gives 607
								// after integer division. The cast to RelativeLayout.LayoutParams
								// above requires a RelativeLayout parent.
								_height = _height * ViewUtils2.getScreenWidth(AppRuntime.getContext()) / bitmap.getWidth();
								layoutParams.width = ViewUtils2.getScreenWidth(AppRuntime.getContext());
								layoutParams.height = _height;
								layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
								endCoverImage.setLayoutParams(layoutParams);
							}

							endCoverImage.setImageBitmap(bitmap);

						} else {
							// With no frame, falls back to the static cover image URL.
							ClientProvider.getClient(appContext).loadImage(adModel.config.imageUrl, endCoverImage);
						}
					}
				};

				VideoThumbnailLoader.FrameTask task = new VideoThumbnailLoader.FrameTask(_thumbnailCallback, frame);
				task.execute(_videoUrl);
			}

		} else {
			// Without an end cover, only the avatar container shows and the cover image loads
			// directly.
			ViewUtils2.setViewVisibility(avatarContainer, View.VISIBLE);
			if (endCoverImage != null && adModel != null && adModel.config != null &&
					adModel.config.imageUrl != null) {
				ClientProvider.getClient(appContext).loadImage(
						adModel.config.imageUrl, endCoverImage);
			}
		}

		String material = "";
		// The download record's name takes priority over content. When both are empty, material
		// stays empty and neither the avatar text nor the title is set.
		if (model.downloadRecord != null && !(TextUtils.isEmpty(model.downloadRecord.name))) {
			material = model.downloadRecord.name;
		} else if (!(TextUtils.isEmpty(model.content))) {
			material = model.content;
		} else if (!(TextUtils.isEmpty(model.content))) {
			material = model.content;
		}

		// A creative image URL wins over the text avatar. The avatar text is made INVISIBLE rather
		// than GONE, so it keeps its space.
		if ((avatarImage != null) && (adModel != null) && (adModel.expandedCreative != null)
				&& (adModel.expandedCreative.url != null)) {
			ViewUtils2.setViewVisibility(avatarImage, View.VISIBLE);
			ViewUtils2.setViewVisibility(avatarText, View.INVISIBLE);

			ClientProvider.getClient(appContext).loadImage(
					adModel.expandedCreative.url, avatarImage);

			// For completed retries, avatar clicks go to the interactive listener; otherwise they
			// go to the main one.
			if (isCompletedRetry()) {
				avatarImage.setOnClickListener(interactiveClickListener);
				avatarImage.setOnTouchListener(interactiveClickListener);
			} else {
				avatarImage.setOnClickListener(clickListener);
				avatarImage.setOnTouchListener(clickListener);
			}
		} else if (!TextUtils.isEmpty(material)) {
			ViewUtils2.setViewVisibility(avatarImage, View.INVISIBLE);
			ViewUtils2.setViewVisibility(avatarText, View.VISIBLE);

			if (avatarText != null) {
				// Shows the first character; for example, material "Game" gives "G". The isEmpty
				// check above keeps substring from throwing.
				avatarText.setText(material.substring(0, 1));
				if (isCompletedRetry()) {
					avatarText.setOnClickListener(interactiveClickListener);
					avatarText.setOnTouchListener(interactiveClickListener);
				} else {
					avatarText.setOnClickListener(clickListener);
					avatarText.setOnTouchListener(clickListener);
				}
			}
		}

		if (titleText != null && !TextUtils.isEmpty(material)) {
			titleText.setText(material);
		}
		ViewUtils2.setViewVisibility(titleText, View.VISIBLE);
		ViewUtils2.setViewVisibility(actionText, View.VISIBLE);

		String ctaText = "";
		// actionType 4 and 5 each get their own string resource; any other value uses the default
		// one.
		switch (model.actionType) {
			case 4:
				ctaText = ResourceHelper.getString(appContext,
						StringDecoder.decode(""));
				break;
			case 5:
				ctaText = ResourceHelper.getString(appContext,
						StringDecoder.decode(""));
				break;
			default:
				ctaText = ResourceHelper.getString(appContext,
						StringDecoder.decode(""));
				break;
		}
		// The call-to-action and end-card title always use the main click listener, even when the
		// interactive one exists.
		if (null != actionText) {
			actionText.setText(ctaText);
			actionText.setOnClickListener(clickListener);
			actionText.setOnTouchListener(clickListener);
		}
		if (null != endCardTitle) {
			endCardTitle.setText(ctaText);
			endCardTitle.setOnClickListener(clickListener);
			endCardTitle.setOnTouchListener(clickListener);
		}
		// Runs last, so it overrides the visibility set earlier in this method.
		if (!showEndCover) {
			ViewUtils2.setViewVisibility(avatarContainer, View.INVISIBLE);
			ViewUtils2.setViewVisibility(endCardView, View.INVISIBLE);
		}

	}

}
