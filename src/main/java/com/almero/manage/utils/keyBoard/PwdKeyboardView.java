/*
 * Builds the pad in code. The constructor makes a horizontal row for every three keys and fills it
 * with TextViews of equal weight. Clicks pass through onKey, which sends a digit to onInput and
 * the delete key to onDelete. Until a listener is set, clicks do nothing.
 */
package com.almero.manage.utils.keyBoard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad of four rows: 1–9, then an empty key, 0 and delete.
 */
public class PwdKeyboardView extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private OnKeyListener onKeyListener;

    public PwdKeyboardView(Context context) {
        this(context, null);
    }

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        // Rows are 50 dp tall, converted to pixels for the current display.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A row starts at indexes 0, 3, 6 and 9, making four rows of three; index 0 creates
            // the first row, so row is set before its first use.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            keyView.setTextColor(Color.BLACK);
            keyView.setBackgroundColor(Color.WHITE);
            // Zero width with weight 1 shares the row equally among three keys; the 1 px margins
            // let the gray layout background show as grid lines.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 1, 1, 1);
            row.addView(keyView, params);
            // The blank key gets no click listener, so pressing it never reaches onKey.
            if (key.length() > 0) {
                keyView.setOnClickListener(v -> onKey(key));
            }
        }
    }

    private void onKey(String key) {
        if (onKeyListener == null) {
            return;
        }
        // Keys are told apart by length: one-character labels are digits, and the longer delete
        // label goes to onDelete.
        if (key.length() == 1) {
            onKeyListener.onInput(key);
        } else {
            onKeyListener.onDelete();
        }
    }

    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public interface OnKeyListener {
        void onInput(String number);

        void onDelete();
    }
}
