/*
 * Lists point income records, showing the record name, the order number after a resource prefix,
 * the signed amount and the time. Any amount containing a "+" gets the main text color and the
 * income4 icon. Every other amount, for example "-12", gets the red color and the income5 icon.
 */
package com.almero.manage.module.basic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.CommissListVo;

public class IntegralIncomeDetailAdapter extends BaseQuickAdapter<CommissListVo.ListBean, BaseRecyclerHolder> {
    public IntegralIncomeDetailAdapter() {
        super(R.layout.item_integral_income_detail);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CommissListVo.ListBean item) {
        helper.setText(R.id.tv_detail_type, item.commissname);
        helper.setText(R.id.tv_detail_order_no, String.format("%s%s", mContext.getString(R.string.f_order_numbe), item.orderno));
        helper.setText(R.id.tv_detail_amount, item.showval);
        // The check looks for a "+" anywhere in the text, so a null showval throws here.
        if (item.showval.contains("+")) {
            helper.setTextColor(R.id.tv_detail_amount, UIUtils.getColor(R.color.textMain));
            helper.setImageDrawable(R.id.iv_detail_type, UIUtils.getDrawable(R.drawable.income4));
        } else {
            helper.setTextColor(R.id.tv_detail_amount, UIUtils.getColor(R.color.colorSRed));
            helper.setImageDrawable(R.id.iv_detail_type, UIUtils.getDrawable(R.drawable.income5));
        }
        helper.setText(R.id.tv_detail_time, item.commtime);
    }
}
