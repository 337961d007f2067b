/*
 * Binds card rows into the shared item_manage layout: the first image, the name, the price and an
 * operate toggle whose selected state follows state == 1. The inventory field is hidden for cards.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.CardSettingVo;

public class StoreCardAdapter extends BaseQuickAdapter<CardSettingVo.RowsBean, BaseRecyclerHolder> {

    public StoreCardAdapter() {
        super(R.layout.item_manage);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, CardSettingVo.RowsBean item) {
        // Only a non-empty url that contains ';' is split, and its first entry is loaded, so
        // "a.jpg;b.jpg" shows a.jpg and ";b.jpg" gives an empty first entry. Any other value,
        // empty or null included, goes to the loader unchanged with the same fallback drawable.
        if (!TextUtils.isEmpty(item.imgurl)&&item.imgurl.contains(";")) {
            String[] split = item.imgurl.split(";");
           holder.setImageManager(mContext, R.id.iv_image, split[0], R.drawable.order18, R.drawable.order18);
        }else{
            holder.setImageManager(mContext, R.id.iv_image, item.imgurl, R.drawable.order18, R.drawable.order18);

        }
        holder.setText(R.id.tv_name, item.cardname);
        // The yen sign is followed by cardprice to two decimals, so 99.5 prints "￥99.50".
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", item.cardprice));
        holder.setVisible(R.id.tv_inventory, false);
        holder.getView(R.id.iv_operate).setSelected(item.state == 1);

        // Taps on the toggle go to the adapter's child-click listener, and the adapter does not
        // change state itself.
        holder.addOnClickListener(R.id.iv_operate);
    }
}
