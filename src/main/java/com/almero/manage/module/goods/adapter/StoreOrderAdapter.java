/*
 * Binds sale orders into item_store_order: buyer, phone, order number, item count, paid amount and
 * status text, then a goods area. convertGoods picks one of three goods layouts from the size of
 * the order's detail list. addImageItem and getImageView build the thumbnails for layout_container
 * at bind time. Taps on btn_back go to the adapter's child-click listener.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.SaleOrderVo;
import com.almero.manage.utils.OperateUtil;

import me.winds.widget.autolayout.utils.AutoUtils;

public class StoreOrderAdapter extends BaseQuickAdapter<SaleOrderVo.DataBean, BaseRecyclerHolder> {

    public StoreOrderAdapter() {
        super(R.layout.item_store_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, SaleOrderVo.DataBean item) {
        // An empty or null customer name shows the fixed guest label instead.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.customername) ? "游客下单" : item.customername);
        holder.setText(R.id.tv_tel, item.tel);
        holder.setText(R.id.tv_no, String.format("%1$s%2$s", "订单号：", item.orderno));
        // With itemnum 3 this reads "共3件 实付". The amount goes into tv_actual and is printed with
        // %s, so it is not rounded to two decimals.
        holder.setText(R.id.tv_total, String.format("%1$s%2$s%3$s", "共", item.itemnum, "件 实付"));
        holder.setText(R.id.tv_actual, String.format("%1$s%2$s", "￥", item.actualmoney));
        holder.setText(R.id.tv_status, OperateUtil.getInstance().getOrderStatus(item.orderstate));
        // The button bar ll_btn is shown only for orderstate 4.
        holder.setGone(R.id.ll_btn, item.orderstate == 4);
        holder.addOnClickListener(R.id.btn_back);
        convertGoods(holder, item);
    }

    private void convertGoods(BaseRecyclerHolder helper, SaleOrderVo.DataBean item) {
        // More than one detail line means the thumbnail strip replaces the single-goods row.
        if (item.detailedlist != null && item.detailedlist.size() > 1) {
            helper.setGone(R.id.layout_container, true);
            helper.setGone(R.id.ll_goods, false);
            LinearLayout layout = helper.getView(R.id.layout_container);
            // Holders are reused, so thumbnails from an earlier order are cleared first; without
            // this, images would pile up on each bind.
            layout.removeAllViews();
            // At most four thumbnails are added: six lines give four images, and three give three.
            for (int i = 0; i < (item.detailedlist.size() > 4 ? 4 : item.detailedlist.size()); i++) {
                addImageItem(helper, layout, item.detailedlist.get(i).imgurl);
            }
        } else if (item.detailedlist == null || item.detailedlist.isEmpty()) {
            // no goods to show
            helper.setGone(R.id.layout_container, false);
            helper.setGone(R.id.ll_goods, false);
        } else {
            // Exactly one line fills the single-goods row with its image, name, price to two
            // decimals and quantity, so number 2 shows "x2".
            helper.setGone(R.id.layout_container, false);
            helper.setGone(R.id.ll_goods, true);
            SaleOrderVo.DataBean.DetailedlistBean detailedlistBean = item.detailedlist.get(0);
            helper.setImageManager(mContext, R.id.iv_image, detailedlistBean.imgurl, R.drawable.order18, R.drawable.order18);
            helper.setText(R.id.tv_goods_name, detailedlistBean.piname);
            helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", detailedlistBean.actualmoney));
            // tv_spec gets piname as well.
            helper.setText(R.id.tv_spec, detailedlistBean.piname);
            helper.setText(R.id.tv_num, String.format("%1$s%2$s", "x", detailedlistBean.number));
        }
    }
    private void addImageItem(BaseRecyclerHolder holder, LinearLayout container, String path) {
        // A new view is made on each call, so every bind builds fresh thumbnails.
        SelectableRoundedImageView image = getImageView(140, 140);
        holder.setImageManager(mContext, image, path, R.drawable.order18);
        container.addView(image);
    }

    private SelectableRoundedImageView getImageView(int width, int height) {
        SelectableRoundedImageView image = new SelectableRoundedImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOval(false);
        image.setCornerRadiiDP(5, 5, 5, 5);
        // Size and right margin are scaled through AutoUtils from 140 by 140 with a gap of 25,
        // with 5 dp corners and a center crop.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height));
        lp.rightMargin = AutoUtils.getPercentWidthSize(25);
        image.setLayoutParams(lp);
        return image;
    }
}
