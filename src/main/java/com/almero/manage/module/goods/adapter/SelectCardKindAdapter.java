/*
 * Single-choice list of card kinds in which selected holds one adapter position, and -1 means none
 * is chosen. Each row shows its check mark through iv_select's selected state.
 */
package com.almero.manage.module.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.TempCardBean;

import java.util.List;

public class SelectCardKindAdapter extends BaseQuickAdapter<TempCardBean, BaseRecyclerHolder> {
    private int selected = -1;

    public SelectCardKindAdapter(List<TempCardBean> data) {
        super(R.layout.item_select_kind, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TempCardBean item) {
        helper.setText(R.id.tv_name, item.name);
        // Only the row whose position equals selected is marked; setSelected redraws every row so
        // the mark moves.
        helper.getView(R.id.iv_select).setSelected(helper.getAdapterPosition() == selected);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public TempCardBean getSelected() {
        if (selected == -1) {
            return null;
        }
        // The index must lie within mData; there is no bounds check.
        return mData.get(selected);
    }
}
