package com.renratec.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * The view of an express banner: it holds the ad's express view and, on a refresh, the next ad's
 * view, which takes the first one's place once it is shown.
 */
public final class NativeExpressContainer extends FrameLayout {
    final Context context;
    final String tag = "express_banner";
    NativeExpressView primaryView;
    NativeExpressView secondaryView;
    int timeoutMillis;
    AdSlot2.InteractionListener interactionListener;

    public NativeExpressContainer(Context context, EventInfo adInfo, AdSlot adSlot) {
        super(context);
        this.context = context;
        primaryView = new NativeExpressView(context, adInfo, adSlot, tag);
        addView(primaryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    final void setInteractionListener(AdSlot2.InteractionListener listener) {
        interactionListener = listener;
        if (primaryView != null) {
            primaryView.setExpressInteractionListener(new ExpressInteractionListener(this));
        }
    }

    final void setDismissListener(AdSlot2.DismissListener listener) {
        setInteractionListener(listener);
    }

    /** The next ad's view is shown: it becomes the banner's view and the old one goes. */
    final void swapViews() {
        if (primaryView != null) {
            removeView(primaryView);
            primaryView.ވ();
        }
        primaryView = secondaryView;
        secondaryView = null;
    }

    static final class ExpressInteractionListener implements AdSlot2.InteractionListener {
        final NativeExpressContainer container;

        ExpressInteractionListener(NativeExpressContainer container) {
            this.container = container;
        }

        @Override
        public final void onAdShow(View view, int type) {
            if (view != null && view == container.secondaryView) {
                container.swapViews();
            }
        }
    }
}
