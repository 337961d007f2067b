/*
 * Draws the index entries in equal bands down the view, and maps each touch's Y position to one
 * band. The field choose is the only state kept between touch events. It holds the band last
 * reported, or -1 when no finger is down. Move events fire the listener only when the band
 * changes.
 */
package com.almero.manage.testing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z index. Touching or sliding reports each new letter; lifting the finger reports
 * the last letter again with the flag set, so the caller can hide its letter bubble.
 */
public class SlideBar extends View {
    /**
     * 27 entries, A to Z then #; drawing and touch handling both divide the height by this count.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each band is height/27; e.g. a 540 px view gives 20 px bands.
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Text is 80% of the band height or of the view width, whichever is smaller, so letters
        // fit a narrow bar too.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 20% of a band above its bottom; e.g. with 20 px bands, entry 0 is
            // drawn at y 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y over height times 27; e.g. y 105 on a 540 px view gives 5.25, so index 5, "F". Drags
        // beyond the view give out-of-range values, which the next line clamps to 0–26.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // choose is still -1 here only if no down or move was seen, so nothing is reported
                // then.
                if (listener != null && choose != -1) {
                    listener.onTouchingLetterChanged(LETTERS[choose], true);
                }
                choose = -1;
                break;
            default:
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index], false);
                    }
                }
                break;
        }
        // Returning true claims the gesture, so the view keeps getting its move and up events.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter, boolean isTouchUp);
    }
}
