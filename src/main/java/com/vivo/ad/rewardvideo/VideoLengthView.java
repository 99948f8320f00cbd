/*
 * Lays out a horizontal rounded pill with a whole number in a fixed square cell and an optional
 * text button beside it. setVideoLength writes the number with a decoded suffix appended.
 * getCurrentLength reads it back by dropping the last character, so the two methods rely on that
 * suffix being exactly one character. The button starts hidden and appears only after
 * setShowCloseButton(true). Its click listener is attached separately through
 * setOnCloseClickListener.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class VideoLengthView extends LinearLayout {
    private TextView closeButton;
    private TextView lengthText;

    public VideoLengthView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This 33dp size becomes both sides of the number cell and the height of the button, so
        // the two children line up vertically.
        int width = DensityUtils.dp2px(getContext(), 33);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ColorUtil.parseColor(StringDecoder.decode("")));
        bg.setCornerRadius(DensityUtils.dp2px(context, 16));
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(bg);
        } else {
            setBackgroundDrawable(bg);
        }
        // Only horizontal padding is added, so the pill's height comes from the 33dp children.
        setPadding(DensityUtils.dp2px(context, 8), 0, DensityUtils.dp2px(context, 8), 0);

        LayoutParams params = new LayoutParams(width, width);
        lengthText = new TextView(context);
        lengthText.setGravity(Gravity.CENTER);
        lengthText.setTextColor(ColorUtil.parseColor(StringDecoder.decode("")));
        lengthText.setId(ViewUtils.generateViewId());
        lengthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(lengthText, params);

        LayoutParams closeButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, width);
        closeButton = new TextView(context);
        closeButton.setTextColor(ColorUtil.parseColor(StringDecoder.decode("")));
        closeButton.setId(ViewUtils.generateViewId());
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText(StringDecoder.decode(""));
        // The button is GONE rather than INVISIBLE, so it takes no space and the pill shrinks to
        // the number cell until setShowCloseButton(true).
        closeButton.setVisibility(GONE);
        closeButtonParams.setMargins(0, 0, DensityUtils.dp2px(context, 8), 0);
        addView(closeButton, closeButtonParams);
    }

    // The shown text ends with a one-character unit suffix
    public int getCurrentLength() {
        String length = this.lengthText.getText().toString();
        // Empty text, as before any setVideoLength call, reads as 0.
        if (length.length() == 0) {
            return 0;
        }
        // The last character is dropped and the rest parsed. For example, 15 followed by the
        // suffix returns 15. Text that is not digits plus one character throws
        // NumberFormatException.
        return Integer.valueOf(length.substring(0, length.length() - 1)).intValue();
    }

    /**
     * Clicks only reach this listener while the button is visible.
     */
    public void setOnCloseClickListener(View.OnClickListener onCloseListener) {
        closeButton.setOnClickListener(onCloseListener);
    }

    public void setShowCloseButton(boolean canSkip) {
        if (canSkip) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    public void setVideoLength(int length) {
        // Negative values are clamped, so -3 displays as 0 and getCurrentLength later returns 0.
        if (length < 0) {
            length = 0;
        }
        this.lengthText.setText(length + StringDecoder.decode(""));
    }
}
