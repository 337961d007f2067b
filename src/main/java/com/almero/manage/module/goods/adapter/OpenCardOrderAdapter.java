/*
 * Fills one open-card order row with the customer's avatar, the first product image, the customer
 * name, card name, phone, employee, order number and price. A tap on btn_back is reported through
 * the adapter's child-click listener.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.OpenCardOrderVo;
import com.almero.manage.utils.OperateUtil;

public class OpenCardOrderAdapter extends BaseQuickAdapter<OpenCardOrderVo.RowsBean, BaseRecyclerHolder> {
    public OpenCardOrderAdapter() {
        super(R.layout.item_open_card_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OpenCardOrderVo.RowsBean item) {
        helper.setImageManager(mContext, R.id.iv_header, item.icourl, R.drawable.default_head, R.drawable.default_head);
        // OperateUtil.getFirstImage picks the image from imgurl, with order18 as the placeholder
        // and the error image.
        helper.setImageManager(mContext, R.id.iv_image, OperateUtil.getInstance().getFirstImage(item.imgurl), R.drawable.order18, R.drawable.order18);
        // A null or empty customer name is replaced by a fixed label.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.customername) ? "游客下单" : item.customername);
        helper.setText(R.id.tv_goods_name, item.cardname);
        helper.setText(R.id.tv_tel, item.tel);
        helper.setText(R.id.tv_employ, String.format("%1$s%2$s", "员工：", item.empname));
        helper.setText(R.id.tv_no, String.format("%1$s%2$s", "订单号：", item.orderno));
        // actualmoney is appended unformatted after the currency sign.
        helper.setText(R.id.tv_price, String.format("%1$s%2$s", "￥", item.actualmoney));
        helper.addOnClickListener(R.id.btn_back);
        // btn_back is visible only when orderstate is 2 and is GONE otherwise.
        helper.setGone(R.id.btn_back, item.orderstate == 2);
    }
}
