package com.renratec.download;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class GradientShadowDrawable extends Drawable {
    private int cornerRadius;
    private int[] colors;
    private RectF bounds;
    private float[] positions;
    private Paint paint;
    private int color;
    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private LinearGradient gradient;
    private int alpha = -1;
    private ColorFilter colorFilter;

    private GradientShadowDrawable(int color, int[] colors, float[] positions, int shadowColor, LinearGradient gradient, int cornerRadius, int shadowRadius, int shadowDx, int shadowDy) {
        this.color = color;
        this.colors = colors;
        this.positions = positions;
        this.shadowColor = shadowColor;
        this.gradient = gradient;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
    }

    public static void apply(View view, Config config) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, new GradientShadowDrawable(config.color, config.colors, config.positions, config.shadowColor, config.gradient, config.cornerRadius, config.shadowRadius, config.shadowDx, config.shadowDy));
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.bounds == null) {
            Rect bounds = getBounds();
            this.bounds = new RectF((float) ((bounds.left + this.shadowRadius) - this.shadowDx), (float) ((bounds.top + this.shadowRadius) - this.shadowDy), (float) ((bounds.right - this.shadowRadius) - this.shadowDx), (float) ((bounds.bottom - this.shadowRadius) - this.shadowDy));
        }
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setShadowLayer((float) this.shadowRadius, (float) this.shadowDx, (float) this.shadowDy, this.shadowColor);
            if (this.bounds == null || this.colors == null || this.colors.length <= 1) {
                this.paint.setColor(this.color);
            } else {
                boolean usePositions = this.positions != null && this.positions.length > 0 && this.positions.length == this.colors.length;
                this.paint.setShader(this.gradient != null ? this.gradient : new LinearGradient(this.bounds.left, 0.0f, this.bounds.right, 0.0f, this.colors, usePositions ? this.positions : null, Shader.TileMode.CLAMP));
            }
            if (this.alpha >= 0) {
                this.paint.setAlpha(this.alpha);
            }
            this.paint.setColorFilter(this.colorFilter);
        }
        canvas.drawRoundRect(this.bounds, (float) this.cornerRadius, (float) this.cornerRadius, this.paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = null;
        this.paint = null;
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setAlpha(int i) {
        this.alpha = i;
        if (this.paint != null) {
            this.paint.setAlpha(i);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (this.paint != null) {
            this.paint.setColorFilter(colorFilter);
        }
    }

    public static final class Config {
        public int[] colors;
        float[] positions;
        LinearGradient gradient;
        public int shadowDx;
        public int shadowDy;
        public int color;
        public int shadowColor;
        public int cornerRadius;
        int shadowRadius;

        public Config() {
            this.shadowDx = 0;
            this.shadowDy = 0;
            this.color = ResourceHelper.getColorId(AppRuntime.getAppContext(), StringDecoder.decode(""));
            this.shadowColor = ResourceHelper.getColorId(AppRuntime.getAppContext(), StringDecoder.decode(""));
            this.cornerRadius = 10;
            this.shadowRadius = 16;
        }
    }
}
