/*
 * Shows a two-button confirmation dialog with a custom layout. The caller fills the public title,
 * message, button text, icon and listener fields before calling show(). onCreate finds the title,
 * message and button views and wires both buttons. Each button dismisses the dialog first and then
 * tells the listener which choice was made. show() copies the field values into the views only
 * after the superclass show has run, because the views exist only from then on.
 */
package com.renratec.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class ConfirmDialog extends AlertDialog {

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    public Drawable icon;
    public Listener listener;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;

    public ConfirmDialog(Context context) {
        // The dialog theme is a resource id looked up by name through ResourceHelper.
        super(context, ResourceHelper.getRawId(context, StringDecoder.decode("")));
        this.context = context;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getAnimId(context, StringDecoder.decode("")));
        // A tap outside the dialog cancels it without calling either listener method.
        setCanceledOnTouchOutside(true);
        titleView = findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        messageView = findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        positiveButton = findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        negativeButton = findViewById(ResourceHelper.getViewId(context, StringDecoder.decode("")));
        // Dismissal happens before the callback, so a listener sees an already dismissed dialog
        // and may safely show another one.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(ConfirmDialog.this);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(ConfirmDialog.this);
                }
            }
        });
    }

    public final void show() {
        // On the first call, Dialog.show runs onCreate, so the views are looked up before the text
        // is set. If the text were set first, the views would still be null and nothing would
        // show.
        super.show();
        if (titleView != null) {
            titleView.setText(title);
            if (icon != null) {
                int iconWidth = icon.getIntrinsicWidth();
                int iconHeight = icon.getIntrinsicHeight();
                int defSize = ViewUtils2.dpToPx(context, 45.0f);
                // The test is the same as iconWidth != defSize, so both sides always end up at
                // 45dp. For example, a 96px-wide icon is drawn at 45dp.
                if (iconWidth > defSize || iconWidth < defSize) {
                    iconWidth = defSize;
                }
                if (iconHeight > defSize || iconHeight < defSize) {
                    iconHeight = defSize;
                }
                // setCompoundDrawables draws using the drawable's bounds, so the bounds must be
                // set first or the icon will not appear.
                icon.setBounds(0, 0, iconWidth, iconHeight);
                titleView.setCompoundDrawables(icon, null, null, null);
                titleView.setCompoundDrawablePadding(ViewUtils2.dpToPx(context, 10.0f));
            }
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        if (negativeButton != null) {
            negativeButton.setText(negativeText);
        }
    }
    /**
     * Receives the choice of the positive or negative button; a dismissal by an outside tap
     * reaches neither method.
     */
    public interface Listener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
