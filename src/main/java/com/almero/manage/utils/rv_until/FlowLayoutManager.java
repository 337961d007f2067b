/*
 * Arranges every adapter item in rows that wrap at the content width, and scrolls them vertically
 * by one shared offset. onLayoutChildren measures and places all items on each pass and records
 * totalHeight. It then clamps offsetY so a list that has shrunk does not stay scrolled past its
 * end. scrollVerticallyBy moves all attached children by the clamped delta and adds that delta to
 * offsetY. Views are not recycled while scrolling.
 */
package com.almero.manage.utils.rv_until;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and wraps to a new line when the width is used up, as tags are
 * shown. All items are laid out at once, which suits short lists.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int totalHeight;
    private int offsetY;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and re-added on each pass, so positions always come from the
        // current adapter data.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // A line wraps only when the item would overflow and the row already holds something.
            // An item wider than the row is placed at the left edge on a line of its own.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Items are placed already shifted by the current scroll offset, so a relayout keeps
            // the visible position.
            layoutDecoratedWithMargins(child, x, y - offsetY, x + width, y + height - offsetY);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        totalHeight = y + lineHeight - getPaddingTop();
        int laidOutOffset = offsetY;
        // Example: offsetY 500, totalHeight 800 and visible height 400 allow at most 400. offsetY
        // becomes 400, and the children shift down by 100 on the next line.
        offsetY = Math.max(0, Math.min(offsetY, totalHeight - getVisibleHeight()));
        offsetChildrenVertical(laidOutOffset - offsetY);
    }

    /**
     * Height of all lines, without the padding.
     */
    public int getTotalHeight() {
        return totalHeight;
    }

    private int getVisibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return totalHeight > getVisibleHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The clamp keeps offsetY within 0..totalHeight-visible. The returned value tells
        // RecyclerView how much of dy was consumed.
        int scrolled = Math.max(-offsetY, Math.min(dy, totalHeight - getVisibleHeight() - offsetY));
        offsetY += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
