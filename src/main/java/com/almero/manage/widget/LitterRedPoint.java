/*
 * Wraps another drawable and paints a red dot over it when showRedPoint is set. Bounds, alpha,
 * colour filter and intrinsic size are passed through to the inner drawable. draw places the dot
 * using gravity, padding and radius, converting the dp values with the screen density read once in
 * the constructor. Each setter calls invalidateSelf so the host redraws.
 */
package com.almero.manage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Draws a drawable with an optional small red dot in one of its corners. Padding and radius are
 * in dp.
 */
public class LitterRedPoint extends Drawable {
    private final Drawable drawable;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * draw reads only the horizontal and vertical bits. Any horizontal value other than LEFT puts
     * the dot on the right, and any vertical value other than BOTTOM puts it at the top.
     */
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private int padding;
    private int radius = 4;
    /**
     * This starts false, so a new wrapper draws the inner drawable alone.
     */
    private boolean showRedPoint;

    public LitterRedPoint(Context context, Drawable drawable) {
        this.drawable = drawable;
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidateSelf();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateSelf();
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The inner drawable fills the same rectangle, so the dot is placed relative to its
        // corners.
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
        if (!showRedPoint) {
            return;
        }
        Rect bounds = getBounds();
        float r = radius * density;
        // The centre sits padding plus one radius in from the edge, so the dot's rim is exactly
        // padding away. For example, radius 4 and padding 2 at density 2 give r = 8 and offset =
        // 12 pixels.
        float offset = padding * density + r;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = horizontal == Gravity.LEFT ? bounds.left + offset : bounds.right - offset;
        float cy = vertical == Gravity.BOTTOM ? bounds.bottom - offset : bounds.top + offset;
        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        // Alpha also applies to the dot, so a faded icon has a faded dot; the colour filter
        // reaches only the inner drawable.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported whatever the inner drawable is, because the dot and any alpha
        // leave pixels partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
