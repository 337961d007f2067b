/*
 * Lists product groups by name with a check icon visible only on the row at the chosen position.
 * The data list is passed in through the constructor, and setPosition moves the check.
 */
package com.almero.manage.module.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.GoodsTypeVo;

import java.util.List;

public class SelectTypeAdapter extends BaseQuickAdapter<GoodsTypeVo.DataBean, BaseRecyclerHolder> {

    private int position = -1;

    public SelectTypeAdapter(List<GoodsTypeVo.DataBean> data) {
        super(R.layout.item_channel, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, GoodsTypeVo.DataBean item) {
        baseViewHolder.setText(R.id.tv_name, item.groupname);
        // The icon is shown only when the holder's adapter position equals position. With -1,
        // every check is hidden.
        baseViewHolder.setVisible(R.id.iv_checked, baseViewHolder.getAdapterPosition() == position);
    }

    public void setPosition(int position) {
        this.position = position;
        // Redraws all rows so that only the newly chosen row shows its check.
        notifyDataSetChanged();
    }
}
