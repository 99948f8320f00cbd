package com.renratec.download;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler {

    final TouchCallback callback;
    boolean scrollable = false;
    int intStartX;
    int intStartY;
    boolean edgeTouch;
    public boolean blockTouch = false;
    boolean isClick = true;
    boolean moving = false;
    float startX;
    float startY;
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View view, MotionEvent event) {
            if (callback.shouldIntercept()) {
                return scrollable || !blockTouch;
            }

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case ACTION_DOWN:
                    TouchHandler touchHandler = TouchHandler.this;
                    if (event.getActionMasked() == ACTION_DOWN) {
                        int screenWidth = ViewUtils2.getScreenWidth(AppRuntime.getAppContext().getApplicationContext());
                        int screenHeight = ViewUtils2.getScreenHeight(AppRuntime.getAppContext().getApplicationContext());
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if ((rawX <= ((float) screenWidth) * MAX_EDGE_RATIO || rawX >= ((float) screenWidth) * MIN_EDGE_RATIO ||
                                rawY <= ((float) screenHeight) * MAX_EDGE_RATIO || rawY >= ((float) screenHeight) * MIN_EDGE_RATIO)) {
                            touchHandler.edgeTouch = true;
                        } else {
                            touchHandler.edgeTouch = false;
                        }
                    } else {
                        touchHandler.edgeTouch = false;
                    }

                    touchHandler.startX = x;
                    touchHandler.startY = y;
                    touchHandler.intStartX = (int) x;
                    touchHandler.intStartY = (int) y;
                    isClick = true;

                    if (touchHandler.callback != null && blockTouch) {
                        if (!scrollable) {
                            callback.onTouchDown();
                        }
                    }
                    return scrollable || !blockTouch;

                case ACTION_MOVE:
                    if (scrollable && !edgeTouch) {
                        float xDelta = x - startX;
                        float yDelta = y - startY;
                        float xDiffAbs = Math.abs(xDelta);
                        float yDiffAbs = Math.abs(yDelta);
                        if (!moving) {
                            if (xDiffAbs > CLICK_THRESHOLD || yDiffAbs > CLICK_THRESHOLD) {
                                moving = true;
                            } else {
                                return true;
                            }
                        }
                        if (callback != null) {
                            callback.onTouchMove();
                        }
                        startX = x;
                        startY = y;
                    }
                    return scrollable || !blockTouch;

                case ACTION_UP:
                    if (Math.abs(x - (float) intStartX) > CLICK_THRESHOLD || Math.abs(y - (float) intStartY) > CLICK_THRESHOLD) {
                        isClick = false;
                    }
                    if (!scrollable) {
                        isClick = true;
                    }
                    moving = false;
                    startX = 0.0f;
                    startY = 0.0f;
                    intStartX = 0;
                    if (callback != null) {
                        callback.onTouchDown();
                    }
                    // falls through: an ended gesture also clears the edge flag

                case ACTION_CANCEL:
                    edgeTouch = false;
                    break;
            }

            return scrollable || !blockTouch;
        }
    };
    private static final float CLICK_THRESHOLD = 20.0f;
    private static final float MAX_EDGE_RATIO = 0.01f;
    private static final float MIN_EDGE_RATIO = 0.99f;

    public TouchHandler(TouchCallback touchCallback) {
        this.callback = touchCallback;
    }

    public final void bind(View view) {
        if (view != null) {
            view.setOnTouchListener(touchListener);
        }
    }

    public interface TouchCallback {
        void onTouchDown();

        void onTouchMove();

        boolean shouldIntercept();
    }

    private final static int ACTION_DOWN = 0x00000000;
    private final static int ACTION_UP =  0x00000001;
    private final static int ACTION_MOVE = 0x00000002;
    private final static int ACTION_CANCEL = 0x00000003;//触摸事件被取消

}
