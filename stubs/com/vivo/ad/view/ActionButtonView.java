package com.vivo.ad.view;

import android.content.Context;
import android.widget.Button;

/**
 * Stand-in for the vivo SDK's view for the action button of an ad.
 */
public class ActionButtonView extends Button {
    public ActionButtonView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        WidgetClicks.attach(this, listener);
    }
}
