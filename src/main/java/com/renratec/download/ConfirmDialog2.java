/*
 * A modal confirmation dialog whose title, message, button labels, icon and second-button
 * visibility come from fields that updateViews copies into views looked up by resource name.
 * onCreate inflates the layout, finds the views and wires both buttons to the listener; show
 * applies the fields again after the base class has shown the window, so values assigned to the
 * public fields before a later show take effect. Neither button dismisses the dialog itself, so
 * the listener has to.
 */
package com.renratec.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ConfirmDialog2 extends Dialog {
    private String title;
    public String message;
    public String positiveText;
    public String negativeText;
    private Context context;
    private Button negativeButton;
    private Button positiveButton;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private View divider;

    /**
     * May be null, in which case button clicks do nothing.
     */
    public ConfirmListener listener;
    private int iconRes = -1;
    private boolean hideButtons = false;

    // The back key does not dismiss this dialog.
    @Override
    public final void onBackPressed() {
    }

    /**
     * The theme resource is resolved by name through ResourceHelper when the dialog is
     * constructed.
     */
    public ConfirmDialog2(Context context) {
        super(context, ResourceHelper.getRawId(context, StringDecoder.decode("")));
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getAnimId(this.context, StringDecoder.decode("")));
        // Together with the ignored back key, this leaves the buttons' listener, or code holding
        // the dialog, as the way to close it.
        setCanceledOnTouchOutside(false);
        this.negativeButton = this.findViewById(ResourceHelper.getViewId(this.context, StringDecoder.decode("")));
        this.positiveButton = this.findViewById(ResourceHelper.getViewId(this.context, StringDecoder.decode("")));
        this.titleView = this.findViewById(ResourceHelper.getViewId(this.context, StringDecoder.decode("")));
        this.messageView = this.findViewById(ResourceHelper.getViewId(this.context, StringDecoder.decode("")));
        this.iconView = this.findViewById(ResourceHelper.getViewId(this.context, StringDecoder.decode("")));
        this.divider = this.findViewById(ResourceHelper.getViewId(this.context, StringDecoder.decode("")));
        this.updateViews();
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ConfirmDialog2.this.listener != null) {
                    ConfirmDialog2.this.listener.onConfirm();
                }
            }
        });
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ConfirmDialog2.this.listener != null) {
                    ConfirmDialog2.this.listener.onCancel();
                }
            }
        });
    }

    @Override
    public final void show() {
        // updateViews must run after super.show(): on first show the base class calls onCreate
        // there, and before that the view fields are still null.
        super.show();
        this.updateViews();
    }

    private void updateViews() {
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        // An empty message leaves the view's existing text in place instead of clearing it.
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }

        // Empty labels fall back to fixed decoded strings.
        if (!TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(this.positiveText);
        } else {
            this.positiveButton.setText(StringDecoder.decode(""));
        }

        if (!TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(this.negativeText);
        } else {
            this.negativeButton.setText(StringDecoder.decode("guengMT9"));
        }

        // -1 means no icon, which hides the image view.
        if (this.iconRes != -1) {
            this.iconView.setImageResource(this.iconRes);
            this.iconView.setVisibility(View.VISIBLE);
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        // Only the negative button and divider are hidden; the positive button always stays
        // visible.
        if (this.hideButtons) {
            this.divider.setVisibility(View.GONE);
            this.negativeButton.setVisibility(View.GONE);
        } else {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
