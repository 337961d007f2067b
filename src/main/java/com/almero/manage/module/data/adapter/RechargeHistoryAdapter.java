/*
 * Binds recharge history rows into item_recharge_history: a fixed order-type label read from
 * resources, the amount, the payment type, the customer name, the phone and the order time.
 */
package com.almero.manage.module.data.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.RechangeHistoryVo;

public class RechargeHistoryAdapter extends BaseQuickAdapter<RechangeHistoryVo.RowsBean, BaseRecyclerHolder> {
    public RechargeHistoryAdapter() {
        super(R.layout.item_recharge_history);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RechangeHistoryVo.RowsBean item) {
        helper.setText(R.id.tv_order_type, mContext.getString(R.string.f_recharge_money));
        // The amount gets the ￥ sign and two decimals, so 50 becomes ￥50.00; the other fields are
        // shown as given.
        helper.setText(R.id.tv_amount, String.format("￥%1$.2f", item.rechargemoney));
        helper.setText(R.id.tv_type, item.paytype);
        helper.setText(R.id.tv_name, item.customername);
        helper.setText(R.id.tv_phone, item.tel);
        helper.setText(R.id.tv_time, item.ordertime);
    }


}
