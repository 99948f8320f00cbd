package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Stand-in for the vivo SDK's view of an app's rating and download count.
 */
public class AdRatingView extends LinearLayout {
    private final RatingBar ratingBar;
    private final TextView downloadText;

    public AdRatingView(Context context) {
        super(context);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        downloadText = new TextView(context);
        addView(ratingBar);
        addView(downloadText);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public void setDownloadStr(String text) {
        downloadText.setText(text);
    }
}
