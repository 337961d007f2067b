/*
 * RecyclerView that replaces its measured size after normal measuring. An EXACTLY spec keeps the
 * given size. Otherwise the width becomes the display width, and the height becomes the
 * FlowLayoutManager's total height plus vertical padding, so all content can show inside a
 * scrolling parent.
 */
package com.almero.manage.utils.rv_until;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * @desc : 可嵌套的RecyclerView，非EXACTLY模式下高度取FlowLayoutManager的总高度
 */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // 要求使用FlowLayoutManager，否则强转异常
        FlowLayoutManager mlayoutManager = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        // AT_MOST and UNSPECIFIED widths both take the full display width and ignore the parent's
        // limit.
        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a wrap_content height with 300 px of content and 8 px top and bottom padding
        // measures 316 px.
        int height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : mlayoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        //设置实际尺寸的函数
        setMeasuredDimension(width, height);

    }
}
