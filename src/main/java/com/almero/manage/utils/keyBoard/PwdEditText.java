/*
 * A numeric EditText with a six-character limit that paints its own boxes and dots in place of
 * text. Each text change redraws it. Each change that leaves six characters passes the full text
 * to the listener. As the view cannot take focus, its text must be changed through method calls,
 * not by typing into it.
 */
package com.almero.manage.utils.keyBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Six boxes for a numeric password; each typed digit shows as a dot. The listener gets the
 * password once all six are filled.
 */
public class PwdEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextInputListener onTextInputListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter cuts input at six, so a seventh digit is dropped and onTextChanged
        // never sees more than six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        // Input comes from the dialog's own number pad, never from the soft keyboard.
        setFocusable(false);
        // A transparent background leaves only the boxes drawn in onDraw visible.
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        dotPaint.setColor(Color.BLACK);
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Redraws so the number of dots follows the text length after both inserts and deletes.
        invalidate();
        // Fires on every change that leaves six characters, not only on the first time the length
        // reaches six.
        if (text.length() == LENGTH && onTextInputListener != null) {
            onTextInputListener.onComplete(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is skipped, so the digits are never painted; the width is split into six
        // boxes, e.g. 300 px gives 50 px each, and the bottom edge stops at height-1 to keep the
        // stroke in view.
        float boxWidth = (float) getWidth() / LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * boxWidth, 0, (i + 1) * boxWidth, getHeight() - 1, borderPaint);
        }
        for (int i = 0; i < length(); i++) {
            // One dot per entered character, centred in its box, with a radius of one eighth of
            // the smaller of box width and height; e.g. a 50×40 box gives radius 5.
            canvas.drawCircle(i * boxWidth + boxWidth / 2, getHeight() / 2f, Math.min(boxWidth, getHeight()) / 8, dotPaint);
        }
    }

    public interface OnTextInputListener {
        void onComplete(String content);
    }
}
