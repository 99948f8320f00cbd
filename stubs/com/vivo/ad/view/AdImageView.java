package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the vivo SDK's view for the image of an ad.
 */
public class AdImageView extends ImageView {
    public AdImageView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        WidgetClicks.attach(this, listener);
    }
}
