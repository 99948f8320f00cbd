package com.renratec.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw.game.floatmenu.FloatMenuView;

import java.util.ArrayList;

/**
 * The floating menu on the game screen: a logo that opens into its items; a tap on an
 * item goes to the builder's listener.
 */
public final class ListDialog {
    public ArrayList<FloatMenuItem> items;
    private final Builder builder;
    private boolean expanded;
    private LinearLayout menu;

    public ListDialog(Builder builder, byte unused) {
        this.builder = builder;
        this.items = builder.items;
        this.expanded = builder.expanded;
    }

    public void show() {
        final Activity activity = builder.activity;
        if (menu == null) {
            menu = new LinearLayout(activity);
            menu.setBackgroundColor(builder.backgroundColor);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = (builder.defaultLocation == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            activity.addContentView(menu, params);
        }
        menu.removeAllViews();
        if (builder.showLogo) {
            ImageView logo = new ImageView(activity);
            logo.setImageBitmap(builder.logo);
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    builder.itemClickListener.֏();
                    show();
                }
            });
            menu.addView(logo);
        }
        if (expanded && items != null) {
            menu.setBackground(builder.backgroundDrawable);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                final FloatMenuItem item = items.get(i);
                TextView view = new TextView(activity);
                view.setText(item.label);
                view.setGravity(Gravity.CENTER);
                view.setCompoundDrawablesWithIntrinsicBounds(null, icon(activity, item.icon), null, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.itemClickListener.֏(index, item.label);
                    }
                });
                menu.addView(view);
            }
        } else {
            menu.setBackgroundColor(builder.backgroundColor);
        }
    }

    private static Drawable icon(Activity activity, Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
    }

    public static final class Builder {
        public Activity activity;
        public Bitmap logo;
        public boolean showLogo;
        public int backgroundColor;
        public Drawable backgroundDrawable;
        public ArrayList<FloatMenuItem> items;
        public int defaultLocation;
        public boolean expanded;
        public FloatMenuView.u780 itemClickListener;
    }
}
