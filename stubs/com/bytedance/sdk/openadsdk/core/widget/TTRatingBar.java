// Stand-in for the ad SDK's star rating bar: a LinearLayout that lays out filled and empty stars.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TTRatingBar extends LinearLayout {
    private int fillNum;
    private int emptyNum;
    private int starWidth;
    private int starHeight;
    private int starPadding;

    public TTRatingBar(Context context) {
        super(context);
    }

    public TTRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarFillNum(int num) {
        fillNum = num;
    }

    public void setStarEmptyNum(int num) {
        emptyNum = num;
    }

    public void setStarImageWidth(int width) {
        starWidth = width;
    }

    public void setStarImageHeight(int height) {
        starHeight = height;
    }

    public void setStarImagePadding(int padding) {
        starPadding = padding;
    }

    public void refresh() {
        removeAllViews();
        for (int i = 0; i < fillNum + emptyNum; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < fillNum ? android.R.drawable.star_on : android.R.drawable.star_off);
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            params.leftMargin = starPadding;
            addView(star, params);
        }
    }
}
