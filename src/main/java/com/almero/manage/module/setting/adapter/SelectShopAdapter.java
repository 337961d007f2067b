/*
 * Single-choice list of shops. Each row shows a department name and a check icon filled only for
 * the selected index. The getters return the name or deptcode of that row, and setSelectAll sets
 * shopType to 1 on every row.
 */
package com.almero.manage.module.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.ShopListVo;

public class SelectShopAdapter extends BaseQuickAdapter<ShopListVo.DataBean, BaseRecyclerHolder> {

    private int position = -1;

    public SelectShopAdapter() {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, ShopListVo.DataBean item) {
        baseViewHolder.setText(R.id.tv_name, item.deptname);

        baseViewHolder.setVisible(R.id.iv_checked, true);
        // The row's index is found with mData.indexOf on each bind and compared with the selected
        // index.
        baseViewHolder.setImageResource(R.id.iv_checked, position == mData.indexOf(item) ? R.drawable.order11 : R.drawable.order11b);
    }

    public void setSelectItem(int pos) {
        this.position = pos;
        notifyDataSetChanged();
    }

    public String getSelectItem() {
        if (position == -1) return "";

        return mData.get(position).deptname;
    }

    public String getSelectCode() {
        if (position == -1) return "";
        // A row whose deptcode is "-1" returns "" just like no selection, so callers get no code
        // for it. deptcode must not be null.
        if (mData.get(position).deptcode.equals("-1")) return "";

        return mData.get(position).deptcode;
    }

    public void setSelectAll() {
        StringBuilder sb = new StringBuilder();
        // Sets shopType to 1 on every row and redraws. The single-selection index is left
        // unchanged, and convert does not read shopType.
        for (ShopListVo.DataBean dataBean : mData) dataBean.shopType = 1;
        notifyDataSetChanged();
    }
}
