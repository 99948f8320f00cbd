/*
 * Shows one native express ad, either inline through show() or inside a reusable ExpressDialog
 * built by show(Activity). The constructor wires the NativeExpressView to an EmptyView, whose
 * callbacks report the show and drive a CallbackHub, and to click and touch trackers that share
 * that hub. The hub exists only for ads with actionType 4. On the dialog path, ContainerListener
 * adds the express view to the dialog's container, and DismissListener stops the hub and notifies
 * dismissListener when the dialog closes.
 */
package com.renratec.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.util.HashMap;
import java.util.Map;

public final class ExpressAdPresenter extends NoOpListener {
    final Context context;
    EventInfo adInfo;
    private EventLogger3 dislikeInfo;
    NativeExpressView expressView;
    BackupAdView backupView;
    private PermissionDialogController dislikeDialog;
    /**
     * Field initializers run before the constructor body, so adSlotId already holds its decoded
     * value when the NativeExpressView and trackers receive it.
     */
    String adSlotId = StringDecoder.decode("");
    CallbackHub callbackHub;
    Dialog dialog;
    AdSlot2.DismissListener dismissListener;
    FrameLayout container;


    public ExpressAdPresenter(Context context, EventInfo eventInfo, AdSlot adSlot) {
         this.context = context;
         this.adInfo = eventInfo;
         this.expressView = new NativeExpressView(context,adInfo,adSlot,adSlotId);

        // The backup listener reads callbackHub when it fires, not now, so it sees the hub
        // assigned later in this constructor. It builds a BackupAdView around the same ad and
        // express view and returns true.
        this.expressView.setBackupListener(new BackupListener() {
            @Override
            public final boolean onBackup(NativeExpressView expressView) {
                ExpressAdPresenter.this.expressView.މ();
                ExpressAdPresenter.this.backupView = new BackupAdView(expressView.getContext());
                ExpressAdPresenter.this.backupView.init(ExpressAdPresenter.this.adInfo, ExpressAdPresenter.this.expressView, ExpressAdPresenter.this.callbackHub);
                return true;
            }
        });

        //回调
        int mProgramType = adInfo.actionType;
        // Only actionType 4 gets a hub, and every later use checks for null. The hub starts paused
        // and is played by the EmptyView callback; it is bound to the view's context only when
        // that context is an Activity.
        this.callbackHub = mProgramType == 4 ? ClientFactory.create(this.context, adInfo, this.adSlotId) : null;
        if (this.callbackHub != null) {
            callbackHub.pause();
             if (expressView.getContext() != null && expressView.getContext() instanceof Activity) {
                callbackHub.bindActivity((Activity)expressView.getContext());
             }
        }

        EmptyView emptyView = null;
        // Reuses an EmptyView already among the express view's children and adds a new one only
        // when none is found, so this constructor adds at most one.
        for(int i = 0;i < expressView.getChildCount(); ++i){
            View view = expressView.getChildAt(i);
            if(view instanceof EmptyView){
                emptyView = (EmptyView) view;
                break;
            }
        }

        if (emptyView == null){
              emptyView = new EmptyView(expressView);
              expressView.addView(emptyView);
        }

        if (callbackHub != null){
            callbackHub.bindView(emptyView);

        }

        emptyView.setCallback(new EmptyView.u58f() {
            @Override
            public final void ֏() {
                // Starts the hub that the constructor left paused.
                if (callbackHub != null){
                    callbackHub.play();
                }


            }

            @Override
            public final void ֏(View shownView) {

                StringDecoder.decode("");
                Logger2.logInfo(StringDecoder.decode(""));
                // The map carries one flag, 1 or 0 from the express view's ފ(), and is sent with
                // the show event before the interaction listener hears of it.
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(""),expressView.ފ()?1:0);
                //发送事件
                EventReporter3.sendSwapped(context,eventInfo,adSlotId,hashMap);
                 if (interactionListener != null){
                     // interactionListener is read now, so a listener set after construction still
                     // gets onAdShow with the ad's actionType.
                     interactionListener.onAdShow(shownView,eventInfo.actionType);
                 }

                 if (eventInfo.visible){
                     //展示
                     AppReportUtils.reportShow(eventInfo,shownView);
                 }

                // getAndSet(true) returns false only on the first show, so the web view is
                // recorded once however many times the ad is shown.
                if(!ExpressAdPresenter.this.initialized.getAndSet(true) && ExpressAdPresenter.this.expressView != null) {
                    ViewUtils2.recordWebView(ExpressAdPresenter.this.context, ExpressAdPresenter.this.adInfo, ExpressAdPresenter.this.adSlotId, ExpressAdPresenter.this.expressView.getWebView());
                }

                if(ExpressAdPresenter.this.expressView != null) {
                    ExpressAdPresenter.this.expressView.އ();
                    ExpressAdPresenter.this.expressView.ޅ();
                }

            }

            @Override
            public final void ֏(boolean visible) {

                StringDecoder.decode("");
                Logger2.logInfo(StringDecoder.decode("") + visible);
                if (callbackHub != null){
                   // A true argument pauses the hub and false resumes it; the value is logged
                   // first.
                   if (visible){
                       if (callbackHub != null){
                           callbackHub.pause();
                       }
                   }else {
                       if (callbackHub != null){
                           callbackHub.resume();
                       }
                   }
                }

            }

            @Override
            public final void ؠ() {
                if(callbackHub != null) {
                    callbackHub.stop();
                }
            }
        });



         // The click and touch trackers get the same slot, type 3 and hub as the show callbacks,
         // so clicks and shows share one hub.
         ClickTracker clickTracker = new ClickTracker(context,eventInfo,adSlotId,3);
         clickTracker.setStartView(expressView);
         clickTracker.setCallbackHub(this.callbackHub);
         expressView.setClickListener(clickTracker);


        TouchEventTracker touchEventTracker = new TouchEventTracker(context,eventInfo,adSlotId,3);
        touchEventTracker.setStartView(expressView);
        touchEventTracker.setCallbackHub(callbackHub);
        touchEventTracker.setStatusListener(new ClickListenerBase.StatusListener() {
            @Override
            public final void onStatusChanged(int statusCode) {
                // Status codes 2, 3 and 5 close the dialog if show(Activity) has built one; 4 and
                // every other code leave it open.
                switch(statusCode) {
                    case 2:
                    case 3:
                    case 5:
                        if(dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case 4:
                    default:
                        return;
                }
            }
        });

        this.expressView.setClickCreativeListener(touchEventTracker);

        if(callbackHub != null) {
            callbackHub.setLogger(this.dislikeInfo);
        }
        emptyView.setNeedCheckingShow(true);

    }

    @Override
    public final void show() {
        this.expressView.ކ();
    }

    @Override
    public final void show(Activity activity, ActionCallback.SelectionListener selectionListener) {
        if(selectionListener != null && activity != null) {
            // The dislike controller is built on the first call and reused; each call only swaps
            // its selection listener and re-attaches it. Nothing happens unless both activity and
            // listener are non-null.
            if(this.dislikeDialog == null) {
                this.dislikeDialog = new PermissionDialogController(activity, this.adInfo);
            }

            this.dislikeDialog.selectionListener = selectionListener;
            if(this.expressView != null) {
                this.expressView.setDislike(this.dislikeDialog);
            }
        }

    }

    @Override
    public final void setDismissListener(AdSlot2.DismissListener dismissaListener) {
        this.dismissListener = dismissaListener;
        this.interactionListener = dismissaListener;
        this.expressView.setExpressInteractionListener(dismissaListener);
    }

    @Override
    public final void setInteractionListener(AdSlot2.InteractionListener listener) {
        this.interactionListener = listener;
        this.expressView.setExpressInteractionListener(this.interactionListener);
    }

    @Override
    public final void destroy() {
          if (this.expressView != null){
              expressView.ވ();
          }
    }

    AdSlot2.InteractionListener interactionListener;

    @Override
    public final void show(Activity activity) {
        // A null or finishing activity is ignored. A call off the main thread only logs a stack
        // trace and shows nothing.
        if(activity != null && !activity.isFinishing()) {
            if(Looper.getMainLooper() != Looper.myLooper()) {
                StringDecoder.decode("");
                Logger2.logStack();
            } else {
                // The dialog is built and configured only on the first call. Later calls reuse it,
                // just update the backup view's dialog and show it if hidden.
                if(this.dialog == null) {
                    this.dialog = new ExpressDialog(activity);
                    this.dialog.setOnDismissListener(new com.renratec.download.DismissListener(this));
                    ExpressDialog expressDialog3 = (ExpressDialog) this.dialog;
                    ContainerListener containerListener = new ContainerListener(this);
                    // expressLoaded is set before the visibility lines below, so the logo, more
                    // and title views become GONE (8) and the express container VISIBLE (0).
                    expressDialog3.expressLoaded = true;
                    expressDialog3.callback = containerListener;
                    expressDialog3.setCancelable(false);
                    expressDialog3.contentView = LayoutInflater.from(expressDialog3.baseContext).inflate(ResourceHelper.getAnimId(expressDialog3.baseContext, StringDecoder.decode("")), null);
                    expressDialog3.setContentView(expressDialog3.contentView);
                    expressDialog3.adLogoView = (ImageView) expressDialog3.contentView.findViewById(ResourceHelper.getViewId(expressDialog3.baseContext, StringDecoder.decode("")));
                    expressDialog3.adCloseView = (ImageView) expressDialog3.contentView.findViewById(ResourceHelper.getViewId(expressDialog3.baseContext, StringDecoder.decode("")));
                    expressDialog3.adMoreView = (ImageView) expressDialog3.contentView.findViewById(ResourceHelper.getViewId(expressDialog3.baseContext, StringDecoder.decode("")));
                    expressDialog3.adTitleView = (TextView) expressDialog3.contentView.findViewById(ResourceHelper.getViewId(expressDialog3.baseContext, StringDecoder.decode("")));
                    expressDialog3.expressContainer = (FrameLayout) expressDialog3.contentView.findViewById(ResourceHelper.getViewId(expressDialog3.baseContext, StringDecoder.decode("")));
                    // On a 1080 px wide screen the logo may grow to 1080 px, and the logo and
                    // container each get a 360 px minimum width and height.
                    int width = ViewUtils2.getScreenWidth(expressDialog3.baseContext);
                    int minWidth = width / 3;
                    expressDialog3.adLogoView.setMaxWidth(width);
                    expressDialog3.adLogoView.setMinimumWidth(minWidth);
                    expressDialog3.adLogoView.setMinimumHeight(minWidth);
                    expressDialog3.expressContainer.setMinimumWidth(minWidth);
                    expressDialog3.expressContainer.setMinimumHeight(minWidth);
                    expressDialog3.adLogoView.setVisibility(expressDialog3.expressLoaded?8:0);
                    expressDialog3.adCloseView.setVisibility(View.VISIBLE);
                    expressDialog3.adMoreView.setVisibility(expressDialog3.expressLoaded?8:0);
                    expressDialog3.adTitleView.setVisibility(expressDialog3.expressLoaded?8:0);
                    expressDialog3.expressContainer.setVisibility(expressDialog3.expressLoaded?0:8);
                    // The close button gets a 15 dp margin, converted to pixels, on every side.
                    int paddingPx = (int)ViewUtils2.dpToPx(expressDialog3.baseContext, 15.0F);
                    ViewUtils2.setMargins(expressDialog3.adCloseView, paddingPx, paddingPx, paddingPx, paddingPx);
                    expressDialog3.adCloseView.setOnClickListener(new ExpressDialog.CloseClickListener(expressDialog3));
                    // The container is handed over last, once it is found and sized, so
                    // ContainerListener can add the express view to it.
                    if(expressDialog3.callback != null) {
                        expressDialog3.callback.onContainerReady(expressDialog3.expressContainer);
                    }
                }

                // Each show gives the backup view the current dialog.
                if(this.backupView != null) {
                    this.backupView.dialog = this.dialog;
                }

                // Skips show() when the dialog is already up, so repeated calls do not reopen it.
                if(!this.dialog.isShowing()) {
                    this.dialog.show();
                }

            }
        }
    }

}
