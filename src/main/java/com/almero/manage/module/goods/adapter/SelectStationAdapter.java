/*
 * Shows station rows by postname and marks at most one of them. The field selected holds an
 * adapter position, convert compares each row's position with it, and setSelected replaces it and
 * rebinds every row.
 */
package com.almero.manage.module.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.StationListVo;

import java.util.List;

public class SelectStationAdapter extends BaseQuickAdapter<StationListVo.RowsBean, BaseRecyclerHolder> {
    /**
     * The value -1 matches no row, so no mark shows until setSelected is called.
     */
    private int selected = -1;

    public SelectStationAdapter(List<StationListVo.RowsBean> data) {
        super(R.layout.item_select_kind,data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, StationListVo.RowsBean item) {
        helper.setText(R.id.tv_name, item.postname);
        // The select mark is shown only on the row whose adapter position equals selected.
        helper.setGone(R.id.iv_select, helper.getAdapterPosition() == selected);
    }

    public void setSelected(int select) {
        selected = select;
        // Every row is rebound, which clears the mark on the old row and sets it on the new one.
        notifyDataSetChanged();
    }
}
