/*
 * Shows shop names as selectable chips. The row at the stored index has a red border and red text,
 * and all other rows are gray. It uses the same row layout as the date chooser, but always hides
 * the date part. setSelectItem moves the highlight and redraws every row. The two lookup methods
 * map a name back to a row index, and the host can pass that index to setSelectItem.
 */
package com.almero.manage.module.basic.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.ShopListVo;

public class ShopListAdapter extends BaseQuickAdapter<ShopListVo.DataBean, BaseRecyclerHolder> {

    /**
     * Starts at 0, so the first shop is highlighted until setSelectItem is called.
     */
    private int position;

    public ShopListAdapter() {
        super(R.layout.item_shop_listly);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ShopListVo.DataBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.deptname);
        // indexOf compares with equals, so if two items are equal, only the first one's index can
        // match the selection.
        tvName.setBackgroundResource(position == mData.indexOf(item) ? R.drawable.shape_border_red : R.drawable.shape_border_gray);
        tvName.setTextColor(ContextCompat.getColor(mContext, position == mData.indexOf(item) ? R.color.colorRed : R.color.textMinor));
        // The shared layout's date row stays hidden, and the name is always shown.
        helper.setGone(R.id.ll_choose,false);
        helper.setGone(R.id.tv_name,true);
    }

    public void setSelectItem(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the first row whose name occurs as a substring of the argument, or -1. A null
     * argument throws.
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
     * Exact, case-sensitive match on the name, or -1 when no row matches.
     */
    public int getShopPosition(String deptname) {
        for (ShopListVo.DataBean data : mData) {
            if (data.deptname.equals(deptname)) {
                return mData.indexOf(data);
            }
        }
        return -1;
    }
}
