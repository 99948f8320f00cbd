/*
 * Shows an image loaded from app assets on a transparent background. The view takes focus whenever
 * it is touched, but it does not consume the touch, so normal click handling still follows.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.AssetsTool;

public class FocusImageView extends ImageView implements View.OnTouchListener {
    private Context context;

    public FocusImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode("")));
        setOnTouchListener(this);
        // The view must be focusable in touch mode, or requestFocus in onTouch would do nothing
        // while the device is in touch mode.
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        requestFocus();
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run after focus is taken.
        return false;
    }
}
