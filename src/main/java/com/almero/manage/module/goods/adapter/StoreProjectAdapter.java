/*
 * Binds project rows into item_manage: the first image, the item name, the price and an operate
 * toggle selected when state == 1. The inventory field is hidden, and taps on the toggle go to the
 * child-click listener.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.StoreProjectVo;

public class StoreProjectAdapter extends BaseQuickAdapter<StoreProjectVo.RowsBean, BaseRecyclerHolder> {

    public StoreProjectAdapter() {
        super(R.layout.item_manage);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, StoreProjectVo.RowsBean item) {
        // Only a non-empty url with ';' is split, and its first entry is used; "p1;p2" shows p1.
        // Other values, null included, reach the loader as they are.
        if (!TextUtils.isEmpty(item.imgurl)&&item.imgurl.contains(";")) {
            String[] split = item.imgurl.split(";");
            holder.setImageManager(mContext, R.id.iv_image, split[0], R.drawable.order18, R.drawable.order18);
        }else{
            holder.setImageManager(mContext, R.id.iv_image, item.imgurl, R.drawable.order18, R.drawable.order18);

        }
        holder.setText(R.id.tv_name, item.itemname);
        // itemprice is printed with two decimals, so 30 shows "￥30.00".
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", item.itemprice));
        holder.setVisible(R.id.tv_inventory, false);
        holder.getView(R.id.iv_operate).setSelected(item.state == 1);

        holder.addOnClickListener(R.id.iv_operate);
    }
}
