/*
 * Shows a list of shop names as selectable chips, with the last row used as a date-range chooser
 * instead of a name. The row at the selected index is drawn with a red border and red text, and
 * the others are drawn in gray. The host sets the selection with setSelectItem and the dates with
 * setDate, and each call redraws every row. Clicks on the start, end and confirm views reach the
 * host through the library's child-click listener.
 */
package com.almero.manage.module.basic.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.ShopListVo;

import java.util.List;

public class DateSelectAdapter extends BaseQuickAdapter<ShopListVo.DataBean, BaseRecyclerHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setSelectItem is called.
     */
    private int position;
    /**
     * The start and end texts are bound into every row, but they appear only in the last row,
     * where the chooser is visible.
     */
    public String startDate;
    public String endDate;

    public DateSelectAdapter(List<ShopListVo.DataBean> data) {
        super(R.layout.item_shop_listly, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ShopListVo.DataBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.deptname);
        tvName.setBackgroundResource(position == mData.indexOf(item) ? R.drawable.shape_border_red : R.drawable.shape_border_gray);
        tvName.setTextColor(ContextCompat.getColor(mContext, position == mData.indexOf(item) ? R.color.colorRed : R.color.textMinor));
        // Only the last row shows ll_choose and hides tv_name; every other row does the reverse.
        helper.setGone(R.id.ll_choose, helper.getAdapterPosition() == mData.size() - 1);
        helper.setGone(R.id.tv_name, helper.getAdapterPosition() != mData.size() - 1);
        helper.setText(R.id.tv_start, startDate);
        helper.setText(R.id.tv_end, endDate);
        // These registrations send taps on the date and confirm views to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.tv_start);
        helper.addOnClickListener(R.id.tv_end);
        helper.addOnClickListener(R.id.btn_confirm);
    }

    public void setSelectItem(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first row whose name occurs inside the argument, or -1 if none
     * does. For example, "North Plaza B" matches a row named "North Plaza". A null argument
     * throws.
     */
    public int getDatePosition(String deptname) {
        for (ShopListVo.DataBean data : mData) {
            if (deptname.contains(data.deptname)) {
                return mData.indexOf(data);
            }
        }
        return -1;
    }

    /**
     * Unlike getDatePosition, this needs an exact, case-sensitive name match.
     */
    public int getShopPosition(String deptname) {
        for (ShopListVo.DataBean data : mData) {
            if (data.deptname.equals(deptname)) {
                return mData.indexOf(data);
            }
        }
        return -1;
    }

    /**
     * A true flag stores the value as the start date, and false stores it as the end date.
     */
    public void setDate(boolean isOne, String startDate) {
        if (isOne) {
            this.startDate = startDate;
        } else {
            this.endDate = startDate;
        }
        notifyDataSetChanged();
    }
}
