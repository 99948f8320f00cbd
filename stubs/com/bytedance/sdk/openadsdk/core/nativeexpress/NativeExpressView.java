// Stand-in for the ad SDK's express ad view (its template renderer): a plain FrameLayout. Rendering
// shows the ad as the placeholder image that ships with the app, with a dislike button that opens
// the ad's dislike prompt; a tap on the image goes to the ad's click listeners.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.renratec.download.ActionCallback;
import com.renratec.download.AdSlot;
import com.renratec.download.AdSlot2;
import com.renratec.download.BackupListener;
import com.renratec.download.BaseDialog;
import com.renratec.download.ClickListenerBase;
import com.renratec.download.EventInfo;
import com.renratec.download.R;

public class NativeExpressView extends FrameLayout {
    protected boolean rendered;
    protected EventInfo adInfo;
    protected AdSlot adSlot;
    protected String tag;
    private BackupListener backupListener;
    private AdSlot2.InteractionListener interactionListener;
    private ClickListenerBase clickListener;
    private ClickListenerBase clickCreativeListener;
    private ActionCallback dislike;
    private BaseDialog outerDislike;
    private SSWebView webView;

    public NativeExpressView(Context context) {
        super(context);
    }

    public NativeExpressView(Context context, EventInfo adInfo, AdSlot adSlot, String tag) {
        super(context);
        this.adInfo = adInfo;
        this.adSlot = adSlot;
        this.tag = tag;
    }

    public void setBackupListener(BackupListener backupListener) {
        this.backupListener = backupListener;
    }

    public void setExpressInteractionListener(AdSlot2.InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setClickListener(ClickListenerBase listener) {
        this.clickListener = listener;
    }

    public void setClickCreativeListener(ClickListenerBase listener) {
        this.clickCreativeListener = listener;
    }

    public void setDislike(ActionCallback dislike) {
        this.dislike = dislike;
    }

    public void setOuterDislike(BaseDialog outerDislike) {
        this.outerDislike = outerDislike;
    }

    /** The template's web view; the stand-in renders without one. */
    public SSWebView getWebView() {
        return webView;
    }

    /** Whether the view has rendered its ad. */
    public boolean ފ() {
        return rendered;
    }

    /** Renders the ad. */
    public void ކ() {
        if (rendered) {
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setImageResource(R.drawable.vivo_ad_placeholder);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (clickListener != null) {
            image.setOnTouchListener(clickListener);
            image.setOnClickListener(clickListener);
        }
        addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView dislikeButton = new ImageView(getContext());
        dislikeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        dislikeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislike != null) {
                    dislike.show();
                } else if (outerDislike != null) {
                    outerDislike.show();
                }
            }
        });
        addView(dislikeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        rendered = true;
    }

    /** Destroys the view: its content goes. */
    public void ވ() {
        removeAllViews();
        rendered = false;
    }

    /** Before a backup view takes the template's place. */
    public void މ() {
    }

    /** The ad was shown: the template hears of it. */
    public void އ() {
    }

    /** The ad was shown: the template's timers start. */
    public void ޅ() {
    }
}
