/*
 * Single-choice list of areas. Each row shows a department name with a check icon that is filled
 * only for the selected row. The selection is stored as a list index, and the getters read the
 * name or deptcode at that index.
 */
package com.almero.manage.module.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.AreaVo;

public class SelectAreaAdapter extends BaseQuickAdapter<AreaVo.DataBean, BaseRecyclerHolder> {

    /**
     * Index of the selected row in mData. -1 means nothing is selected.
     */
    private int position = -1;

    public SelectAreaAdapter() {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, AreaVo.DataBean item) {
        baseViewHolder.setText(R.id.tv_name, item.deptname);

        baseViewHolder.setVisible(R.id.iv_checked, true);
        // Finds the row's own index with mData.indexOf, a linear search on each bind, and compares
        // it with the selected index to choose the filled or empty icon.
        baseViewHolder.setImageResource(R.id.iv_checked, position == mData.indexOf(item) ? R.drawable.order11 : R.drawable.order11b);
    }

    public void setSelectItem(int pos) {
        position = pos;
        // Redraws every row so that the previously checked row loses its icon.
        notifyDataSetChanged();
    }

    public String getSelectItem() {
        if (position == -1) return "";

        // pos must be a valid index into the current mData. Replacing the data does not reset it.
        return mData.get(position).deptname;
    }

    public String getSelectCode() {
        if (position == -1) return "";

        return String.valueOf(mData.get(position).deptcode);
    }
}
