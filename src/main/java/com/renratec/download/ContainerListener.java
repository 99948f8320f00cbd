/*
 * Bridges ExpressDialog to ExpressAdPresenter. When the dialog's container is ready it takes the
 * presenter's express view, and a dialog event closes the presenter's dialog.
 */
package com.renratec.download;

import android.widget.FrameLayout;

final class ContainerListener implements ExpressDialog.ExpressCallback {
    final ExpressAdPresenter presenter;

    ContainerListener(ExpressAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onContainerReady(FrameLayout frameLayout) {
        this.presenter.container = frameLayout;
        // MATCH_PARENT in both directions makes the express view fill the container.
        this.presenter.container.addView(this.presenter.expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onEvent() {
        if(this.presenter.dialog != null) {
            this.presenter.dialog.dismiss();
        }

    }
}
