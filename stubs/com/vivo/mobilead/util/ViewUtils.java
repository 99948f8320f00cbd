package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the vivo SDK's view helpers: view ids and the ad's tag (its mark text) in a
 * container.
 */
public final class ViewUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Puts the ad's text and tag into the container; true when there was one to put. */
    public static boolean isAddTagToContainer(Context context, String logo, String text, String tag, LinearLayout container) {
        if (container == null || (TextUtils.isEmpty(text) && TextUtils.isEmpty(tag))) {
            return false;
        }
        container.removeAllViews();
        for (String part : new String[]{text, tag}) {
            if (!TextUtils.isEmpty(part)) {
                TextView view = new TextView(context);
                view.setTextColor(Color.WHITE);
                view.setText(part);
                container.addView(view);
            }
        }
        return true;
    }
}
