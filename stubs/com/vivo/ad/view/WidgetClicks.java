package com.vivo.ad.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in part of the vivo SDK's ad views: hands a view's clicks to its ADWidgetClickListener
 * with the points where the touch went down and up.
 */
final class WidgetClicks implements View.OnTouchListener, View.OnClickListener {
    private final ADWidgetClickListener listener;
    private int downX, downY, upX, upY;

    private WidgetClicks(ADWidgetClickListener listener) {
        this.listener = listener;
    }

    static void attach(View view, ADWidgetClickListener listener) {
        WidgetClicks clicks = new WidgetClicks(listener);
        view.setOnTouchListener(clicks);
        view.setOnClickListener(clicks);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, downX, downY, upX, upY, v instanceof ActionButtonView);
        }
    }
}
