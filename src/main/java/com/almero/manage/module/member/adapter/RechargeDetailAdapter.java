/*
 * Lists recharge history rows with the remark, the change time and the amount text shown as
 * received.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.RechargeDetailVo;

/**
 * <p>
 * 描述：充值明细
 */
public class RechargeDetailAdapter extends BaseQuickAdapter<RechargeDetailVo.RowsBean,BaseRecyclerHolder> {
    public RechargeDetailAdapter() {
        super(R.layout.item_recharge_detail);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RechargeDetailVo.RowsBean item) {
        helper.setText(R.id.tv_name, item.remark);
        helper.setText(R.id.tv_time, item.changetime);
        helper.setText(R.id.tv_amount, item.showval);
        // Any amount string containing a plus sign is colored green, and every other value,
        // including one with no sign, is red. Both branches set a color so a recycled row never
        // keeps the previous one.
        if(item.showval.contains("+")){
            helper.setTextColor(R.id.tv_amount, UIUtils.getColor(R.color.colorGreen));
        }else{
            helper.setTextColor(R.id.tv_amount, UIUtils.getColor(R.color.colorRed));
        }
    }
}
