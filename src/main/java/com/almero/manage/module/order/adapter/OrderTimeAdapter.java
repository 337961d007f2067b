/*
 * Manages a list of time ranges, each with a start and an end. Only the last row is editable and
 * highlighted. Rows are added and removed through this adapter, which refreshes the whole list
 * each time because the editable row can move. getTimeParam joins the complete ranges into one
 * comma-separated string.
 */
package com.almero.manage.module.order.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.TimeBean;

public class OrderTimeAdapter extends BaseQuickAdapter<TimeBean, BaseRecyclerHolder> {

    public OrderTimeAdapter() {
        super(R.layout.item_order_set_time);
    }


    @Override
    protected void convert(BaseRecyclerHolder holder, TimeBean item) {
        // The enabled and selected state is set in both branches, so a recycled row never keeps
        // the editable look of a former last row.
        if (holder.getAdapterPosition() == (mData.size() - 1)) {
            holder.getView(R.id.tv_start).setEnabled(true);
            holder.getView(R.id.tv_end).setEnabled(true);
            holder.getView(R.id.layout_container).setSelected(true);
        } else {
            holder.getView(R.id.tv_start).setEnabled(false);
            holder.getView(R.id.tv_end).setEnabled(false);
            holder.getView(R.id.layout_container).setSelected(false);
        }

        // The start, end and clear controls report through the adapter's child-click listener.
        holder.addOnClickListener(R.id.tv_start);
        holder.addOnClickListener(R.id.tv_end);
        holder.addOnClickListener(R.id.iv_clear);
        holder.setText(R.id.tv_start, item.start);
        holder.setText(R.id.tv_end, item.end);
    }

    /**
     * Removes the first element equal to item and redraws every row, so the new last row becomes
     * the editable one.
     */
    public void deleteItem(TimeBean item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void addItem(TimeBean item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the second-to-last entry, the range just before the editable last row. For example,
     * with 3 rows it returns index 1; with fewer than 2 rows it returns null.
     */
    public TimeBean getLastItem() {
        if (mData == null)
            return null;
        if (mData.size() - 2 >= 0) {
            return mData.get(mData.size() - 2);
        }
        return null;
    }

    /**
     * Skips any range whose start or end is empty. For example, the ranges 09:00–12:00,
     * 14:00–(empty) and 15:00–18:00 give "09:00 - 12:00,15:00 - 18:00"; if no range is complete,
     * it returns an empty string.
     */
    public String getTimeParam() {
        if (mData == null)
            return "";
        StringBuffer timeBuffer = null;
        for (TimeBean bean : mData) {
            if (TextUtils.isEmpty(bean.start) || TextUtils.isEmpty(bean.end))
                continue;
            String temp = String.format("%1$s - %2$s", bean.start, bean.end);
            if (timeBuffer == null) {
                timeBuffer = new StringBuffer(temp);
            } else {
                timeBuffer.append(",");
                timeBuffer.append(temp);
            }
        }
        return timeBuffer == null ? "" : timeBuffer.toString();
    }

}
