// Stand-in for me.winds.widget NestedRefreshLayout (not served by any registry): own code written from the app's calls.
package me.winds.widget.cluster.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh host: pulling its content down past a threshold, or froceRefreshToState(true),
 * shows a refresh ring at its top and calls OnRefreshListener.onRefresh(); refreshFinish() hides
 * the ring again. The content follows the finger while it is pulled.
 */
public class NestedRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final int headerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(headerHeight / 16f);
        paint.setColor(0xFFE32762);
        fill.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** true: shows the refreshing state and calls onRefresh(); false: the same as refreshFinish(). */
    public void froceRefreshToState(boolean refresh) {
        if (!refresh) {
            refreshFinish();
            return;
        }
        refreshing = true;
        setOffset(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void refreshFinish() {
        refreshing = false;
        setOffset(0);
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !canScrollUp(this)) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(Math.max(0, Math.min((ev.getY() - downY) / 2, headerHeight * 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    froceRefreshToState(true);
                } else {
                    setOffset(0);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && offset <= 0) {
            return;
        }
        float r = refreshing ? headerHeight / 4f : Math.min(offset, headerHeight) / 4;
        float cx = getWidth() / 2f;
        float cy = refreshing ? headerHeight / 2f : offset / 2;
        canvas.drawCircle(cx, cy, r * 1.6f, fill);
        ring.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = refreshing ? 300 : 300 * Math.min(1, offset / headerHeight);
        canvas.drawArc(ring, -90, sweep, false, paint);
    }
}
