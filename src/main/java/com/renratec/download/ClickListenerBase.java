package com.renratec.download;

import android.view.MotionEvent;
import android.view.View;

/**
 * A click on an ad's view: it keeps where and when the touch went down and up, and hands the
 * click on with them.
 */
public abstract class ClickListenerBase implements View.OnTouchListener, View.OnClickListener {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private long downTime;
    private long upTime;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                upTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        onClick(view, downX, downY, upX, upY, downTime, upTime);
    }

    protected abstract void onClick(View view, int downX, int downY, int upX, int upY, long downTime, long upTime);

    /** Hears what the click's action came to. */
    public interface StatusListener {
        void onStatusChanged(int statusCode);
    }
}
