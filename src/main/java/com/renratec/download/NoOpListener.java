package com.renratec.download;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public class NoOpListener implements AdSlot2 {
    public AtomicBoolean initialized = new AtomicBoolean(false);

    // Empty implementations of AdSlot2 methods
    @Override
    public void show() { }

    @Override
    public void show(Activity activity) { }

    @Override
    public void show(int timeout) { }

    @Override
    public void show(Activity activity, ActionCallback.SelectionListener selectionListener) { }

    @Override
    public void setInteractionListener(AdSlot2.InteractionListener listener) { }

    @Override
    public void setDismissListener(AdSlot2.DismissListener listener) { }

    @Override
    public SessionState getAdInfo() {
        return null;
    }

    @Override
    public void destroy() { }
}
