/*
 * Binds store goods rows into item_manage: the first image, the product name, the sale price, the
 * stock count and an operate toggle. The toggle's selected state follows online == 1, and taps on
 * it go to the child-click listener.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.StoreGoodsVo;

public class StoreGoodsAdapter extends BaseQuickAdapter<StoreGoodsVo.RowsBean, BaseRecyclerHolder> {

    public StoreGoodsAdapter() {
        super(R.layout.item_manage);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, StoreGoodsVo.RowsBean item) {
        // A url containing ';' loads only its first entry, so "x.png;y.png" shows x.png; empty,
        // null or single urls pass through unchanged.
        if (!TextUtils.isEmpty(item.imgurl)&&item.imgurl.contains(";")) {
            String[] split = item.imgurl.split(";");
            holder.setImageManager(mContext, R.id.iv_image, split[0], R.drawable.order18, R.drawable.order18);
        }else{
            holder.setImageManager(mContext, R.id.iv_image, item.imgurl, R.drawable.order18, R.drawable.order18);

        }
        holder.setText(R.id.tv_name, item.productname);
        // The price is rounded to two decimals, so 12.5 shows as "￥12.50".
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", item.saleprice));
        // stocknum is appended with %s after the fixed stock label, with no number formatting.
        holder.setText(R.id.tv_inventory, String.format("%1$s%2$s", "库存：", item.stocknum));
        holder.getView(R.id.iv_operate).setSelected(item.online == 1);
        holder.addOnClickListener(R.id.iv_operate);
    }
}
