/*
 * Runs when the presenter's dialog is dismissed. It stops the presenter's CallbackHub, sends a
 * report event for its ad, then tells the dismiss listener set through setDismissListener.
 */
package com.renratec.download;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
   final ExpressAdPresenter presenter;

    DismissListener(ExpressAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The hub exists only for actionType 4 ads, so it is null-checked, as is the listener.
        if(this.presenter.callbackHub != null) {
            this.presenter.callbackHub.stop();
        }

        EventReporter3.sendDefault(this.presenter.context, this.presenter.adInfo, StringDecoder.decode(""), StringDecoder.decode(""));
        if(this.presenter.dismissListener != null) {
            this.presenter.dismissListener.onAdDismiss();
        }

        StringDecoder.decode("");
        Logger2.logInfo(StringDecoder.decode(""));
    }
}
