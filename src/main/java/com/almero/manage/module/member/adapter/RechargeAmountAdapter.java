/*
 * Shows preset recharge amounts, each integer prefixed with the yuan sign, so 100 appears as ￥100
 * without decimals.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;

/**
 * <p>
 * 描述：充值金额
 */
public class RechargeAmountAdapter extends BaseQuickAdapter<Integer,BaseRecyclerHolder> {

    public RechargeAmountAdapter() {
        super(R.layout.item_recharge_amont);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, Integer item) {
        helper.setText(R.id.tvRecharge, String.format("￥%s",item));
    }
}
