// Stand-in for the ad SDK's show watcher: an empty view that an express ad view holds and that
// tells its callback when it is attached (the ad starts), shown (once, when checking is on),
// when the window's focus changes and when it is detached.
package com.bytedance.sdk.openadsdk.core;

import android.view.View;
import android.view.ViewGroup;

public class EmptyView extends View {
    private final View parent;
    private u58f callback;
    private boolean needCheckingShow;
    private boolean shown;

    public EmptyView(ViewGroup parent) {
        super(parent.getContext());
        this.parent = parent;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setCallback(u58f callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
        if (needCheckingShow && isAttachedToWindow()) {
            checkShow();
        }
    }

    private void checkShow() {
        if (!shown && callback != null && parent.isShown()) {
            shown = true;
            callback.֏(parent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.֏();
        }
        if (needCheckingShow) {
            checkShow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.֏(hasWindowFocus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.ؠ();
        }
    }

    public interface u58f {
        /** Attached: the ad may start. */
        void ֏();

        /** The ad's view is shown. */
        void ֏(View view);

        /** The window's focus changed. */
        void ֏(boolean hasWindowFocus);

        /** Detached: the ad stops. */
        void ؠ();
    }
}
