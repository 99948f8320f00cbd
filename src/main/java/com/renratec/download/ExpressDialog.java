/*
 * A Dialog that hosts a view placed in expressContainer by outside code, which also assigns the
 * public view fields and callback. When shown, it checks whether the container's first child is a
 * NativeExpressView passing its ފ() check. If so, it makes the container visible and hides the
 * dialog's own logo, close, more and title views. callback.onEvent is fired from show when a
 * looked-up view is found, and from CloseClickListener clicks. Back presses are ignored.
 */
package com.renratec.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

public final class ExpressDialog extends Dialog {

    public ExpressCallback callback;
    public Context baseContext;
    public ImageView adLogoView;
    public ImageView adCloseView;
    public View contentView;
    public ImageView adMoreView;
    public TextView adTitleView;
    public boolean expressLoaded = false;
    public FrameLayout expressContainer;

    public ExpressDialog(Context context) {
        // Delegates to the private constructor; the byte argument is ignored there.
        this(context, (byte) 0);
    }

    private ExpressDialog(Context context, byte unused) {
        // The theme handed to Dialog is resolved at runtime by ResourceHelper.getRawId from a
        // decoded name.
        super(context, ResourceHelper.getRawId(context, StringDecoder.decode("")));
        baseContext = context;
    }

    /**
     * The empty body replaces the default, so pressing back never cancels or dismisses this
     * dialog.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void show() {
        try {
            // The view fields are set from outside and may still be null here. Any exception in
            // this block, including one from an unset field, is swallowed so super.show() still
            // runs.
            if (expressContainer != null && expressContainer.getChildCount() > 0) {
                View child = expressContainer.getChildAt(0);
                if (child instanceof NativeExpressView) {
                    NativeExpressView expressView = (NativeExpressView) child;
                    // Only when this check passes are the container shown and the dialog's own
                    // views hidden.
                    if (expressView.ފ()) {
                        expressContainer.setVisibility(View.VISIBLE);
                        adLogoView.setVisibility(View.GONE);
                        adCloseView.setVisibility(View.GONE);
                        adMoreView.setVisibility(View.GONE);
                        adTitleView.setVisibility(View.GONE);

                        View target = expressView.findViewById(
                                ResourceHelper.getViewId(baseContext, StringDecoder.decode("")));
                        // onEvent fires only if the looked-up view exists inside the express view
                        // and a callback has been set.
                        if (target != null && callback != null) {
                            callback.onEvent();
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached whether or not the block above failed, because every Throwable is caught.
        super.show();
    }

    /**
     * Implemented by the code that owns the dialog; only onEvent is called from this class.
     */
    public interface ExpressCallback {
        void onContainerReady(FrameLayout container);
        void onEvent();
    }

    /**
     * Only reports to the dialog's callback and does nothing when none is set; it does not dismiss
     * the dialog itself.
     */
    public static final class CloseClickListener implements View.OnClickListener {

        final ExpressDialog dialog;

        public CloseClickListener(ExpressDialog expressDialog) {
            dialog = expressDialog;
        }

        @Override
        public final void onClick(View view) {
            if (dialog.callback != null) {
                dialog.callback.onEvent();
            }
        }
    }
}
