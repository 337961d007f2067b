/*
 * Single-choice list of groups that stores the chosen position in selected, where -1 means none.
 * Unlike the card-kind list, it shows or hides iv_select instead of toggling its selected state.
 */
package com.almero.manage.module.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.KindVo;

import java.util.List;

public class SelectKindAdapter extends BaseQuickAdapter<KindVo.DataBean,BaseRecyclerHolder> {
    private int selected = -1;

    public SelectKindAdapter(List<KindVo.DataBean> data) {
        super(R.layout.item_select_kind, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, KindVo.DataBean item) {
        helper.setText(R.id.tv_name,item.groupname);
        // iv_select is visible only on the chosen row, so -1 hides it on every row.
        helper.setGone(R.id.iv_select,helper.getAdapterPosition() == selected);
    }
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
