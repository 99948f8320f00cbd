package com.renratec.download;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * A feed express ad: its express view, which tells the listener when it is shown and reports the
 * clicks on it; show() renders it, destroy() destroys it.
 */
public class ExpressAdView extends NoOpListener {
    final Context context;
    EventInfo adModel;
    String adTag = "express_ad";
    NativeExpressView adRootView;
    AdSlot2.InteractionListener interactionListener;

    public ExpressAdView(Context context, EventInfo adModel, AdSlot codeId) {
        this.context = context;
        this.adModel = adModel;
        initView(context, adModel, codeId);
    }

    public void initView(Context context, EventInfo adModel, AdSlot codeId) {
        adRootView = new NativeExpressView(context, adModel, codeId, adTag);
        attachView(adRootView, this.adModel);
    }

    final void attachView(NativeExpressView view, final EventInfo adModel) {
        if (view == null || adModel == null) {
            return;
        }
        EmptyView emptyView = new EmptyView(view);
        view.addView(emptyView);
        emptyView.setCallback(new EmptyView.u58f() {
            @Override
            public final void ֏() {
            }

            @Override
            public final void ֏(View shownView) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(shownView, adModel.actionType);
                }
            }

            @Override
            public final void ֏(boolean hasWindowFocus) {
            }

            @Override
            public final void ؠ() {
            }
        });
        ClickTracker clickTracker = new ClickTracker(context, adModel, adTag, 5);
        clickTracker.setStartView(view);
        view.setClickListener(clickTracker);
        emptyView.setNeedCheckingShow(true);
    }

    @Override
    public void setInteractionListener(AdSlot2.InteractionListener listener) {
        interactionListener = listener;
        adRootView.setExpressInteractionListener(listener);
    }

    @Override
    public void setDismissListener(AdSlot2.DismissListener listener) {
        setInteractionListener(listener);
    }

    @Override
    public void show() {
        adRootView.ކ();
    }

    @Override
    public void destroy() {
        adRootView.ވ();
    }
}
