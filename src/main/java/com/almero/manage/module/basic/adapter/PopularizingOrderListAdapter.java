/*
 * Lists promotion orders, showing the sale amount with a yen sign, the customer name and phone,
 * and the points value followed by a points suffix. The order number and order time are each
 * inserted into a format string from resources.
 */
package com.almero.manage.module.basic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.CommissListVo;
import com.almero.manage.utils.DoubleUtil;

public class PopularizingOrderListAdapter extends BaseQuickAdapter<CommissListVo.ListBean, BaseRecyclerHolder> {
    public PopularizingOrderListAdapter() {
        super(R.layout.item_popularizing_order_list);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper,CommissListVo.ListBean item) {
        // decimalToString turns the sale amount into text before the yen sign is added.
        helper.setText(R.id.tv_order_amount, String.format("￥%s", DoubleUtil.decimalToString(item.salemoney)));
        helper.setText(R.id.tv_order_user_name, item.scustomername);
        helper.setText(R.id.tv_order_user_moble, item.tel);
        helper.setText(R.id.tv_po_amount, String.format("%1$s%2$s", item.showval, mContext.getString(R.string.f_points)));
        // f_order_no and f_order_time need exactly one %s placeholder each, or String.format puts
        // the value in the wrong place or throws.
        helper.setText(R.id.tv_order_no, String.format(mContext.getString(R.string.f_order_no), item.orderno));
        helper.setText(R.id.tv_order_time, String.format(mContext.getString(R.string.f_order_time), item.commtime));
    }
}
