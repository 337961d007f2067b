// Stand-in for me.winds.widget WheelView (not served by any registry): own code written from the app's calls.
package me.winds.widget.usage.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * A vertical wheel of text items: the row in the middle is the selection. It scrolls and flings
 * with the finger and always settles on a whole row.
 */
public class WheelView extends View {
    private static final int OFFSET = 2;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int itemHeight;
    private VelocityTracker velocity;
    private float lastY;
    private int selected;
    private OnWheelViewListener listener;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        itemHeight = AutoUtils.getPercentWidthSize(80);
        paint.setTextSize(AutoUtils.getPercentWidthSize(32));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        removeCallbacks(settle);
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        scrollTo(0, selected * itemHeight);
        requestLayout();
        invalidate();
    }

    public void setSeletion(int index) {
        removeCallbacks(settle);
        scroller.forceFinished(true);
        scrollTo(0, clamp(index) * itemHeight);
        select(clamp(index));
    }

    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selected);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private void select(int index) {
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onSelected(index, getSeletedItem());
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(AutoUtils.getPercentWidthSize(150), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * (OFFSET * 2 + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getScrollY() + OFFSET * itemHeight;
        int middle = Math.round(getScrollY() / (float) itemHeight);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, top, getWidth(), top, paint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
        float textCenter = (paint.descent() + paint.ascent()) / 2;
        for (int i = Math.max(0, middle - OFFSET - 1); i <= Math.min(items.size() - 1, middle + OFFSET + 1); i++) {
            paint.setColor(i == middle ? 0xFF333333 : 0xFFAAAAAA);
            float y = (i + OFFSET) * itemHeight + itemHeight / 2f - textCenter;
            canvas.drawText(items.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        int max = Math.max(0, items.size() - 1) * itemHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(settle);
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) (getScrollY() + lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(y, max)));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                scroller.fling(0, getScrollY(), 0, (int) -velocity.getYVelocity(), 0, 0, 0, max);
                velocity.recycle();
                velocity = null;
                postOnAnimation(settle);
                break;
        }
        return true;
    }

    /** Runs the fling frame by frame, then settles on the nearest row and selects it. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                postOnAnimation(this);
                return;
            }
            int index = clamp(Math.round(getScrollY() / (float) itemHeight));
            int dy = index * itemHeight - getScrollY();
            if (dy != 0) {
                scroller.startScroll(0, getScrollY(), 0, dy);
                postOnAnimation(this);
            } else {
                select(index);
            }
        }
    };
}
