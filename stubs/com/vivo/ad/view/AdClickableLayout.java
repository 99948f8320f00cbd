package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the vivo SDK's view for the clickable frame of an ad.
 */
public class AdClickableLayout extends RelativeLayout {
    public AdClickableLayout(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        WidgetClicks.attach(this, listener);
    }
}
