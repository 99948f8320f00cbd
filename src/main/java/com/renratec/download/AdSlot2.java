package com.renratec.download;

import android.app.Activity;
import android.view.View;

/**
 * A loaded express ad: it is loaded and shown, and tells its listeners when it is shown and
 * dismissed.
 */
public interface AdSlot2 {
    void show();

    void show(Activity activity);

    void show(int timeout);

    void show(Activity activity, ActionCallback.SelectionListener selectionListener);

    void setInteractionListener(InteractionListener listener);

    void setDismissListener(DismissListener listener);

    SessionState getAdInfo();

    void destroy();

    interface InteractionListener {
        void onAdShow(View view, int type);
    }

    interface DismissListener extends InteractionListener {
        void onAdDismiss();
    }
}
