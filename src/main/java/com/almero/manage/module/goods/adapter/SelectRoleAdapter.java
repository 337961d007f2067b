/*
 * Single-choice list of roles that stores the chosen adapter position in selected, where -1 means
 * no role. The iv_select marker is visible only on that row.
 */
package com.almero.manage.module.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.RoleListVo;

import java.util.List;

public class SelectRoleAdapter extends BaseQuickAdapter<RoleListVo.RowsBean, BaseRecyclerHolder> {
    /**
     * -1 means no role is chosen, so no row shows the marker.
     */
    private int selected = -1;

    public SelectRoleAdapter(List<RoleListVo.RowsBean> data) {
        super(R.layout.item_select_kind, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RoleListVo.RowsBean item) {
        helper.setText(R.id.tv_name, item.rolename);
        helper.setGone(R.id.iv_select,helper.getAdapterPosition() == selected);
    }

    /**
     * Redraws every row so the marker leaves the old row and appears on the new one.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
