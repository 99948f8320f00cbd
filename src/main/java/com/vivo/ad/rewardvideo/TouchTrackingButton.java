/*
 * A centered, white-text button with a rounded, filled background that reports where the finger
 * was lifted when it is clicked. The touch listener stores screen-absolute and view-relative
 * coordinates on each ACTION_UP. Because it returns false, the standard click handling then fires
 * onClick, which passes those stored values to the PositionClickListener. The constructor
 * registers the view as both its own touch and click listener.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.DensityUtils;

public class TouchTrackingButton extends TextView implements View.OnClickListener, View.OnTouchListener {
    private PositionClickListener clickListener;
    /**
     * These hold the screen-absolute point of the last release, and x and y hold the same point
     * measured from this view's top-left corner.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public TouchTrackingButton(Context context) {
        this(context, null);
    }

    public TouchTrackingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Color.WHITE);

        GradientDrawable bt = new GradientDrawable();
        bt.setColor(ColorUtil.parseColor(StringDecoder.decode("RC53X0JEQA==")));
        // The 18dp corner radius is converted to pixels for the current display density.
        bt.setCornerRadius(DensityUtils.dp2px(context, 18));
        // setBackground exists only from API 16, so older releases fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(bt);
        } else {
            setBackgroundDrawable(bt);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored. A click not started by a touch, such as
        // performClick, reports the last stored release point, or zeros if no release has happened
        // yet.
        if (clickListener != null) {
            clickListener.onPositionClick(rawX, rawY, x, y);
        }
    }

    // Remembers where the last touch was released so the click can report it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release is recorded, so the reported point is where the finger left the screen,
        // not where it went down.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        // Not consuming the touch lets the view turn the release into a click, and that click then
        // reads the values stored just above.
        return false;
    }

    /**
     * Passing null stops click reporting.
     */
    public void setOnAWClickListener(PositionClickListener listener) {
        clickListener = listener;
    }

    public interface PositionClickListener {
        void onPositionClick(int rawX, int rawY, int x, int y);
    }
}
