/*
 * Replaces the view's background with an anti-aliased filled circle of the given colour. The
 * circle is centred, sized to the shorter side, and has the text drawn over it.
 */
package com.almero.manage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view whose background colour is drawn as a filled circle, e.g. a chart legend dot.
 */
public class CircleTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes only to the circle paint; the view's real background is left untouched.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        // Calling super.onDraw after the circle keeps the text on top of it.
        super.onDraw(canvas);
    }
}
