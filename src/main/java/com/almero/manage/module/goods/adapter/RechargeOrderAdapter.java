/*
 * Fills one recharge order row with the customer's avatar, name, phone, order number, the
 * employees credited with the sale, the gift type, the amount and a status label. A tap on
 * btn_back is reported through the adapter's child-click listener.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.RechargeOrderVo;

public class RechargeOrderAdapter extends BaseQuickAdapter<RechargeOrderVo.RowsBean, BaseRecyclerHolder> {
    public RechargeOrderAdapter() {
        super(R.layout.item_recharge_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RechargeOrderVo.RowsBean item) {
        helper.setImageManager(mContext, R.id.iv_header, item.icourl, R.drawable.default_head, R.drawable.default_head);
        // A null or empty customer name or gift type falls back to a fixed label.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.customername) ? "游客下单" : item.customername);
        helper.setText(R.id.tv_tel, item.tel);
        helper.setText(R.id.tv_no, String.format("%1$s%2$s", "订单号：", item.orderno));
        helper.setText(R.id.tv_employ, String.format("%1$s%2$s", "员工：", item.achieempnames));
        helper.setText(R.id.tv_type, TextUtils.isEmpty(item.rechargegivetype) ? "暂无" : item.rechargegivetype);
        // Formats the amount to two decimals, so 12.5 is shown as ￥12.50.
        helper.setText(R.id.tv_amount, String.format("%1$s%2$.2f", "￥", item.rechargemoney));
        helper.setText(R.id.tv_status, getStatus(item.orderstate));
        helper.addOnClickListener(R.id.btn_back);
        // btn_back is visible only for paid orders (state 2).
        helper.setGone(R.id.btn_back, item.orderstate == 2);
    }

    /**
     * Maps states 1, 2 and 3 to their labels; any other value gets the same fallback label used
     * for a missing gift type.
     */
    private String getStatus(int state) {
        //1未支付 2已支付 3已撤单
        switch (state) {
            case 1:
                return "未支付";
            case 2:
                return "已支付";
            case 3:
                return "已撤单";
        }
        return "暂无";
    }
}
